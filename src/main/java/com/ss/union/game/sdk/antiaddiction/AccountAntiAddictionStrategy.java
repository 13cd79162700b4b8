/*
 * Implements account-based anti-addiction tracking. antiAddictionStart posts the account's id and
 * token to the anti-addiction info endpoint and stores the result in AntiAddictionConfig.Account.
 * It then either blocks play, prompts for real-name verification, or starts a countdown. Real-name
 * prompts go through showRealNameFragment, which may put a guide dialog in front of
 * RealNameFragment. A successful verification feeds back into antiAddictionStart, so the whole
 * query and decision run again. Accounts already validated and adult skip the network call.
 */
package com.ss.union.game.sdk.antiaddiction;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.antiAddiction.abs.AbsAntiAddictionStrategy;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

import org.json.JSONObject;

public class AccountAntiAddictionStrategy extends AbsAntiAddictionStrategy {
    private static final String TAG = "AntiAddictionAccount";

    @Override
    public void antiAddictionStart() {
        // The early return means verified adults get no request and no countdown.
        if (isVerifiedAndAdult()) {
            LogUtils.log(TAG, "antiAddictionStart hasVerifiedAndAdult");
            return;
        }

        queryAntiAddictionInfo();
    }

    @Override
    protected void antiAddictionFinished() {
        AntiAddictionFragment.show();
        AntiAddictionConfig.Account.triggerAnti();
    }

    public void startRealNameVerification(LGRealNameCallback callback) {
        // Type 103 goes through the same guide-dialog check as the automatic prompts.
        showRealNameFragment(103, callback);
    }

    private boolean isVerifiedAndAdult() {
        return isIdentifyValidated() && isAdult();
    }

    private boolean isAdult() {
        return LGAccountDataUtil.isAdult();
    }

    private boolean isIdentifyValidated() {
        return LGAccountDataUtil.isIdentifyValidated();
    }

    private boolean isVisitor() {
        return LGAccountDataUtil.isVisitor();
    }

    private void queryAntiAddictionInfo() {
        LogUtils.log(TAG, "queryAntiAdditionInfo");
        CoreNetClient.post(CoreUrls.RealName.URL_GET_ANTI_ADDICTION_INFO)
                .param("type", "ACCOUNT")
                .param("app_id", AppIdManager.lgAppID())
                .param("user_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        LogUtils.log(TAG, "updateAntiAddictionTime error code = " + response.code() + " msg = " + response.message());
                        // On network failure the stored info is reused. serverTime is replaced by
                        // the device clock in whole seconds (12,345 ms gives 12) and id is set to
                        // the current user, then the info is saved and evaluated as if fresh.
                        final AntiAddictionInfo info = AntiAddictionConfig.Account.info();
                        info.serverTime = System.currentTimeMillis()/1000L;
                        info.id = LGAccountDataUtil.getCurrentUserOpenId();

                        AntiAddictionConfig.Account.update(info);
                        onAntiAddictionInfo(info);

                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        AntiAddictionInfo info = new AntiAddictionInfo();
                        // Parsed with the response's server timestamp and the current user's open
                        // id; the stored info is replaced, not merged.
                        info.parse(response.data, response.serverTimestampS, LGAccountDataUtil.getCurrentUserOpenId());

                        //存储防沉迷信息
                        AntiAddictionConfig.Account.update(info);
                        LogUtils.log(TAG, "updateAntiAddictionTime success remainingTime = " + info.remainingTime);
                        onAntiAddictionInfo(info);

                    }

                });
    }

    private void onAntiAddictionInfo(AntiAddictionInfo info) {
        // Minor-limit status shows the blocking fragment without checking any countdown.
        if (info.isInMinorLimit) {
            LogUtils.log(TAG, "isInMinorLimit = true, show AntiAddictionFragment");
            AntiAddictionFragment.show();
        } else {
            checkAntiAddictionCountdown(info);
        }
    }

    private void checkAntiAddictionCountdown(AntiAddictionInfo info) {
        LogUtils.log(TAG, "checkAntiAddictionCountdown");
        // Same test as isVerifiedAndAdult; a verified adult gets no countdown here either.
        if (isIdentifyValidated() && isAdult()) {
            //已实名且成年 (do nothing)
            LogUtils.log(TAG, "checkAntiAddictionCountdown has real name and adult");

        } else {
            //未实名或未成年
            checkRemindingCountdown(info);
        }
    }

    private void checkRemindingCountdown(AntiAddictionInfo info) {
        // Reads the stored remaining time from the config, which the caller updated with this info
        // just before, rather than info.remainingTime. It multiplies that value by 60: a stored 5
        // becomes 300 passed to startAntiAddiction.
        int remainingTime = AntiAddictionConfig.Account.remainTime() * 60;

        LogUtils.log(TAG, "checkRemindingCountdown，remainingTime = " + remainingTime);

        if (remainingTime == 0) {
            // With no time left, an unverified account gets a type 105 prompt only if the manager
            // has not already shown its prompt in this check; otherwise play is blocked.
            if (!isIdentifyValidated() && !AccountAntiAddictionManager.getInstance().isRealNameWindowShown()) {
                LogUtils.log(TAG, "checkRemindingCountdown unRealName and hasShowRealNameWindow = false -- start show RealName window");
                showRealNameWindow(105, info.isHoliday);
            } else {
                AntiAddictionFragment.show();
            }
        } else {
            startAntiAddiction(remainingTime);
        }
    }

    private void showRealNameWindow(final int type, final boolean isHoliday) {
        showRealNameFragment(type, new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                onRealNameSuccess(type, isRealNameValid, isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                onRealNameFail(type, isHoliday, errorCode, errorMsg);
            }
        });
    }

    private void showRealNameFragment(final int type, final LGRealNameCallback callback) {
        // When the guide dialog applies, RealNameFragment opens only from the button click handled
        // below, navigating from the dialog's fragment with the same callback; otherwise the
        // fragment is shown directly.
        if (RealNameGuideDialog.shouldShow(type)) {
            RealNameGuideDialog.show(type, new StandardDialogListenerAdapter() {
                @Override
                public boolean onWeaknessBtnClick(BaseFragment baseFragment) {
                    baseFragment.navigation(RealNameFragment.newInstance(type, false, callback));
                    return true;
                }
            });
        } else {
            RealNameFragment.show(type, callback);
        }
    }

    private void onRealNameSuccess(int type, boolean isRealNameValid, boolean isAdult) {
        LogUtils.log(TAG, "showRealNameWindow onSuccess，isRealNameValid = " + isRealNameValid + "--isAdult = " + isAdult);
        // Restarting queries the server again; an account now verified and adult stops at
        // antiAddictionStart's first check.
        antiAddictionStart();
    }

    private void onRealNameFail(int type, boolean isHoliday, int errorCode, String errorMsg) {
        LogUtils.log(TAG, "showRealNameWindow onFail，errorCode = " + errorCode + "--errorMsg = " + errorMsg);
        // Only -1004 ends in the blocking fragment; every other failure code restarts the check.
        if (errorCode != -1004) {
            antiAddictionStart();
        } else {
            AntiAddictionFragment.show();
        }
    }


}
