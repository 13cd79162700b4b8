/*
 * Bind variant of the shared normal login screen: it supplies the bind title and the
 * alternative-way text from string resources, with login type 2. show() navigates from a parent
 * fragment, or opens the fragment on its own through an OperationBuilder when there is no parent.
 * In both cases the back-button flag travels in the arguments under KEY_HAS_BACK_BTN.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;

public class NormalBindFragment extends BaseNormalLoginFragment {
    public static void show(BaseFragment parentFragment, boolean hasBackBtn) {
        if (parentFragment != null) {
            parentFragment.navigation(createInstance(hasBackBtn));
        } else {
            new OperationBuilder(createInstance(hasBackBtn))
                    .show();
        }
    }

    private static NormalBindFragment createInstance(boolean hasBackBtn) {
        NormalBindFragment fragment = new NormalBindFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HAS_BACK_BTN, hasBackBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return ResourceUtils.getString("lg_login_bind_account");
    }

    @Override
    protected String getOtherWayText() {
        return ResourceUtils.getString("lg_bind_otherway");
    }

    @Override
    protected int getLoginType() {
        // Type 2 is the same value that VBridgeFragment passes to AccountManager after a bind
        // succeeds.
        return 2;
    }
}
