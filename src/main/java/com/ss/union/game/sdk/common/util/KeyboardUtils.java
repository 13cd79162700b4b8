/*
 * Detects the soft keyboard showing or hiding by watching global layouts of a window's decor view
 * and comparing the visible frame with the root height. observeKeyboard builds a KeyboardObserver
 * that registers itself on construction and reports only changes of state to the listener. release
 * unregisters it.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardUtils {
    public interface OnKeyboardChangeListener {
        void keyboardShow(int height);

        void keyboardHide(int height);
    }

    public static KeyboardObserver observeKeyboard(Context context, Window window, OnKeyboardChangeListener listener) {
        return new KeyboardObserver(window == null ? null : window.getDecorView(), listener);
    }

    // the keyboard counts as shown when it covers more than a quarter of the window
    public static class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View decor;
        private final OnKeyboardChangeListener listener;
        /**
         * Starts false, so a keyboard that is already hidden at the first layout produces no
         * callback.
         */
        private boolean shown;

        KeyboardObserver(View decor, OnKeyboardChangeListener listener) {
            this.decor = decor;
            this.listener = listener;
            // With no window there is no decor, so nothing is registered and layouts do not
            // trigger onGlobalLayout.
            if (decor != null) decor.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            int rootHeight = decor.getRootView().getHeight();
            // This is the height below the visible frame. For a root of 2000 px and a frame bottom
            // of 1200 px it is 800, which is above 2000/4 = 500, so the keyboard counts as shown.
            int height = rootHeight - frame.bottom;
            boolean show = height > rootHeight / 4;
            if (show == shown) return;
            shown = show;
            if (show) {
                listener.keyboardShow(height);
            } else {
                listener.keyboardHide(height);
            }
        }

        public void release() {
            if (decor != null) decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
