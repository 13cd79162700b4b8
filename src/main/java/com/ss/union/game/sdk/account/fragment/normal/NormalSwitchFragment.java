/*
 * Switch-account variant of the shared normal login screen, with login type 3. The title and
 * alternative-way text are chosen at call time: when LGAccountDataUtil reports no logged-in
 * account, the visitor-limit strings are used, and otherwise the plain switch strings. show()
 * navigates from a parent fragment, or falls back to an OperationBuilder when there is none.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;

public class NormalSwitchFragment extends BaseNormalLoginFragment {
    public static void show(BaseFragment parentFragment, boolean hasBackBtn) {
        if (parentFragment != null) {
            parentFragment.navigation(createInstance(hasBackBtn));
        } else {
            new OperationBuilder(createInstance(hasBackBtn))
                    .show();
        }
    }

    private static NormalSwitchFragment createInstance(boolean hasBackBtn) {
        NormalSwitchFragment fragment = new NormalSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_HAS_BACK_BTN, hasBackBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // Example: with isLogined() false, the title resource is
        // lg_login_switch_account_from_visitor_limit. Each call checks the login state again.
        return ResourceUtils.getString(!LGAccountDataUtil.isLogined() ? "lg_login_switch_account_from_visitor_limit" : "lg_login_switch_account");
    }

    @Override
    protected String getOtherWayText() {
        return ResourceUtils.getString(!LGAccountDataUtil.isLogined() ? "lg_login_switch_other_account_from_visitor_limit" : "lg_switch_otherway");
    }

    @Override
    protected int getLoginType() {
        return 3;
    }
}
