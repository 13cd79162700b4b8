/*
 * Shows a phone number and a four-digit code field, and sends the entered code to SmsCodePresenter
 * to log in, bind or switch depending on operationType. The presenter comes from createPresenter
 * and answers through the SmsCodeView methods. Send results restart the resend countdown. A login
 * success reports events, passes the user to AccountManager and closes the screen, while a failure
 * shows a toast and clears the input. A CountDownUtils timer drives the resend button's label and
 * enabled state, a keyboard observer scrolls the content up while the keyboard shows, and both are
 * released in onDestroyView.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.account.manager.AccountManager;
import com.ss.union.game.sdk.account.phone.PhoneRegion;
import com.ss.union.game.sdk.account.report.AccountEventReporter;
import com.ss.union.game.sdk.account.sms.SmsCodeContract;
import com.ss.union.game.sdk.account.sms.SmsCodePresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;
import com.ss.union.game.sdk.common.util.CountDownUtils;
import com.ss.union.game.sdk.common.util.KeyboardUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.account.constant.LGAccountConstant;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.concurrent.TimeUnit;

public class SmsCodeFragment extends BaseFragment implements SmsCodeContract.SmsCodeView {
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_AREA = "area";
    private static final String KEY_RETRY_TIME = "retry_time";
    private static final String KEY_OPERATION_TYPE = "operation_type";
    private String mobile;
    private String area;
    /**
     * Initial countdown in seconds from the arguments, used for the resend button's first label
     * and for the first timer.
     */
    private int retryTime;
    /**
     * 1 login, 2 bind, 3 switch. It selects the event names in the result callbacks and is the
     * type passed to AccountManager.onLoginSuccess.
     */
    private int operationType;
    private View contentRoot;
    private View backButton;
    private View closeButton;
    private LGFormattedEditText phoneEdit;
    private TextView resendButton;
    private VerifyCodeEditText codeEdit;
    private KeyboardUtils.KeyboardObserver keyboardObserver;
    /**
     * Holds the timer most recently created by startCountDown, which onDestroyView cancels.
     */
    private CountDownUtils.Timer countDownTimer;

    @Override
    protected IPresenter initPresenter() {
        // resendCode and submitCode cast mPresenter to SmsCodePresenter, so an override of
        // createPresenter must return that type or a subclass of it.
        return createPresenter();
    }

    /**
     * Packs all four values into the arguments. initArgument rejects the fragment when mobile is
     * null or empty.
     */
    public static SmsCodeFragment newInstance(String mobile, String area, int retryTime, int operationType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MOBILE, mobile);
        bundle.putString(KEY_AREA, area);
        bundle.putInt(KEY_RETRY_TIME, retryTime);
        bundle.putInt(KEY_OPERATION_TYPE, operationType);
        SmsCodeFragment fragment = new SmsCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        // Picks one of two layouts by a product check in ConfigManager.AppConfig. Both layouts
        // must define the view ids that initView looks up.
        if (ConfigManager.AppConfig.appIsOhayooProduct()) {
            return "lg_fragment_sms_captcha_logo";
        } else {
            return "lg_fragment_sms_captcha";
        }
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            mobile = bundle.getString(KEY_MOBILE);
            area = bundle.getString(KEY_AREA);
            retryTime = bundle.getInt(KEY_RETRY_TIME);
            operationType = bundle.getInt(KEY_OPERATION_TYPE);
        }
        // A null bundle leaves mobile null, so it fails this check just like an empty number.
        return !TextUtils.isEmpty(mobile);
    }

    protected SmsCodePresenter createPresenter() {
        return new SmsCodePresenter(operationType);
    }

    @Override
    protected void initView() {
        contentRoot = findViewById("content_root");
        backButton = findViewById("lg_btn_back");
        closeButton = findViewById("lg_btn_close");
        phoneEdit = (LGFormattedEditText) findViewById("lg_send_code_phone");
        resendButton = (TextView) findViewById("lg_sms_code_resend_btn");
        codeEdit = (VerifyCodeEditText) findViewById("sms_code_et");

        // Numbers outside the CN area code get a different format pattern. A null area also takes
        // this branch, because equals is called on the CN code.
        if (!PhoneRegion.CN.areaCode.equals(area)) {
            phoneEdit.setFormatStyle("333333333333333333");
        }
        phoneEdit.setText(mobile);

        codeEdit.initStyle(new VerifyCodeEditText.VerifyCodeEditTextParams()
                .setShowCursor(true)
                .setFlickerCursor(true)
                .setCursorColor(Color.parseColor("#FFFFCA00"))
                .setTextSize(24)
                .setTextColor(Color.parseColor("#ff333333"))
                .setUnSelectedLineColor(Color.parseColor("#FFE5E5E5"))
                .setSelectedLineColor(Color.parseColor("#FFFFCA00"))
                .setSplitWidth(13)
                .setCodeLength(4)
                .setBgColor(Color.TRANSPARENT)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setErrorColor(Color.parseColor("#fffe496a")));

        codeEdit.requestInputFocus();
        // Shows the initial retryTime before the timer's first tick; with retryTime 0 the button
        // starts out enabled.
        updateResendButton(retryTime);
        AccountEventReporter.reportShow("show_sms_verification_code_window");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
                AccountEventReporter.reportClick("verification_code_back_button");

            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode();

                AccountEventReporter.reportClick("resend_sms_verification_code");
            }
        });
        codeEdit.setOnTextFinishListener(new VerifyCodeEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String code) {
                submitCode(code);
            }
        });
        // 处理键盘事件的适配，顶起等等
        keyboardObserver = KeyboardUtils.observeKeyboard(getContext(), getWindow(), new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void keyboardShow(int height) {
                // Example: if dip2Px(85) gives 255, the content scrolls by 255 only while scrollY
                // is under half of that. A second show event after scrolling therefore adds
                // nothing, and keyboardHide resets the scroll to 0.
                if (contentRoot.getScrollY() < UIUtils.dip2Px(85) / 2) {
                    contentRoot.scrollBy(0, UIUtils.dip2Px(85));
                }
            }

            @Override
            public void keyboardHide(int height) {
                contentRoot.scrollTo(0, 0);
            }
        });

        // Starts the first countdown from the argument retryTime; onSendSuccess and onSendFailed
        // start the later ones.
        startCountDown(retryTime);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are null-checked because they are assigned only in initListener.
        if (keyboardObserver != null) {
            keyboardObserver.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected boolean onBackPressed() {
        return true;
    }

    private void startCountDown(int retryTime) {
        // Ticks once per second for retryTime seconds. Each tick passes the remaining seconds to
        // updateResendButton, and onFinish passes 0 to enable the button again.
        countDownTimer = CountDownUtils.createTimer(retryTime, 1, TimeUnit.SECONDS, new CountDownUtils.OnCountDownTimerListener() {
            @Override
            public void onTick(long secondsRemain) {
                updateResendButton((int) secondsRemain);
            }

            @Override
            public void onFinish() {
                updateResendButton(0);
            }
        });
        countDownTimer.start();
    }

    private void updateResendButton(int secondsRemain) {
        // Example: 12 shows "12s" followed by the retry suffix in the waiting colour and disables
        // the button. A value of 0 or less restores the resend text and the accent colour, removes
        // the background and enables the button.
        if (secondsRemain > 0) {
            resendButton.setText(secondsRemain + "s重发");
            resendButton.setTextColor(Color.parseColor("#ff999999"));
            resendButton.setEnabled(false);
        } else {
            resendButton.setText("重新发送");
            resendButton.setTextColor(Color.parseColor("#ffffb200"));
            resendButton.setBackground(null);
            resendButton.setEnabled(true);
        }
    }

    private void resendCode() {
        // The button is disabled at once so it cannot be tapped again until a send callback
        // restarts the countdown. The typed code is cleared before the code is sent again to the
        // same mobile and area.
        resendButton.setEnabled(false);
        codeEdit.clearText();
        ((SmsCodePresenter) mPresenter).sendCode(mobile, area);
    }

    private void submitCode(String code) {
        // Runs when the code field reports a full code. The click event is reported before the
        // presenter verifies mobile, area and code.
        AccountEventReporter.reportLoginClick("phone_login_click", "mobile_phone");
        ((SmsCodePresenter) mPresenter).verifyCode(mobile, area, code);
    }

    @Override
    public void onSendSuccess(String mobile, String area, int retryTime) {
        // The retryTime from the response sets the next wait; the mobile and area parameters are
        // not used here.
        startCountDown(retryTime);
    }


    @Override
    public void onSendFailed(int errorCode, String errorMsg) {
        toast(errorMsg);
        // After the error message is shown, a failed send still waits 30 seconds before the button
        // is enabled again.
        startCountDown(30);
    }

    @Override
    public void onLoginSuccess(User user) {
        AccountEventReporter.reportLoginResult("mobile_phone",true,0);

        // Event names by operationType: 1 login_success, 2 bind_success, 3 switch_success. Any
        // other value reports no event but still reaches AccountManager.
        if (1 == operationType) {
            PageStater.V1.onEvent("login_success", LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE.getName(), "manual");
        } else if (2 == operationType) {
            PageStater.V1.onEvent("bind_success", LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE.getName(), "manual");

        } else if (3 == operationType) {
            PageStater.V1.onEvent("switch_success", LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE.getName(), "manual");

        }
        // operationType doubles as the login type given to AccountManager, and the screen closes
        // after that.
        AccountManager.getInstance().onLoginSuccess(user, operationType);

        close();
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMsg) {
        AccountEventReporter.reportLoginResult("mobile_phone",false,errorCode);


        // Uses the same mapping as on success, with the _fail event names and the error code; the
        // screen stays open.
        if (1 == operationType) {
            PageStater.V1.onEvent("login_fail", LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE.getName(), "manual", errorCode, 6L);
        } else if (2 == operationType) {
            PageStater.V1.onEvent("bind_fail", LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE.getName(), "manual", errorCode, 6L);
        } else if (3 == operationType) {
            PageStater.V1.onEvent("switch_fail", LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE.getName(), "manual", errorCode, 6L);
        }

        toast(errorMsg);
        // Clearing the field lets the user type a new code, and a full entry calls submitCode
        // again.
        codeEdit.clearText();
    }

}
