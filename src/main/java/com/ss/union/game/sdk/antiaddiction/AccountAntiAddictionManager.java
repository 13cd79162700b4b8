/*
 * Decides, each time startAntiAddictionCheck runs, which of three paths applies to the logged-in
 * account: an adult notice, a real-name prompt, or starting anti-addiction tracking at once
 * through AccountAntiAddictionStrategy. The decision reads identity, adult, first-login and
 * visitor flags from LGAccountDataUtil, plus a config switch. The manager is a lazily created
 * singleton. The strategy reads its realNameWindowShown flag to avoid prompting twice within one
 * check.
 */
package com.ss.union.game.sdk.antiaddiction;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.base.dialog.model.StandardDialogParams;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

/**
 * 游戏启动的防沉迷操作，拉起实名认证框、成年人等
 */
public class AccountAntiAddictionManager {

    private boolean realNameWindowShown;
    /**
     * Never cleared, so the adult notice appears at most once for the life of the singleton.
     */
    private boolean adultWindowShown;

    private final AccountAntiAddictionStrategy strategy = new AccountAntiAddictionStrategy();

    /**
     * Holder idiom: the instance is created when getInstance first touches InstanceHolder, and
     * class initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        static AccountAntiAddictionManager instance = new AccountAntiAddictionManager();
    }

    public static AccountAntiAddictionManager getInstance() {
        return InstanceHolder.instance;
    }

    private AccountAntiAddictionManager() {
    }

    public void startAntiAddictionCheck(AccountAntiAddictionCallback callback) {
        // Clears the prompt flag and stops any running countdowns before a new decision is made.
        resetState();
        // The adult branch needs identity validated, while the real-name branch needs it not
        // validated, so the two never both apply. The adult branch completes the callback at once
        // and does not start strategy tracking.
        if (shouldShowAdultWindow()) {
            showAdultWindow();
            if (callback != null) {
                callback.onFinished();
            }
        } else if (shouldShowRealNameWindow()) {
            // Set before the prompt opens, so the strategy's later zero-time check, which reads
            // isRealNameWindowShown, skips its own prompt.
            realNameWindowShown = true;

            // Visitors get type 102 and other accounts get type 101.
            if (isVisitor()) {
                showRealNameWindow(102, callback);
            } else {
                showRealNameWindow(101, callback);
            }

        } else {
            // Neither window applies, so tracking starts directly and the callback fires without
            // waiting for the strategy's network result.
            strategy.antiAddictionStart();
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public boolean isRealNameWindowShown() {
        return realNameWindowShown;
    }

    public void startRealNameVerification(LGRealNameCallback callback) {
        strategy.startRealNameVerification(callback);
    }

    private boolean isVisitor() {
        return LGAccountDataUtil.isVisitor();
    }

    private boolean shouldShowRealNameWindow() {
        final boolean showRealNameWindowAuto = GameOptionConfig.GameOption.AntiAddiction.Account.isShowRealNameWindowAuto();
        final boolean identifyValidated = LGAccountDataUtil.isIdentifyValidated();
        return showRealNameWindowAuto && !identifyValidated;
    }

    private boolean shouldShowAdultWindow() {
        final boolean identifyValidated = LGAccountDataUtil.isIdentifyValidated();
        final boolean adult = LGAccountDataUtil.isAdult();
        final boolean firstLogin = LGAccountDataUtil.isFirstLogin();
        final boolean runningDanJuanVirtual = DanJuanUtils.isRunningDanJuanVirtual();//丹卷账号不弹框
        return identifyValidated && adult && firstLogin && !adultWindowShown && !runningDanJuanVirtual;
    }

    private void resetState() {
        realNameWindowShown = false;
        strategy.stopAllAntiAddictionCountdown();
    }

    private void showAdultWindow() {
        adultWindowShown = true;
        StandardFragmentDialog.show(new StandardDialogParams()
                .setTitle(ResourceUtils.getString("lg_real_name_adult_title"))
                .setDescription(ResourceUtils.getString("lg_real_name_adult_dialog_text"))
                .setEnhanceBtnText(ResourceUtils.getString("lg_real_name_adult_dialog_btn"))
                .setCloseBtnEnable(true), null);
        RealNameLogEvent.reportShow("adult_window");
    }

    private void showRealNameWindow(int type, final AccountAntiAddictionCallback callback) {
        // Success and failure are handled alike: tracking starts and then the callback runs, so
        // the caller hears back only after the fragment reports.
        RealNameFragment.show(type, new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                strategy.antiAddictionStart();
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                strategy.antiAddictionStart();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }


    public interface AccountAntiAddictionCallback {
        void onFinished();
    }
}
