/*
 * Builds a WebView configuration: with creates a builder, an optional toggle picks the layer type,
 * and apply writes the fixed settings to a given WebView.
 */
package com.ss.union.game.sdk.common.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

// the SDK's common WebView settings
public class SSWebSettings {
    /**
     * Defaults to false, so apply uses a software layer unless enableHardwareAcceleration(true) is
     * called before it.
     */
    private boolean hardwareAcceleration;

    public static SSWebSettings with(Context context) {
        return new SSWebSettings();
    }

    public SSWebSettings enableHardwareAcceleration(boolean enable) {
        hardwareAcceleration = enable;
        return this;
    }

    public void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enables DOM storage and fits pages to the screen width, with UTF-8 as the default text
        // encoding.
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setLayerType(hardwareAcceleration ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }
}
