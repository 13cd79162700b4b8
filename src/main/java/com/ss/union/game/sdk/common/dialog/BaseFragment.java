/*
 * Base page for screens hosted inside a MainDialog, with callback type C and presenter type P,
 * laid out by resource name. Attach records the context that the overridden getContext returns.
 * onCreateView wraps the named layout in a FrameLayout containerView. onActivityCreated then calls
 * init right away, or, with lazy loading on, only once the page is visible and its view exists.
 * init validates the arguments, attaches the presenter and runs initView, initData, initListener
 * and loadData. onDestroyView resets the visibility and lazy-load flags and detaches the
 * presenter. Navigation, back, close and status-bar styling all go through the MainDialog set by
 * setMainDialog, and do nothing when it is absent.
 */
package com.ss.union.game.sdk.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.AntiShakeClickListener;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.LoadingUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SafeLayoutInflater;
import com.ss.union.game.sdk.common.util.StatusBarUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.List;

public abstract class BaseFragment<C, P extends IPresenter> extends Fragment implements BaseView {
    /**
     * Tracks whether the page is shown to the user; it is set from resume, user-visible hints and
     * hidden changes, and tryLazyLoad reads it.
     */
    protected boolean isVisible = false;
    /**
     * Ensures lazy init runs at most once per created view; cleared in onDestroyView so a
     * recreated view initializes again.
     */
    protected boolean isLazyLoad = false;
    private boolean viewCreated = false;
    private Context attachedContext;

    protected ViewGroup containerView;
    protected boolean isPaused;


    /**
     * Starts at -1, which matches no orientation constant, so the first configuration change
     * always counts as an orientation change.
     */
    private int lastOrientation = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above the framework calls onAttach(Context) as well, so the context is
        // recorded only once; older versions call only this overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        attachedContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the container's context when attach did not record one; containerView
        // below is built with this same context via getContext().
        if (attachedContext == null) {
            attachedContext = container.getContext();
        }
        // Finds an inflater from the activity, then the attached context, then the global
        // application context, in that order.
        if (inflater == null) {
            if (getActivity() != null) {
                inflater = LayoutInflater.from(getActivity());
            } else if (getContext() != null) {
                inflater = LayoutInflater.from(getContext());
            }else if(GlobalApplicationUtils.getContext() !=null){
                inflater = LayoutInflater.from(GlobalApplicationUtils.getContext());
            }
        }
        containerView = new FrameLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(layoutParams);
       if(inflater != null){
           int layoutResId = ResourceUtils.getLayoutIdByName(getLayoutName());
           // A zero id with no global context means ResourceUtils could not resolve names yet.
           // Initializing it from this page's context and looking again fixes first use before the
           // rest of the program has started.
           if (layoutResId == 0 && GlobalApplicationUtils.getContext() == null) {
               GlobalApplicationUtils.init(getContext().getApplicationContext());
               layoutResId = ResourceUtils.getLayoutIdByName(getLayoutName());
           }
           containerView.addView(SafeLayoutInflater.inflate(inflater, layoutResId, null, false));
       }else{
           containerView.addView(super.onCreateView(inflater, container, savedInstanceState));
        }
        // These flags let setUserVisibleHint and tryLazyLoad act only once the view exists.
        viewCreated = true;
        isPaused = false;
        return containerView;
    }

    protected abstract String getLayoutName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With lazy loading, init runs here only if a visible hint already arrived; otherwise
        // setUserVisibleHint triggers it later.
        if (isOpenLazyLoad()) {
            tryLazyLoad();
        } else {
            init();
        }
    }

    protected void init() {
        // A false return from initArgument skips presenter creation and every init step, and pops
        // this page from the MainDialog.
        if (initArgument(getArguments())) {
            attachPresenter(initPresenter());
            initView();
            initData();
            initListener();
            loadData();
        } else {
            // 如果参数异常,则取消显示
            LogUtils.log(getClass().getSimpleName() + " show error ，parameter error");
            back();
        }
    }

    protected abstract boolean initArgument(Bundle arguments);

    protected P initPresenter() {
        return null;
    }


    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // A resumed page counts as visible only when it is added and not hidden; onVisible then
        // applies the status-bar style.
        if (isAdded() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLazyLoad = false;
        isVisible = false;
        viewCreated = false;
        detachPresenter();
    }

    protected void onVisible() {
        isVisible = true;
        applyStatusBar();
    }

    protected void onInvisible() {

    }

    protected boolean isOpenLazyLoad() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is recorded even before the view exists, so tryLazyLoad in onActivityCreated
        // can see it. For example, a hint of true before creation makes a lazy page initialize as
        // soon as its activity is created.
        this.isVisible = isVisibleToUser;
        if (!viewCreated) {
            return;
        }

        if (isVisibleToUser) {
            if (isOpenLazyLoad()) {
                tryLazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions only toggle the visibility callbacks; unlike
        // setUserVisibleHint they never trigger the lazy init.
        isVisible = !hidden;
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    private void tryLazyLoad() {
        if (isVisible && viewCreated && !isLazyLoad) {
            isLazyLoad = true;
            init();
        }
    }

    /**
     * Searches within containerView, so it returns null before onCreateView. The result is cast to
     * whatever type the caller expects.
     */
    protected <T extends View> T findViewById(int id) {
        if (containerView == null) return null;
        return containerView.findViewById(id);
    }

    protected <T extends View> T findViewById(String name) {
        return findViewById(ResourceUtils.getIdByName(name));
    }

    private C callback;

    public void setCallback(C callback) {
        this.callback = callback;
    }

    protected C getCallback() {
        return callback;
    }

    private MainDialog mainDialog;

    void setMainDialog(MainDialog dialog) {
        mainDialog = dialog;
    }

    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Passes this page as the origin to MainDialog.navigation, whereas replace passes null. The
     * keyboard is hidden first in both cases.
     */
    public void navigation(BaseFragment targetFragment) {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.navigation(this, targetFragment);
        }
    }

    protected void replace(BaseFragment targetFragment) {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.navigation(null, targetFragment);
        }
    }

    protected void back() {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.back();
        }
    }

    public void close() {
        if (mainDialog != null) {
            hideKeyboard();
            mainDialog.dismissAllowingStateLoss();
        }
    }

    protected Window getWindow() {
        if (mainDialog != null && mainDialog.getDialog() != null) {
            return mainDialog.getDialog().getWindow();
        }
        return null;
    }

    protected MainDialog getDialog() {
        return mainDialog;
    }

    /**
     * True only when the MainDialog holds more than one fragment: two pages give true, a single
     * page gives false, and no dialog gives false.
     */
    protected boolean canShowBack() {
        if (mainDialog != null) {
            List<Fragment> fragments = mainDialog.findAllFragments();
            return fragments != null && fragments.size() > 1;
        }
        return false;
    }

    protected int layoutId(String name) {
        return ResourceUtils.getLayoutIdByName(name);
    }

    @Override
    public Context getContext() {
        return attachedContext;
    }

    protected void hideKeyboard() {
        // Needs a focused view inside this page, because the keyboard is hidden through that
        // view's window token.
        if (containerView == null || attachedContext == null) return;
        View view = containerView.findFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) attachedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || !imm.isActive()) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void log(String msg) {
        LogUtils.log(msg);
    }

    private ProgressDialog loadingDialog;

    private void showLoadingDialog() {
        loadingDialog = LoadingUtils.showDialog();
    }

    /**
     * The reference is cleared after dismissal so a later hide does not act on a stale dialog.
     */
    private void dismissLoadingDialog() {
        LoadingUtils.dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeated reports of the same orientation are ignored. A value that is neither landscape
        // nor portrait is stored but triggers no callback.
        if (lastOrientation == newConfig.orientation) return;
        lastOrientation = newConfig.orientation;
        if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
            screenChange2Portrait();
        }
    }

    protected void screenChange2Landscape() {

    }

    protected void screenChange2Portrait() {

    }

    protected boolean isLandscape() {
        return UIUtils.isHorizontalScreen();
    }

    protected P mPresenter;

    /**
     * A null presenter is allowed; mPresenter then stays null and detachPresenter does nothing.
     */
    private void attachPresenter(P presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    private void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.getInstance().toast(msg);
    }

    private void applyStatusBar() {
        // Status-bar styling only applies when a MainDialog is set. It either shows the bar with
        // the given color and light-mode flag, or hides it.
        if (getDialog() != null) {
            if (isShowStatusBar()) {
                StatusBarUtils.showStatusBar(getDialog());
                StatusBarUtils.changeStatusBarColor(getDialog(), statusBarColor());
                StatusBarUtils.statusBarLightMode(getDialog(), isStatusBarDarkMode());
            } else {
                StatusBarUtils.hideStatusBar(getDialog());
            }
        }
    }

    protected boolean isShowStatusBar() {
        return false;
    }

    protected boolean isStatusBarDarkMode() {
        return true;
    }

    protected String statusBarColor() {
        return "#00000000";
    }

    protected void fitStatusBar(View targetView) {
        if (targetView != null) {
            // Adds the status-bar height to the existing top padding, so calling this twice on the
            // same view adds it twice. For example, 10 px of padding and a 24 px bar give 34 px.
            targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop() + StatusBarUtils.getStatusBarHeight(), targetView.getPaddingRight(), targetView.getPaddingBottom());
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // The four named slide animators are turned into 400 ms translationX animations over one
        // screen width. With a 1080-pixel screen, slide-in-right goes from 1080 to 0 and
        // slide-out-left from 0 to -1080. The animator target is left null here. Any other id, or
        // any failure while resolving ids, falls back to the framework animator.
        Animator animator = null;
        try {
            if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_in_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", UIUtils.getScreenWidth(), 0);
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_out_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0, -UIUtils.getScreenWidth());
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_in_left")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", -UIUtils.getScreenWidth(), 0);
                animator.setDuration(400);
            } else if (nextAnim == ResourceUtils.getAnimatorIdByName("lg_animator_slide_out_right")) {
                animator = ObjectAnimator.ofFloat(null, "translationX", 0, UIUtils.getScreenWidth());
                animator.setDuration(400);
            } else {
                animator = super.onCreateAnimator(transit, enter, nextAnim);
            }
        } catch (Throwable t) {
            animator = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return animator;
    }

    /**
     * Wraps the listener in AntiShakeClickListener before it is set on a view.
     */
    protected View.OnClickListener antiShake(View.OnClickListener listener) {
        return new AntiShakeClickListener(listener);
    }
}
