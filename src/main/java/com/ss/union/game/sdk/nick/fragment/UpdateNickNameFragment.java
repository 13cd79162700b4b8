/*
 * Shows a nickname editor prefilled with the current local nickname. One button fetches a random
 * name from the server into the field, and a confirm button saves the entered name. source arrives
 * in the arguments Bundle and tags the stat reports for showing the page and for random and
 * confirm taps. Saving posts the trimmed name with the app id, open id and login token. On success
 * the name returned by the server is stored in the local user, the page closes and the callback
 * receives that name. Closing reports cancel code -1004, and network errors only show a toast.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.sdk.account.callback.INickNameUpdate;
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
import com.ss.union.game.sdk.nick.callback.NickNameCallback;
import com.ss.union.game.sdk.nick.stat.NickNameStat;

import org.json.JSONObject;

/**
 * 设置/修改昵称页
 */
public class UpdateNickNameFragment extends BaseFragment<INickNameUpdate, BasePresenter> {
    private static final String KEY_SOURCE = "source";

    private int source;

    private View closeButton;
    private EditText nickNameEdit;
    private View randomButton;
    private View confirmButton;

    /**
     * Adapts a NickNameCallback to INickNameUpdate: success and failure both end in onComplete, so
     * callers learn only that the page finished, not how.
     */
    public static void show(int source, final NickNameCallback callback) {
        showForUpdate(source, new INickNameUpdate() {
            @Override
            public void onSuccess(String userNickName) {
                callback.onComplete();
            }

            @Override
            public void onFail(int code, String message) {
                callback.onComplete();
            }
        });
    }

    /**
     * source is kept in the arguments Bundle so initArgument can read it, and the page is opened
     * non-cancelable.
     */
    public static void showForUpdate(int source, INickNameUpdate callback) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SOURCE, source);
        UpdateNickNameFragment fragment = new UpdateNickNameFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        new OperationBuilder(fragment).cancelable(false).show();
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_update_nick_name";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        source = arguments.getInt(KEY_SOURCE);
        return true;
    }

    @Override
    protected void initView() {
        closeButton = findViewById("lg_btn_close");
        nickNameEdit = findViewById("lg_nick_name_edit");
        randomButton = findViewById("lg_nick_name_random");
        confirmButton = findViewById("lg_nick_name_confirm");
        // The show stat is sent once the views are bound, tagged with the source the page was
        // opened from.
        NickNameStat.reportShow(source);
    }

    @Override
    protected void initData() {
        User user = LGAccountDataUtil.getCurrentUserLocal();
        // Leaves the field empty when there is no local user or it has no nickname.
        if (user != null && !TextUtils.isEmpty(user.nick_name)) {
            nickNameEdit.setText(user.nick_name);
        }
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() runs before the -1004 report; for pages opened through show, this
                // failure reaches the caller as onComplete.
                close();
                getCallback().onFail(-1004, "用户取消修改昵称");
            }
        });
        randomButton.setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported before the request, so a request that fails is still
                // counted.
                NickNameStat.reportRandomClick(source);
                requestRandomNickName();
            }
        }));
        confirmButton.setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NickNameStat.reportConfirmClick(source);
                // Trimmed here so a name made only of spaces is rejected as empty by
                // updateNickName.
                updateNickName(nickNameEdit.getText().toString().trim());
            }
        }));
    }

    @Override
    protected void loadData() {

    }

    /**
     * Unlike updateNickName, this request shows no loading indicator and does not close the page.
     * It only replaces the field text, which the user can still edit before confirming.
     */
    private void requestRandomNickName() {
        CoreNetClient.post(CoreUrls.NickName.URL_RANDOM_NICK_NAME)
                .param("app_id", AppIdManager.lgAppID())
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // Overwrites whatever the user had typed with the server's suggestion.
                        nickNameEdit.setText(response.data.optJSONObject("data").optString("nick_name"));
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        // On failure the field keeps its current text.
                        toast(response.message());
                    }
                });
    }

    private void updateNickName(String nickName) {
        // Empty input never reaches the server; a toast asks for a name and the page stays open.
        if (TextUtils.isEmpty(nickName)) {
            toast(ResourceUtils.getString("lg_nick_name_empty"));
            return;
        }
        showLoading();
        CoreNetClient.post(CoreUrls.NickName.URL_UPDATE_NICK_NAME)
                .param("app_id", AppIdManager.lgAppID())
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken())
                .param("nick_name", nickName)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        hideLoading();
                        // The stored and reported name is the one in the response, not the typed
                        // text, so any change the server makes to the name is what the game sees.
                        String name = response.data.optJSONObject("data").optString("nick_name");
                        User user = LGAccountDataUtil.getCurrentUserLocal();
                        user.nick_name = name;
                        // Saved before close() and the callback so that handlers read the new
                        // nickname from local data.
                        LGAccountDataUtil.saveUserData(user);
                        close();
                        getCallback().onSuccess(name);
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        hideLoading();
                        // The page stays open with the typed name so the user can try again.
                        toast(response.message());
                    }
                });
    }
}
