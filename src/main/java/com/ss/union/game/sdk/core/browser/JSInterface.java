/*
 * Lets a web page start an Activity by intent action and get the result back in a named JavaScript
 * function. Each request gets its own request code, which is mapped to the callback name. The
 * hosting fragment must forward onActivityResult here; that call removes the mapping and runs
 * callback(resultCode, uri) in the WebView.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import org.json.JSONObject;

/**
 * 网页可调用的接口：页面可打开其他页面并在返回时收到结果
 */
public class JSInterface {
    static final String NAME = "lgsdk";
    /**
     * This is the first request code; each later request adds one.
     */
    private static final int REQUEST_CODE_BASE = 0x4C00;

    private final WebView webView;
    private final Fragment fragment;
    /**
     * Each entry lives from the start of a request until its matching result arrives.
     */
    private final SparseArray<String> pendingCallbacks = new SparseArray<>();
    private int nextRequestCode = REQUEST_CODE_BASE;

    JSInterface(WebView webView, Fragment fragment) {
        this.webView = webView;
        this.fragment = fragment;
    }

    /**
     * 以 action 打开页面，结果回调 JS 函数 callback(resultCode, dataUri)
     */
    @JavascriptInterface
    public void startActivityForResult(final String action, final String callback) {
        // JavaScript interface methods run on a WebView background thread, so the counter, the map
        // and the fragment call are moved to the main thread.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                int requestCode = nextRequestCode++;
                pendingCallbacks.put(requestCode, callback);
                try {
                    fragment.startActivityForResult(new Intent(action), requestCode);
                } catch (ActivityNotFoundException e) {
                    // When no Activity handles the action, the page gets a cancelled result, so
                    // the callback still fires.
                    onActivityResult(fragment.getActivity(), requestCode, Activity.RESULT_CANCELED, null);
                }
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        final String callback = pendingCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        pendingCallbacks.remove(requestCode);
        String uri = data == null || data.getData() == null ? "" : data.getData().toString();
        final String script = callback + "(" + resultCode + "," + JSONObject.quote(uri) + ")";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
