/*
 * Collects name/value rows for the behaviour-check report. The singleton fills itself once in its
 * constructor with the SDK version, linked modules, app and device ids, server and runtime
 * environment, and login and pay settings. addItem lets other code add or extend rows later. Every
 * write is skipped while the env-check switch is off. Rows keep insertion order, so getItems
 * returns them in the order they were added.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.report;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.report.item.ReportItem;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.List;

public class BehaviourCheckReport {

    private static class InstanceHolder {
        static BehaviourCheckReport INSTANCE = new BehaviourCheckReport();
    }

    public static BehaviourCheckReport getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * getItems returns this list itself, so callers share it and can change it.
     */
    private List<ReportItem> items = new ArrayList<>();

    private BehaviourCheckReport() {
        collectDeviceInfo();
    }

    public List<ReportItem> getItems() {
        return items;
    }

    /**
     * If the name is already present, the value goes to the first row with that name; otherwise a
     * new row is made. Presence is tested with ReportItem equality, so merging depends on that
     * equality agreeing with the name match below.
     */
    public void addItem(String name, String value) {
        if(!isEnvCheckOpen())
            return;
        ReportItem item = new ReportItem(name);
        if (items.contains(item)) {
            for (ReportItem one : items) {
                if(one.name.equals(name)){
                    one.addValue(value);
                    break;
                }
            }
        } else {
            item.addValue(value);
            items.add(item);
        }
    }

    /**
     * Returns the first row with this exact name, or null when there is none.
     */
    public ReportItem findItem(String name) {
        for(ReportItem i : items){
            if(i.name.equals(name)){
                return i;
            }
        }
        return null;
    }

    private void collectDeviceInfo() {
        // This check runs only once, at construction, so turning the switch on later does not fill
        // these rows.
        if(!isEnvCheckOpen())
            return;
        addItem("SDK版本", SDKVersion.LG_SDK_VERSION_NAME);
        addItem("核心组件", "已接入");
        if (ModuleUtils.hasAdModule()) {
            addItem("广告组件", "已接入\n游戏提包审核阶段平台将回测此功能\n若您未使用相关功能，请移除该组件");
        }
        if (ModuleUtils.hasPayModule()) {
            addItem("支付组件", "已接入\n游戏提包审核阶段平台将回测此功能\n若您未使用相关功能，请移除该组件");
        }

        if (ModuleUtils.hasAccountModule()) {
            addItem("账号组件", "已接入\n游戏提包审核阶段平台将回测此功能\n若您未使用相关功能，请移除该组件");
        }

        if(ModuleUtils.hasBuyoutModule()) {
            addItem("买断制组件", "已接入\n游戏提包审核阶段平台将回测此功能\n" +
                    "接入模块后游戏将只能在乐享即玩环境打开\n" +
                    "若为非买断制游戏请删除，请移除该组件");
        }

        addItem("归一化id", AppIdManager.secretAppId());
        addItem("深度转化id", AppIdManager.apAppID());
        addItem("设备ID", AppLogManager.getInstance().getDid());
        // Only the "SANDBOX" label counts as sandbox here; BOE, preview, release and unknown hosts
        // all show the online text.
        addItem("Server环境","SANDBOX".equals(LGUris.getServerEnv())?"沙盒环境":"线上环境");

        addItem("运行环境", DanJuanUtils.isRunningDanJuanVirtual() ? "即玩环境" : "真机环境");
        if(ModuleUtils.hasAccountModule()) {
            // The first matching mode wins, in order: silent, dialog, no-account, else a not-set
            // text.
            String loginType;
            if (ConfigManager.LoginConfig.isSilentLogin()) {
                loginType = "有账号-静默";
            } else if (ConfigManager.LoginConfig.isDialogLogin()) {
                loginType = "有账号-弹窗";
            } else if (ConfigManager.LoginConfig.isNoUserLogin()) {
                loginType = "无账号";
            } else {
                loginType = "未设置";
            }
            addItem("当前登录类型", loginType);
            if(ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
                addItem("cp是否允许游客登录","是");
            } else {
                addItem("cp是否允许游客登录","否");
            }

            String oneKeyCMAppId = ConfigManager.LoginConfig.oneKeyCMAppID();
            // Most empty login values are shown as a not-set placeholder, so the row still
            // appears.
            addItem("移动appId", TextUtils.isEmpty(oneKeyCMAppId) ? "未设置" : oneKeyCMAppId);

            String oneKeyCMAppKey = ConfigManager.LoginConfig.getOneKeyCMAppKey();
            addItem("移动appKey", TextUtils.isEmpty(oneKeyCMAppKey) ? "未设置" : oneKeyCMAppKey);

            String oneKeyCUAppId = ConfigManager.LoginConfig.oneKeyCUAppID();
            addItem("联通appKey", TextUtils.isEmpty(oneKeyCUAppId) ? "未设置" : oneKeyCUAppId);

            String oneKeyCUAppKey = ConfigManager.LoginConfig.getOneKeyCUAppKey();
            addItem("联通appSecret", TextUtils.isEmpty(oneKeyCUAppKey) ? "未设置" : oneKeyCUAppKey);

            String oneKeyCTAppId = ConfigManager.LoginConfig.oneKeyCTAppID();
            addItem("电信appKey", TextUtils.isEmpty(oneKeyCTAppId) ? "未设置" : oneKeyCTAppId);

            String oneKeyCTAppKey = ConfigManager.LoginConfig.getOneKeyCTAppKey();
            addItem("电信appSecret", TextUtils.isEmpty(oneKeyCTAppKey) ? "" : oneKeyCTAppKey);
        }

        if (ModuleUtils.hasPayModule()) {
            String payKey = ConfigManager.PayConfig.getPayKey();
            // An empty pay key is shown as a not-filled placeholder.
            addItem("支付pay_key", TextUtils.isEmpty(payKey) ? "未填写" : payKey);
        }

    }

    private boolean isEnvCheckOpen() {
        return ConfigManager.AppConfig.isOpenEnvCheck();
    }
}
