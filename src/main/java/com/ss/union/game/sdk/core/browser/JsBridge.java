/*
 * Exposes a JSInterface to page scripts under JSInterface.NAME. Call init after build, since
 * getJsInterface returns null until then. Activities started from the page report their results to
 * the fragment given to the builder.
 */
package com.ss.union.game.sdk.core.browser;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.webkit.WebView;

/**
 * 向WebView注入JS接口
 */
public class JsBridge {
    private final WebView webView;
    private final Fragment fragment;
    private JSInterface jsInterface;

    private JsBridge(Builder builder) {
        webView = builder.webView;
        fragment = builder.fragment;
    }

    @SuppressLint("JavascriptInterface")
    public JsBridge init() {
        jsInterface = new JSInterface(webView, fragment);
        // Only methods marked @JavascriptInterface on this object can be called from the page.
        webView.addJavascriptInterface(jsInterface, JSInterface.NAME);
        return this;
    }

    public JSInterface getJsInterface() {
        return jsInterface;
    }

    public static class Builder {
        private final WebView webView;
        private Fragment fragment;

        public Builder(WebView webView) {
            this.webView = webView;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public JsBridge build() {
            return new JsBridge(this);
        }
    }
}
