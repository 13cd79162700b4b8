/*
 * Covers SDK screens shown around the game: the fragment that tries to start a companion app, the
 * not-supported tips, the env-check float view, the no-network card and the plain browser page.
 * Tests register activities and services on Robolectric's package manager to steer
 * TryStartVFragment down its three paths. Callbacks are recorded in the shared events list, which
 * assertClosed compares in full, also checking that no fragment tagged lg_main_dialog is left.
 * Archives for the library check and for changed settings are written as zip files in a temporary
 * folder.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ss.union.VSdkDemo.TestSupport;
import com.ss.union.VSdkDemo.main.DemoMainActivity;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.core.browser.BrowserNoJsFragment;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VAppTipsAndChecksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Each test appends callback names or values in the order they fire, and assertClosed expects
     * the whole history so far, not only the latest entry.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void tryStartVRemindsStartsAndCloses() {
        TestSupport.server();
        // Built directly instead of through TestSupport.launch so the controller is kept for the
        // pause and resume below.
        ActivityController<DemoMainActivity> demo = Robolectric.buildActivity(DemoMainActivity.class).setup();
        ShadowPackageManager pm = shadowOf(demo.get().getPackageManager());
        TryStartVFragment.OnItemClick cb = new TryStartVFragment.OnItemClick() {
            public void startVSuccess() { events.add("start"); }
            public void remindUpdateVApp() { events.add("remind"); }
            public void close() { events.add("close"); }
        };
        // With nothing of the companion package registered, the fragment asks for an update and
        // closes, leaving only "remind".
        TryStartVFragment.show(cb);
        assertClosed(demo.get(), "remind");

        // V app there but its service not bound: the app is started; back in the game the tips show
        ComponentName main = new ComponentName("com.playgame.havefun", "Main");
        // Registering a launcher activity without the keep-alive service makes the fragment start
        // that activity; the test reads the start request Robolectric recorded.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        TryStartVFragment.show(cb);
        TestSupport.idle();
        assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        // Pausing and resuming the demo is how the return to the game is simulated, which must
        // make the fail tips container visible and show a toast.
        demo.pause().resume();
        TestSupport.idle();
        assertEquals(View.VISIBLE, TestSupport.view("v_fragment_start_v_fail_tips_container").getVisibility());
        assertEquals("请您允许游戏启动摸摸鱼app", ShadowToast.getTextOfLatestToast());
        // Exit on the tips closes the fragment and adds "close" after the earlier "remind".
        TestSupport.view("v_fragment_start_v_fail_tips_exit").performClick();
        assertClosed(demo.get(), "remind", "close");

        ComponentName service = new ComponentName("com.playgame.havefun", "KeepAlive");
        // Once a service answering the keep-alive action is present as well, the fragment reports
        // "start" and closes.
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.playgame.havefun.action.KEEP_ALIVE"));
        TryStartVFragment.show(cb);
        assertClosed(demo.get(), "remind", "close", "start");
    }

    @Test
    public void hasNoArmLibsLooksForArm32Libraries() throws Exception {
        // An archive with an armeabi-v7a library counts as having arm libs, while one with only an
        // arm64-v8a library counts as having none, so only the 32-bit arm folder is looked for.
        assertFalse(PlayGamePackages.hasNoArmLibs(zip("lib/armeabi-v7a/libgame.so", "")));
        assertTrue(PlayGamePackages.hasNoArmLibs(zip("lib/arm64-v8a/libgame.so", "")));
    }

    @Test
    public void vAppNotSupportedClosesOrOpensTheDownloadPage() {
        DemoMainActivity activity = TestSupport.launch();
        VAppNotSupportTipsFragment.show(() -> events.add("close"));
        TestSupport.idle();
        // The update button starts a VIEW intent for the download page, read back from
        // Robolectric's record; exit then calls the close callback and removes the fragment.
        TestSupport.view("v_fragment_vapp_not_support_tips_update").performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/v_app/download", browser.getDataString());
        TestSupport.view("v_fragment_vapp_not_support_tips_exit").performClick();
        assertClosed(activity, "close");
    }

    @Test
    public void behaviourCheckFloatsOnlyWithEnvCheckOn() throws Exception {
        DemoMainActivity activity = TestSupport.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before the init with env_check on, no BehaviourCheckFloatView may be among the content's
        // direct children.
        assertNull(floatView(content));

        // the SDK init re-reads the settings from the context's assets: hand it the settings with env_check on
        String settings = new Scanner(activity.getAssets().open("lg_sdk_config.json"), "UTF-8").useDelimiter("\\A").next();
        AssetManager assets = new AssetManager();
        assets.addAssetPath(zip("assets/lg_sdk_config.json", settings.replace("\"env_check\":false", "\"env_check\":true")).getPath());
        try {
            // The wrapper returns the new assets, so init reads the changed settings while all
            // else comes from the activity; onInitSuccess stores the device id for the report
            // check.
            VGameCore.init(new ContextWrapper(activity) {
                public AssetManager getAssets() { return assets; }
            }, new LGSdkInitCallback() {
                public void onInitSuccess(String did, String iid, String ssid, String uuid) { events.add(did); }
                public void onInitFailed(int code, String msg) { }
            });
            TestSupport.idle();
            floatView(content).performClick();
            // The float view's click shows an AlertDialog whose message must hold the SDK version,
            // the device id from init and the login type.
            String report = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
            assertTrue(report, report.contains("SDK版本：1.4.5.0"));
            assertTrue(report, report.contains("设备ID：" + events.get(0)));
            assertTrue(report, report.contains("当前登录类型：有账号-弹窗"));
        } finally {
            // Runs even when an assert fails, re-initialising ConfigManager from the activity,
            // whose assets hold the unchanged settings.
            ConfigManager.init(activity);
        }
    }

    @Test
    public void noNetworkCardRetriesAndToastsWhenShownAgain() throws Exception {
        DemoMainActivity activity = TestSupport.launch();
        // Built from an empty attribute set, the card has no children until onFinishInflate runs.
        NoNetWorkCard card = new NoNetWorkCard(activity, Robolectric.buildAttributeSet().build());
        // a card for layouts (@Keep, set up in onFinishInflate): finish it as LayoutInflater does
        Method finishInflate = View.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(card);
        card.listenRetryClick(v -> events.add("retry"));
        card.findViewById(activity.getResources().getIdentifier("lg_tv_retry", "id", activity.getPackageName())).performClick();
        assertEquals(Arrays.asList("retry"), events);
        // Setting VISIBLE on a view that is already visible changes nothing and shows no toast;
        // only the change from GONE back to VISIBLE shows the network error toast.
        card.setVisibility(View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
        card.setVisibility(View.GONE);
        card.setVisibility(View.VISIBLE);
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainBrowserLoadsTheUrl() {
        TestSupport.launch();
        String url = "http://127.0.0.1:18480/game_sdk/light_game/protocol/user";
        // Shows the page with no JS bridge; its web view's last loaded URL must equal the one
        // passed in.
        BrowserNoJsFragment.show(url);
        TestSupport.idle();
        assertEquals(url, shadowOf((WebView) TestSupport.view("lg_browser_web_view")).getLastLoadedUrl());
    }

    /**
     * Idles first so pending callbacks and the fragment removal run before events and the fragment
     * manager are checked.
     */
    private void assertClosed(DemoMainActivity activity, String... expected) {
        TestSupport.idle();
        assertEquals(Arrays.asList(expected), events);
        assertNull(activity.getFragmentManager().findFragmentByTag("lg_main_dialog"));
    }

    /**
     * Writes one entry of UTF-8 text into a new file in the temporary folder, which the rule
     * deletes after the test; the file serves as a library archive or as an asset path.
     */
    private File zip(String entry, String text) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Looks only at direct children of the content view and returns the first float view, or null.
     */
    private static View floatView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BehaviourCheckFloatView) return content.getChildAt(i);
        }
        return null;
    }
}
