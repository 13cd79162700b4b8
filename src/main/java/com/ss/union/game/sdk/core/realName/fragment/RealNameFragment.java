/*
 * Shows the identity form, where the user enters a name and ID number and submits them for
 * verification. type and showBack travel in the arguments Bundle and are read back in
 * initArgument. Submitting posts the trimmed inputs with the app id, open id and login token. On
 * success the verification result is written into the locally saved user before the page closes
 * and the callback hears it. An error keeps the page open with a toast so the user can retry.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

import org.json.JSONObject;

/**
 * 实名认证页。type: 101 账号, 102 游客, 103 游戏主动拉起, 105 体验时间用完
 */
public class RealNameFragment extends BaseFragment<LGRealNameCallback, BasePresenter> {
    private static final String KEY_TYPE = "type";
    private static final String KEY_SHOW_BACK = "show_back";

    private int type;
    private boolean showBack;

    private View backButton;
    private View closeButton;
    private TextView tipText;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private View confirmButton;

    public static void show(int type, LGRealNameCallback callback) {
        // Always passes showBack false, so pages opened this way have no back button and the close
        // button is the visible exit.
        new OperationBuilder(newInstance(type, false, callback)).cancelable(false).show();
    }

    /**
     * Stores type and showBack in the arguments Bundle rather than in fields, so initArgument can
     * read them back.
     */
    public static RealNameFragment newInstance(int type, boolean showBack, LGRealNameCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putBoolean(KEY_SHOW_BACK, showBack);
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_real_name";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // getInt gives 0 when the key is missing, which takes the general tip branch in initView.
        type = arguments.getInt(KEY_TYPE);
        showBack = arguments.getBoolean(KEY_SHOW_BACK);
        return true;
    }

    @Override
    protected void initView() {
        backButton = findViewById("lg_btn_back");
        closeButton = findViewById("lg_btn_close");
        tipText = findViewById("lg_real_name_tip");
        nameEdit = findViewById("lg_real_name_name");
        idNumberEdit = findViewById("lg_real_name_id_number");
        confirmButton = findViewById("lg_real_name_confirm");

        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // Only type 105 gets the time-up tip; every other type, e.g. 101, uses the general tip.
        tipText.setText(ResourceUtils.getString(type == 105 ? "lg_real_name_tip_time_up" : "lg_real_name_tip"));
        // The event name embeds the type, e.g. type 103 reports real_name_window_103.
        RealNameLogEvent.reportShow("real_name_window_" + type);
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
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() is called before the cancel code -1004 is reported, so the caller's
                // handler runs after the page has been asked to close.
                close();
                getCallback().onFail(-1004, "用户取消实名");
            }
        });
        confirmButton.setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed first, so input made only of spaces counts as empty in
                // submit.
                submit(nameEdit.getText().toString().trim(), idNumberEdit.getText().toString().trim());
            }
        }));
    }

    @Override
    protected void loadData() {

    }

    private void submit(String name, String idNumber) {
        // Nothing is sent when either field is empty; the user sees a toast and the page stays
        // open.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            toast(ResourceUtils.getString("lg_real_name_input_empty"));
            return;
        }
        // The loading indicator is hidden again in both network callbacks.
        showLoading();
        CoreNetClient.post(CoreUrls.RealName.URL_REAL_NAME_CHECK)
                .param("app_id", AppIdManager.lgAppID())
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken())
                .param("name", name)
                .param("id_number", idNumber)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        hideLoading();
                        // optBoolean and optInt fall back to false and 0 when a field is absent,
                        // so a response without is_adult is stored as not adult.
                        JSONObject data = response.data.optJSONObject("data");
                        boolean valid = data.optBoolean("is_identify_validated");
                        boolean adult = data.optBoolean("is_adult");
                        // The local user is updated and saved before close() and the callback, so
                        // code run from onSuccess reads the new validation, adult and age values.
                        User user = LGAccountDataUtil.getCurrentUserLocal();
                        user.isIdentifyValidated = valid;
                        user.isAdult = adult;
                        user.age = data.optInt("age");
                        LGAccountDataUtil.saveUserData(user);
                        close();
                        // The page closes and onSuccess fires whatever the values are, so a
                        // response with is_identify_validated false still ends the flow with
                        // onSuccess(false, ...).
                        getCallback().onSuccess(valid, adult);
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        hideLoading();
                        // The page stays open with its inputs kept, so the user can correct them
                        // and submit again.
                        toast(response.message());
                    }
                });
    }
}
