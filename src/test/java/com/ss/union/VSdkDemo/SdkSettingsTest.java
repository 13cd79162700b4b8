/*
 * Checks SDK initialisation and the demo's Settings and debug entries under Robolectric. Most
 * tests launch the demo through TestSupport and tap an entry by its function code. They then read
 * DemoTAG tips, log lines, the latest dialog, shadows of web views and media players, or the crash
 * record kept by ApmMonitor. The init failure test calls VGameCore.init directly with a context
 * whose assets hold a chosen settings file. The crash test drives its countdown by advancing the
 * main looper clock one second at a time.
 */
package com.ss.union.VSdkDemo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.stub.apm.ApmMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SDK init and the Settings entries, the crash test, the debug service. */
@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {

    /**
     * Keeps the last init outcome as one string, "success" or the failure code, a space and the
     * message, so a test can compare it in a single assert.
     */
    static class InitResult implements LGSdkInitCallback {
        String value;

        @Override
        public void onInitSuccess(String did, String iid, String ssid, String uuid) {
            value = "success";
        }

        @Override
        public void onInitFailed(int code, String msg) {
            value = code + " " + msg;
        }
    }

    @Test
    public void startAndReinitReportTheSameDeviceIds() {
        Activity activity = TestSupport.launch();
        // Launch runs the first init and entry 14007 runs it again, so two identical tips are
        // expected. The two lines logged under tag "test" must match and contain no "null",
        // showing the device ids survive the second init.
        TestSupport.tapEntry(activity, 14007);
        assertEquals(Arrays.asList("sdk初始化完成", "sdk初始化完成"), TestSupport.tips());
        List<ShadowLog.LogItem> inits = ShadowLog.getLogsForTag("test");
        assertEquals(inits.get(0).msg, inits.get(1).msg);
        assertFalse(inits.get(0).msg, inits.get(0).msg.contains("null"));
    }

    @Test
    public void unreadableOrAppIdLessSettingsFailInitAndNothingNeedingInitShows() throws Exception {
        TestSupport.launch();
        // Two cases. A null settings file gives a context with the system assets and so no
        // lg_sdk_config.json. The JSON given has an app section but no app_id. Both must fail with
        // code -1.
        for (String settings : new String[]{null, "{\"app\":{\"api_host\":\"127.0.0.1:18480\"}}"}) {
            InitResult result = new InitResult();
            VGameCore.init(TestSupport.withSettings(settings), result);
            TestSupport.idle();
            assertEquals("-1 SDK配置文件(lg_sdk_config.json)读取失败或缺少app_id", result.value);
            // After a failed init the version dialog must not appear, so the latest dialog stays
            // null in both cases.
            VGameCore.getDebugService().showSdkVersion();
            TestSupport.idle();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void protocolEntriesOpenTheirPageWithTheJsBridgeAndBackClosesIt() {
        Activity activity = TestSupport.launch();
        String[] pages = {"user", "privacy", "identify"};
        // Entries 14008, 14009 and 14010 open the user, privacy and identify pages in that order,
        // so the index i picks both the code and the expected path suffix.
        for (int i = 0; i < 3; i++) {
            TestSupport.tapEntry(activity, 14008 + i);
            WebView web = TestSupport.view("lg_browser_web_view");
            assertEquals("http://127.0.0.1:18480/game_sdk/light_game/protocol/" + pages[i], shadowOf(web).getLastLoadedUrl());
            // The page must expose a JavaScript interface named lgsdk, and the back button must
            // leave the dialog closed before the next entry is tapped.
            assertNotNull(shadowOf(web).getJavascriptInterface("lgsdk"));
            TestSupport.view("lg_browser_back").performClick();
            TestSupport.idleFor(500);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void crashTestCancelCallsBackAndOkCountsDownToACrashTheMonitorRecordsWithTheTag() {
        Activity activity = TestSupport.launch();
        // Entry 14003 is a debug entry, so six logo taps enable it first.
        TestSupport.debugOn(activity);
        TestSupport.tapEntry(activity, 14003);
        // Cancel still reports a crash with the message "test crash" and the custom tag to
        // ApmMonitor, and closes the dialog.
        TestSupport.view("v_fragment_trigger_crash_tips_cancel").performClick();
        TestSupport.idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("test crash", ApmMonitor.lastCrash().error.getMessage());
        assertEquals("custom_android_value", ApmMonitor.lastCrash().tags.get("v_demo_custom_tags"));

        TestSupport.tapEntry(activity, 14003);
        TestSupport.view("v_fragment_trigger_crash_tips_ok").performClick();
        TextView countdown = TestSupport.view("lg_trigger_crash_toast_text");
        List<String> counts = new ArrayList<>();
        try {
            // Each pass reads the countdown text and then advances the looper one second. The five
            // readings run from 5s down to 1s, and a later advance throws the
            // NullPointerException, so fail is reached only if no crash comes.
            for (int i = 0; i < 6; i++) {
                counts.add(countdown.getText().toString());
                TestSupport.idleFor(1000);
            }
            fail("no crash");
        } catch (NullPointerException crash) {
            // on a device the main thread hands it to the uncaught-exception handler
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, ApmMonitor.lastCrash().error);
        }
        assertEquals(Arrays.asList("5s后触发崩溃", "4s后触发崩溃", "3s后触发崩溃", "2s后触发崩溃", "1s后触发崩溃"), counts);
        assertEquals("custom_android_value", ApmMonitor.lastCrash().tags.get("v_demo_custom_tags"));
    }

    @Test
    public void debugServiceShowsVersionsAndPlaysMusicLoopingUntilStopped() {
        Activity activity = TestSupport.launch();
        TextView version = TestSupport.item(TestSupport.list(activity), 0).findViewById(R.id.tv_sdk_version);
        // The head item shows the demo_sdk_version string formatted with 1450, and the debug
        // dialog must list LG_SDK_VERSION_CODE as 1450.
        assertEquals(activity.getString(R.string.demo_sdk_version, "1450"), version.getText().toString());
        VGameCore.getDebugService().showSdkVersion();
        TestSupport.idle();
        TextView versions = TestSupport.view("lg_sdk_version_content");
        assertTrue(versions.getText().toString(), versions.getText().toString().contains("LG_SDK_VERSION_CODE: 1450"));

        final List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 60000 ms length and no preparation delay, and the create
        // listener captures each MediaPlayer the SDK makes so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VGameCore.getDebugService().playBackgroundMusic();
        TestSupport.idle();
        assertTrue(players.get(0).isPlaying() && players.get(0).isLooping());
        VGameCore.getDebugService().stopBackgroundMusic();
        // Stopping must release the player, which the shadow reports as state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
