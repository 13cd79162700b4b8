/*
 * Base class for dialog fragments whose theme, layout and view ids are looked up by resource name
 * at runtime. onCreateDialog applies a named theme. onCreateView first configures the window
 * through initLayout, then inflates the named layout. onActivityCreated runs the subclass steps
 * initExtraData, initView, initData, initListener and loadData in that order. Window size,
 * gravity, dimming, animations, back handling and soft input come from overridable hooks with
 * defaults. A showing flag, set by show and cleared on every dismiss path, keeps one instance from
 * being shown twice, and the added dismiss listeners run when the dialog closes.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SafeLayoutInflater;
import com.ss.union.game.sdk.common.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {
    private Context rootContext;
    /**
     * True from show until a dismiss or onDismiss, and checked by show so a second call while open
     * is ignored.
     */
    private boolean showing = false;
    /**
     * Called in insertion order from onDismiss; entries are never removed, so adding the same
     * listener twice makes it run twice.
     */
    protected List<OnDismissListener> onDismissListener = new ArrayList<>();
    /**
     * Null until onCreateView succeeds, and may stay null if neither a layout nor any context can
     * be found.
     */
    protected View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A zero id means the named style was not found, and the dialog then keeps the default
        // theme.
        int styleId = ResourceUtils.getStyleIdByName("lg_style_dialog_theme");
        if (styleId != 0) {
            setStyle(STYLE_NORMAL, styleId);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup runs here, before the base DialogFragment sets the content view, because
        // requestFeature is only allowed before content is set. Any failure is swallowed so the
        // layout is still inflated.
        try {
            initLayout();
        } catch (Throwable ignore) {
        }
        int layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
        // A zero id can mean the global application context was never set. The code then searches
        // for a context, on API 23 and above starting with getContext(), then the activity, the
        // container and the dialog, initializes the global context from it, and looks the layout
        // up again.
        if (layoutId == 0) {
            Context context = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = getContext();
            }
            if (context == null) {
                context = getActivity();
            }
            if (context == null && container != null) {
                context = container.getContext();
            }
            if (context == null && getDialog() != null) {
                context = getDialog().getContext();
            }
            if (context != null && GlobalApplicationUtils.getContext() == null) {
                GlobalApplicationUtils.init(context.getApplicationContext());
                layoutId = ResourceUtils.getLayoutIdByName(getLayoutName());
            }
            // If the layout is still missing, an empty FrameLayout stands in, so the subclass
            // hooks get a root view instead of null whenever a context exists.
            if (layoutId == 0) {
                if (context != null) {
                    mRootView = new FrameLayout(context);
                }
            } else {
                mRootView = SafeLayoutInflater.inflate(inflater, layoutId, container, false);
            }
        } else {
            mRootView = SafeLayoutInflater.inflate(inflater, layoutId, container, false);
        }

        if (mRootView != null) {
            rootContext = mRootView.getContext();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A subclass rejects its arguments by returning false from initExtraData; the dialog is
        // then dismissed and none of the other setup hooks run.
        if (initExtraData()) {
            initView();
            initData();
            initListener();
            loadData();
        } else {
            dismiss();
        }
    }

    protected void initLayout() {
        final Dialog dialog = getDialog();
        // Both the dialog and its window can be null, for example when the fragment shows its view
        // without a dialog, and then no window setup is done.
        if (dialog == null) return;
        final Window window = getDialog().getWindow();
        if (window == null) return;

        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (hideStatusBar()) {
            StatusBarUtils.openImmersion(this);
        }

        // -1 is the sentinel for leaving the soft input mode as set by the theme.
        int softInputMode = softInputMode();
        if (softInputMode != -1) {
            window.setSoftInputMode(softInputMode);
            // With adjust-resize, the decor view's bottom padding follows the bottom system window
            // inset on API 20 and above, so content is pushed up above the keyboard.
            if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                final View decorView = window.getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                            decorView.setPadding(
                                    decorView.getPaddingLeft(),
                                    decorView.getPaddingTop(),
                                    decorView.getPaddingRight(),
                                    insets.getSystemWindowInsetBottom() // 设置底部为系统栏的insets
                            );
                            return insets;
                        }
                    });
                }
            }
        }

        window.setGravity(dialogGravity());

        int windowEnterAnimations = windowEnterAnimations();
        // The enter animation is installed first. After the slide duration (the
        // lg_int_slide_anim_time integer, 400 ms if absent) it is swapped for the exit animation,
        // so a dismiss after that point plays the exit animation; a dismiss within 400 ms still
        // uses the enter set.
        if (windowEnterAnimations != 0) {
            window.setWindowAnimations(windowEnterAnimations);
            final int windowExitAnimations = windowExitAnimations();
            if (windowExitAnimations != 0) {
                MainThreadExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.setWindowAnimations(windowExitAnimations);
                    }
                }, ResourceUtils.getInteger("lg_int_slide_anim_time", 400));
            }
        }
        if (window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both down and up events of the back key are consumed. Only the up event acts:
                // the subclass's onBackPressed gets first chance, and the dialog closes only when
                // that returns false and cancelable() is true.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (!onBackPressed() && cancelable()) {
                            dismiss();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // The dialog itself is never cancelable, so back handling rests entirely with the key
        // listener above.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutside());

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = dialogWidth();
        params.height = dialogHeight();
        // A transparent background forces no dimming. Otherwise the hook's value is used only when
        // it lies in 0..1: 0.6 is applied, while the default -1 or a value like 1.5 leaves the
        // theme's dim amount as is.
        if (isBackgroundTransparent()) {
            params.dimAmount = 0.0f;
        } else {
            float dimAmount = getBackgroundDimAmount();
            if (dimAmount >= 0 && dimAmount <= 1.0f) {
                params.dimAmount = dimAmount;
            }
        }
        window.setAttributes(params);
    }

    protected boolean cancelable() {
        return false;
    }

    protected boolean canCanceledOnTouchOutside() {
        return false;
    }

    protected int windowEnterAnimations() {
        return 0;
    }

    protected int windowExitAnimations() {
        return 0;
    }

    protected int dialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int dialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int dialogGravity() {
        return Gravity.CENTER;
    }

    protected boolean isBackgroundTransparent() {
        return false;
    }

    /**
     * @return between 0 and 1
     */
    protected float getBackgroundDimAmount() {
        return -1.0f;
    }

    protected abstract String getLayoutName();

    protected abstract boolean initExtraData();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    public boolean hideStatusBar() {
        return true;
    }

    protected boolean onBackPressed() {
        return false;
    }

    protected int softInputMode() {
        return -1;
    }

    /**
     * Returns null before the view exists; the id comes from ResourceUtils by resource name.
     */
    protected View findViewByName(String name) {
        if (mRootView == null) return null;
        return mRootView.findViewById(ResourceUtils.getIdByName(name));
    }

    public void show(FragmentManager manager, String tag) {
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss variant, so closing after the host's state is
        // saved does not fail.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Exceptions from the framework dismiss are swallowed, and the showing flag is cleared
        // even when the dismiss fails, so the instance can be shown again.
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable ignore) {
        }
        showing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs when the dialog closes by any route, including outside touches, so the flag is
        // reset here as well as in dismissAllowingStateLoss.
        super.onDismiss(dialog);
        showing = false;
        if (!onDismissListener.isEmpty()) {
            for (OnDismissListener listener : onDismissListener) {
                listener.onDismiss(dialog);
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public BaseDialogFragment addOnDismissListener(OnDismissListener listener) {
        onDismissListener.add(listener);
        return this;
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

}
