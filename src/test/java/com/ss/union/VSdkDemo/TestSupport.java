package com.ss.union.VSdkDemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.VSdkDemo.main.DemoMainActivity;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.bean.FunctionTitle;
import com.ss.union.VSdkDemo.utils.DemoFunctionUtils;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.stub.server.SdkStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, the demo launched as a user starts it, waiting for answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Every launch calls this on the same port. MailTest changes the returned server's answers, so
     * repeated calls must reach the server the SDK already talks to.
     */
    public static SdkStubServer server() {
        return SdkStubServer.start(SdkStubServer.DEFAULT_PORT);
    }

    public static DemoMainActivity launch() {
        server();
        // setup() runs create, start and resume. idle then drains the main-looper work posted
        // during startup.
        DemoMainActivity activity = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the app last asked for (Robolectric only records the request), or returns null. */
    public static Activity startRequested() {
        // getNextStartedActivity removes the request it returns, so each call sees the next one,
        // or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app as a context whose assets hold this settings file (null: none), to hand to VGameCore.init. */
    public static Context withSettings(String json) throws IOException {
        // With no json, the system assets are used. They hold no lg_sdk_config.json, so init finds
        // no settings.
        AssetManager assets = Resources.getSystem().getAssets();
        if (json != null) {
            File apk = File.createTempFile("settings", ".apk");
            apk.deleteOnExit();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                // The file sits under assets/ in a zip that AssetManager reads as an apk, so it
                // shows up as the asset lg_sdk_config.json.
                zip.putNextEntry(new ZipEntry("assets/lg_sdk_config.json"));
                zip.write(json.getBytes("UTF-8"));
            }
            assets = new AssetManager();
            assets.addAssetPath(apk.getPath());
        }
        final AssetManager settings = assets;
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return settings;
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers come from a background thread). */
    public static void await(Callable<Boolean> condition) {
        // The 5 s limit is wall-clock time. Each round sleeps 20 ms of real time for background
        // threads, then advances the main looper by 50 ms of virtual time.
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("condition not met in time");
                Thread.sleep(20);
                idleFor(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new list on every call, holding the DemoTAG log lines in log order.
     */
    public static List<String> tips() {
        List<String> tips = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DemoTAG")) {
            tips.add(item.msg);
        }
        return tips;
    }

    /** Waits for a DemoTAG line starting with the prefix and returns it. */
    public static String awaitTip(final String prefix) {
        // An array lets the lambda store the result. Later matches overwrite earlier ones, so the
        // last line with the prefix is returned.
        final String[] found = new String[1];
        await(() -> {
            for (String tip : tips()) {
                if (tip.startsWith(prefix)) found[0] = tip;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static RecyclerView list(Activity activity) {
        return findRecycler(activity.getWindow().getDecorView());
    }

    /** The entry view with this function code, scrolled on screen; null when the list has none. */
    public static View entry(RecyclerView list, int code) {
        // The items are rebuilt with DemoFunctionUtils, which assumes they match the adapter's. i
        // is then the adapter position and j the child index in that item's container.
        List<Object> items = DemoFunctionUtils.build(list.getContext());
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof FunctionTitle)) continue;
            List<FunctionSubTitle> subs = ((FunctionTitle) items.get(i)).getFunctionSubTitles();
            for (int j = 0; j < subs.size(); j++) {
                if (subs.get(j).getFuncCode() == code) {
                    ViewGroup container = item(list, i).findViewById(R.id.function_container);
                    return container.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** Taps the demo entry with this function code. */
    public static void tapEntry(Activity activity, int code) {
        entry(list(activity), code).performClick();
        // 500 ms lets a page or dialog opened by the tap appear.
        idleFor(500);
    }

    /** Six taps on the logo in the head turn on the debug entries. */
    public static void debugOn(Activity activity) {
        View logo = item(list(activity), 0).findViewById(R.id.iv_logo);
        for (int i = 0; i < 6; i++) logo.performClick();
        idle();
    }

    /** Waits for the view with this id name to show, taps it and lets the click settle. */
    public static View tap(final String id) {
        // The view is looked up again after the wait, because the dialog or activity holding it
        // can change.
        await(() -> view(id) != null && view(id).isShown());
        View v = view(id);
        v.performClick();
        idleFor(500);
        return v;
    }

    public static void type(final String id, String text) {
        await(() -> view(id) != null);
        ((TextView) view(id)).setText(text);
        idle();
    }

    public static RecyclerView findRecycler(View view) {
        // Depth-first: returns the first RecyclerView found, or null.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The item view at an adapter position, scrolled on screen. */
    public static View item(RecyclerView list, int position) {
        // Scrolling and idling lay out the item, so a view holder exists for the position.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest shown dialog still showing (a loading dialog that came and went is passed over). */
    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog shown later wins over an older one still showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** A view by id name in the showing SDK page or dialog, else in the top activity. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(String idName) {
        Activity activity = ActivityUtils.getTopActivity();
        // The id is looked up in the app's package, then in android's. A showing dialog is
        // searched before the top activity.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android");
        Dialog dialog = topDialog();
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        return (T) (view != null ? view : activity.findViewById(id));
    }
}
