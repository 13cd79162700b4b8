/*
 * Shows a web page in a dialog fragment with a title bar, back button, progress bar and a
 * load-failure panel with a reload button. The static show methods pack the URL, title and hide
 * flag into arguments, and initArgument accepts them when the URL is non-empty. initView finds the
 * views and sets the back-button margin for the current orientation; initData configures the
 * WebView and starts the load. The nested WebViewClient and WebChromeClient read and write the
 * shared isReloading and hasLoadFailed flags and drive the progress bar. A JsBridge built on the
 * same WebView receives forwarded activity results.
 */
package com.ss.union.game.sdk.core.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.StatusBarUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.webview.SSWebSettings;

public class BrowserFragment extends BaseFragment<Object, BasePresenter> {

    static final String TAG = "BrowserFragment";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_HIDE_TITLE_LAYOUT = "extra_hide_title_layout";
    private View containerView;
    private View titleContainer;
    private TextView titleView;
    private View backButton;
    private WebView webView;

    private View loadFailContainer;
    private View reloadButton;
    private ProgressBar progressBar;
    private String url;
    private String title;
    private boolean hideTitleLayout;
    /**
     * Set by the reload button and cleared by showLoadFailedPage. While it is true, onPageStarted
     * leaves the failure panel up, so the panel stays visible through a reload until
     * onPageFinished hides it.
     */
    boolean isReloading = false;
    /**
     * Set when a load failure is shown and cleared by the reload button. While it is true,
     * onPageFinished keeps the WebView hidden.
     */
    boolean hasLoadFailed = false;
    /**
     * Taken from the JsBridge in initJsBridge and stays null until initData has configured the
     * WebView.
     */
    private JSInterface jsInterface;

    public static BrowserFragment newInstance(String url) {
        return newInstance(url, null, false);
    }

    /**
     * A null title and a false hide flag are stored as given; initData turns a null title into an
     * empty one.
     */
    public static BrowserFragment newInstance(String url, String title, boolean hideTitleLayout) {
        Bundle bundle = new Bundle();
        BrowserFragment fragment = new BrowserFragment();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putBoolean(EXTRA_HIDE_TITLE_LAYOUT, hideTitleLayout);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void show(String url) {
        show(url, null, false);
    }

    public static void show(String url, String title, boolean hideTitleLayout) {
        // Wraps the new fragment in an OperationBuilder marked cancelable and shows it.
        new OperationBuilder(newInstance(url, title, hideTitleLayout)).cancelable(true).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops loading, clears and destroys the WebView, then detaches it from its parent. Any
        // Throwable is swallowed, including one from a null webView when initView never ran, so
        // the rest of view teardown continues.
        try {
            webView.stopLoading();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    protected String getLayoutName() {
        return "lg_browser";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // Returns true only for a bundle with a non-empty URL. A null bundle returns false, and an
        // empty URL also returns false after the title and hide flag have been read.
        if (arguments != null) {
            url = arguments.getString(EXTRA_URL);
            title = arguments.getString(EXTRA_TITLE);
            hideTitleLayout = arguments.getBoolean(EXTRA_HIDE_TITLE_LAYOUT, false);
            if (!TextUtils.isEmpty(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initView() {
        containerView = findViewById("lg_browser_container");
        fitStatusBar(containerView);

        titleContainer = findViewById("lg_browser_title_container");
        titleView = findViewById("lg_browser_title");
        backButton = findViewById("lg_browser_back");
        webView = findViewById("lg_browser_web_view");
        loadFailContainer = findViewById("lg_browser_loading_fail_container");
        reloadButton = findViewById("lg_browser_loading_fail_reload");
        progressBar = findViewById("lg_browser_progress_bar");

        // Any orientation other than portrait, including an undefined one, takes the landscape
        // branch.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation== Configuration.ORIENTATION_PORTRAIT) {
            screenChange2Portrait();
        } else {
            screenChange2Landscape();
        }
    }

    @Override
    protected void initData() {
        // A null or empty title leaves the text blank until onReceivedTitle supplies the page's
        // own title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        if (hideTitleLayout) {
            titleContainer.setVisibility(View.GONE);
        }

        // Must come before loadUrl so the settings, both clients and the bridge are in place for
        // the first page. It also needs webView to have been assigned by initView.
        tryLazyLoad();

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags change before reload() so that the page callbacks for the new attempt
                // see the reload state and not the previous failure.
                isReloading = true;
                hasLoadFailed = false;
                webView.reload();
                // Brings back the WebView and progress bar; the failure panel stays visible until
                // onPageFinished hides it.
                showLoadingPage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Steps back in the WebView history when there is one, otherwise leaves
                    // through back(). Any Throwable is swallowed.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        back();
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }


    private void tryLazyLoad() {
        // SSWebSettings is applied first, so the direct WebSettings calls below set JavaScript,
        // mixed content and the user agent on top of it.
        SSWebSettings.with(getActivity()).enableHardwareAcceleration(true).apply(webView);
        WebSettings settings = webView.getSettings();
        try {
            // Wrapped so that a Throwable from this setter does not stop the rest of the setup.
            settings.setJavaScriptEnabled(true);
        } catch (Throwable throwable) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the WebView accepts a mixed-content mode; compatibility mode is chosen
            // here instead of the platform default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent = webView.getSettings().getUserAgentString();
        // Each request from this WebView carries the default agent string followed by a fixed
        // suffix.
        webView.getSettings().setUserAgentString(userAgent + ";/android_ohayoo_sdk");
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());

        // Built after both clients are set, on the same WebView, and tied to this fragment.
        initJsBridge(webView);
    }

    private void initJsBridge(WebView webView) {
        // Only the bridge's JS interface is kept, for onActivityResult to forward to.
        jsInterface = new JsBridge.Builder(webView)
                .fragment(this)
                .build()
                .init()
                .getJsInterface();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Activity activity = getActivity();
            // No forwarding happens while the fragment is detached. Errors from the bridge are
            // printed, not rethrown.
            if (activity == null) {
                return;
            }
            if (jsInterface != null) {
                jsInterface.onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when it used the press to go back in the WebView history, and false to
        // leave the press to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load each link itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Android6及以上由新版的onReceivedError处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // Below API 23 this overload alone switches to the failure panel.
            showLoadFailedPage();
        }

        /**
         * 新的网络错误监听API，在Android6开始提供
         * @param view           WebView
         * @param request        WebResourceRequest
         * @param error          WebResourceError
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 加载子资源时发生的错误不处理
            if (request.isForMainFrame()) {
                // showLoadFailedPage also sets hasLoadFailed, so the onPageFinished that follows
                // keeps the WebView hidden.
                showLoadFailedPage();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load that hit the certificate error instead of going on with
            // it.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a failed load the WebView stays hidden. After a load with no error, including
            // a successful reload, the failure panel goes and the page is shown.
            if (!hasLoadFailed) {
                loadFailContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new navigation hides a failure panel left from an earlier error, but during a
            // reload the panel waits for onPageFinished.
            if (loadFailContainer.getVisibility() == View.VISIBLE && !isReloading) {
                loadFailContainer.setVisibility(View.GONE);
            }
        }
    }

    private void showLoadingPage() {
        // Leaves the failure panel as it is; the page callbacks decide when it goes.
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showLoadFailedPage() {
        webView.setVisibility(View.GONE);
        loadFailContainer.setVisibility(View.VISIBLE);
        // Clearing isReloading lets the next onPageStarted hide the panel. Setting hasLoadFailed
        // stops onPageFinished from revealing the WebView.
        isReloading = false;
        hasLoadFailed = true;
    }

    class BrowserChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String t) {
            super.onReceivedTitle(view, t);
            // A page title reported by the page replaces the one passed in the arguments. Null
            // titles are ignored.
            if (titleView != null && t != null) {
                titleView.setText(t);
            }
        }
    }

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // Example: a progress of 40 updates the bar and keeps it shown, while 100 hides it.
        // showLoadingPage makes it visible again on reload.
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // The cast needs the back button's parent in the layout to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // In landscape the left margin equals the status bar height in pixels.
        layoutParams.leftMargin = StatusBarUtils.getStatusBarHeight();
        backButton.setLayoutParams(layoutParams);
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // In portrait the left margin is a fixed 12 dp converted to pixels.
        layoutParams.leftMargin = UIUtils.dip2Px(12);
        backButton.setLayoutParams(layoutParams);
    }
}
