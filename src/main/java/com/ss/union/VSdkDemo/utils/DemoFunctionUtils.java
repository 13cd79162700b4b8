/*
 * Builds the ordered list of rows for the demo's function menu. The list holds a "head" string
 * first, then FunctionBigTitle section headers, each followed by FunctionTitle groups whose
 * FunctionSubTitle entries carry a numeric id. Everything is built in one pass from string and
 * drawable resources, so list order is exactly the order of the add calls below. Entries gated on
 * LGDemoUtils.isDebug() appear only in debug builds and are placed at the top of their group.
 */
package com.ss.union.VSdkDemo.utils;

import android.content.Context;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.main.bean.FunctionBigTitle;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.bean.FunctionTitle;

import java.util.ArrayList;
import java.util.List;

public class DemoFunctionUtils {
    public static List<Object> build(Context context) {
        // Read once, so both debug-gated blocks below see the same value.
        boolean isDebug = LGDemoUtils.isDebug();
        List<Object> list = new ArrayList<>();

        //head头部占位
        list.add("head");

        //基础功能（demo相关支持）
        FunctionBigTitle base = new FunctionBigTitle(context.getString(R.string.demo_base_function));
        list.add(base);
        // The payment group gets two entries, ids 2001 then 2003, and build() runs only after both
        // func calls are chained.
        list.add(new FunctionTitle.Builder()
                .icon(R.drawable.demo_ic_pay)
                .name(context.getString(R.string.demo_pay))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_input_amount), 2001))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_no_account_pay), 2003))
                .build());

        //广告能力测试
        FunctionTitle.Builder adFunc = new FunctionTitle.Builder()
                .icon(R.drawable.demo_ic_ad)
                .name(context.getString(R.string.demo_ad));
        // Runs before the common ad entries, so in debug builds ids 4013 then 4002 lead the ad
        // group.
        if (isDebug) {
            adFunc.func(FunctionSubTitle.get(context.getString(R.string.demo_preload_new_interstitial_ad), 4013))
                      .func(FunctionSubTitle.get(context.getString(R.string.demo_show_new_interstitial_ad), 4002));
        }

        // The same builder keeps collecting after the conditional block, so this chain appends
        // after any debug entries already added.
        adFunc.func(FunctionSubTitle.get(context.getString(R.string.demo_preload_rewarded_ad), 4011))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_fullscreen_rewarded_ad), 4001))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_preload_interstitial_ad), 4012))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_popup_interstitial_ad), 4004))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_show_banner_ad_top), 4007))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_close_banner_ad_top), 4008))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_show_banner_ad_bottom), 4009))
                .func(
                        FunctionSubTitle.get(context.getString(R.string.demo_close_banner_ad_bottom), 4010))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_show_reward_topBanner_ad),4014));
        list.add(adFunc.build());

        FunctionBigTitle other = new FunctionBigTitle(context.getString(R.string.demo_other_function));
        list.add(other);

        //设置
        FunctionTitle.Builder settingFunc = new FunctionTitle.Builder()
                .icon(R.drawable.demo_ic_setting)
                .name(context.getString(R.string.demo_settings));
        // The crash entry uses the three-argument get, which passes an extra tip string along with
        // the title and id 14003.
        if (isDebug) {
            settingFunc.func(
                    FunctionSubTitle.get(context.getString(R.string.demo_trigger_crash),
                            context.getString(R.string.demo_test_tips),
                            14003));
        }
        settingFunc.func(FunctionSubTitle.get(context.getString(R.string.demo_init_sdk), 14007))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_user_protocol), 14008))
                .func(FunctionSubTitle.get(context.getString(R.string.demo_privacy_policy), 14009))//隐私政策
                .func(FunctionSubTitle.get(context.getString(R.string.demo_show_identify_protocol), 14010));
        list.add(settingFunc.build());

        // A new list is made on every call, so callers may change it without affecting later
        // builds.
        return list;
    }
}
