/*
 * Dialog that keeps its own list of pages in push order, with the last entry on top, and applies
 * every change as a child fragment transaction. setup must be called before the dialog is shown:
 * initExtraData returns false without a first page, and initView gives the root view a generated
 * id and adds the first page into it. navigation pushes or replaces, back pops, and the back key
 * goes to the top page first.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// a dialog holding a stack of pages (child fragments in its root FrameLayout)
public class MainDialog extends BaseDialogFragment {
    /**
     * Mirrors the child fragments added through navigation; list order is stack order.
     */
    private final List<BaseFragment> pages = new ArrayList<>();
    private BaseFragment firstPage;
    private boolean cancelable;
    private boolean transparent;
    /**
     * Generated in initView; navigation adds into it, so pages can only be added after initView.
     */
    private int containerId;

    void setup(BaseFragment firstPage, boolean cancelable, boolean transparent) {
        this.firstPage = firstPage;
        this.cancelable = cancelable;
        this.transparent = transparent;
    }

    // from == null replaces the top page, else target is pushed over it
    public void navigation(BaseFragment from, BaseFragment target) {
        // Every page gets a back-reference to this dialog so it can navigate or go back itself.
        target.setMainDialog(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // An empty list means this is the first page, so it is only added.
        if (!pages.isEmpty()) {
            BaseFragment top = pages.get(pages.size() - 1);
            if (from == null) {
                // Replace case: the old top is removed from both the fragment manager and the
                // list, so back never returns to it.
                transaction.remove(top);
                pages.remove(top);
            } else {
                // gone at once, not after the hide animation
                if (top.getView() != null) top.getView().setVisibility(View.GONE);
                // Hide keeps the fragment and its state, so back can show it again unchanged.
                transaction.hide(top);
            }
        }
        transaction.add(containerId, target);
        pages.add(target);
        // Allowing state loss lets navigation go ahead even after the activity has saved its
        // state, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    // pops the top page; the last one closes the dialog
    public void back() {
        // With one page or none there is nothing to reveal, so the whole dialog closes.
        if (pages.size() <= 1) {
            dismissAllowingStateLoss();
            return;
        }
        BaseFragment top = pages.remove(pages.size() - 1);
        // The popped page is removed and the page below, hidden by an earlier push, is shown again
        // in the same transaction.
        getChildFragmentManager().beginTransaction()
                .remove(top)
                .show(pages.get(pages.size() - 1))
                .commitAllowingStateLoss();
    }

    public List<Fragment> findAllFragments() {
        // Returns a new list, so changes to it do not affect the page stack.
        return new ArrayList<Fragment>(pages);
    }

    @Override
    protected String getLayoutName() {
        // No layout name; the base class supplies mRootView, which initView turns into the page
        // container.
        return null;
    }

    @Override
    protected boolean initExtraData() {
        // Without a first page there is nothing to show.
        return firstPage != null;
    }

    @Override
    protected void initView() {
        // A generated id avoids clashing with ids inside the pages, and the child transactions
        // need some id for the container.
        containerId = View.generateViewId();
        mRootView.setId(containerId);
        // from is null and the list is still empty, so the first page is simply added.
        navigation(null, firstPage);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean onBackPressed() {
        // The top page may handle back itself. Otherwise, a stack deeper than one pops a page. A
        // single page returns false and leaves back to the default handling.
        if (pages.isEmpty()) return false;
        if (pages.get(pages.size() - 1).onBackPressed()) return true;
        if (pages.size() > 1) {
            back();
            return true;
        }
        return false;
    }

    @Override
    protected boolean cancelable() {
        return cancelable;
    }

    @Override
    protected boolean isBackgroundTransparent() {
        return transparent;
    }
}
