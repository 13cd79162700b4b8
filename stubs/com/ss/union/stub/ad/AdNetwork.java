// Stands in for the ad network SDK: loads an ad for a slot id (asynchronously, answered on the main thread)
// and shows it as a plain view over the activity's content (full screen, interstitial, banner or splash),
// reporting show / click / skip / close. Unknown or empty slot ids fail to load.
package com.ss.union.stub.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdNetwork {
    public static final int KIND_FULL_SCREEN = 0;
    public static final int KIND_INTERSTITIAL = 1;
    public static final int KIND_BANNER = 2;
    public static final int KIND_SPLASH = 3;
    public static final int ERROR_NO_AD = 40006;
    // the slots registered for the app on the network
    private static final Set<String> SLOTS = new HashSet<>(Arrays.asList(
            "ad_reward_1", "ad_inter_1", "ad_full_1", "ad_banner_1", "ad_splash_1"));

    /**
     * Registers a slot id in this process only, whereas a real ad network knows a slot only once
     * it is set up for the app on the network's side.
     */
    public static synchronized void addSlot(String codeId) {
        SLOTS.add(codeId);
    }

    /**
     * Answers from the local slot set with no network request, so a registered id always loads and
     * any other id gets ERROR_NO_AD; a real ad network can also fail a known slot, for example
     * when it has no ad to fill it.
     */
    public static void load(final AdSlot slot, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean known;
                synchronized (AdNetwork.class) {
                    known = SLOTS.contains(slot.codeId);
                }
                if (known) {
                    listener.onLoaded(new Ad(slot));
                } else {
                    listener.onError(ERROR_NO_AD, "广告位不存在: " + slot.codeId);
                }
            }
        });
    }

    public interface LoadListener {
        void onLoaded(Ad ad);

        void onError(int code, String msg);
    }

    public static abstract class Interaction {
        public void onShow() {
        }

        public void onClick() {
        }

        public void onSkip() {
        }

        public abstract void onClose();
    }

    public static class AdSlot {
        private String codeId;
        private final int kind;

        public AdSlot(String codeId, int kind) {
            this.codeId = codeId;
            this.kind = kind;
        }

        public String getCodeId() {
            return codeId;
        }
    }

    public static class Ad {
        public final AdSlot slot;
        private View view;
        private Interaction interaction;

        Ad(AdSlot slot) {
            this.slot = slot;
        }

        /** Shows the ad on the activity; gravity places a banner (top / bottom). */
        public void show(Activity activity, int gravity, final Interaction listener) {
            interaction = listener;
            float dp = activity.getResources().getDisplayMetrics().density;
            FrameLayout root = new FrameLayout(activity);
            root.setClickable(true);
            root.setBackgroundColor(slot.kind == KIND_INTERSTITIAL ? 0x99000000 : Color.DKGRAY);
            TextView content = new TextView(activity);
            content.setText("广告 " + slot.codeId);
            content.setGravity(Gravity.CENTER);
            content.setBackgroundColor(Color.WHITE);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
            int size = slot.kind == KIND_INTERSTITIAL ? (int) (300 * dp) : ViewGroup.LayoutParams.MATCH_PARENT;
            root.addView(content, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            TextView close = new TextView(activity);
            close.setId(android.R.id.closeButton);
            close.setText(slot.kind == KIND_SPLASH ? "跳过" : "关闭");
            close.setPadding(20, 20, 20, 20);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (slot.kind == KIND_SPLASH) {
                        listener.onSkip();
                    }
                    dismiss();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            int height = slot.kind == KIND_BANNER ? (int) (60 * dp) : ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
            view = root;
            listener.onShow();
        }

        /** Removes the ad's view and reports the close (once). */
        public void dismiss() {
            if (view == null) {
                return;
            }
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            interaction.onClose();
        }
    }
}
