/*
 * Drives the demo's ad entries with TestSupport taps and reads the result in two ways: the ad
 * views stacked over the activity's content, and the tips the demo records. Each test launches a
 * fresh activity and taps entry codes. When a full-screen ad is closed, the test checks that the
 * last tip is REWARDED followed by the expected ad type number. ads, lastTip and closeAd are the
 * shared probes. closeAd only works while an ad is up, because it clicks the view with id
 * "closeButton". The CPS test rebuilds the packaged config so that requested ad ids are mapped to
 * other slot names.
 */
package com.ss.union.VSdkDemo;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.union.VSdkDemo.main.func.impl.AdImpl;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.stub.ad.AdNetwork;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The demo's ad entries, the splash, the CPS ad-id swap, through the ad-network stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Prefix of the tip logged when a closed ad grants its reward; the tests append the expected
     * ad type number.
     */
    private static final String REWARDED = "播放广告成功，发放奖励。传入广告类型 = ";

    /** The ads over the demo: their text, and "top"/"bottom" for banners. */
    private static List<String> ads(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> ads = new ArrayList<>();
        // Index 0 is skipped as the demo's own view, so only the views added on top of it count.
        // Each ad is a ViewGroup whose first child is its label, and its FrameLayout gravity marks
        // a top or bottom banner. For example, a top banner reads as its label plus " top".
        for (int i = 1; i < content.getChildCount(); i++) {
            ViewGroup ad = (ViewGroup) content.getChildAt(i);
            int gravity = ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity;
            ads.add(((TextView) ad.getChildAt(0)).getText() + (gravity == Gravity.TOP ? " top" : gravity == Gravity.BOTTOM ? " bottom" : ""));
        }
        return ads;
    }

    private static String lastTip() {
        // Throws IndexOutOfBoundsException if no tip was recorded yet, so it is called only after
        // a step that logs one.
        List<String> tips = TestSupport.tips();
        return tips.get(tips.size() - 1);
    }

    private static void closeAd() {
        TestSupport.view("closeButton").performClick();
        // Idling after the click lets the close callbacks, and the reward tip, arrive before the
        // caller asserts.
        TestSupport.idle();
    }

    @Test
    public void preloadKeepsTheAdTheShowUsesAndClosingItRewards() {
        Activity activity = TestSupport.launch();
        TestSupport.debugOn(activity);
        // Each row holds the preload entry code, the show entry code, and the ad type number
        // expected at the end of the reward tip. ids[i] is the label the show for that row must
        // display.
        int[][] jobs = {{4011, 4001, 0}, {4012, 4004, 4}, {4013, 4002, 7}};
        String[] ids = {"广告 ad_reward_1", "广告 ad_inter_1", "广告 ad_full_1"};
        for (int i = 0; i < 3; i++) {
            TestSupport.tapEntry(activity, jobs[i][0]);
            assertEquals(true, lastTip().startsWith("开始请求预加载"));
            // The show is clicked and checked with no idle step in between, so the check passes
            // only if the ad kept by the preload is displayed.
            TestSupport.entry(TestSupport.list(activity), jobs[i][1]).performClick();
            assertEquals(Arrays.asList(ids[i]), ads(activity)); // shown at once: no new load
            closeAd();
            assertEquals(REWARDED + jobs[i][2], lastTip());
        }
    }

    @Test
    public void bannersShowOnceCloseAndAskToBeShownFirst() {
        Activity activity = TestSupport.launch();
        String[] places = {"Top", "Bottom"};
        for (int i = 0; i < 2; i++) {
            // 4007 and 4008 show and close the top banner; adding 2 * i moves to 4009 and 4010 for
            // the bottom one.
            TestSupport.tapEntry(activity, 4007 + 2 * i);
            assertEquals(Arrays.asList("广告 ad_banner_1 " + places[i].toLowerCase()), ads(activity));
            // A second show tap leaves a single banner and logs the already-shown tip instead; a
            // second close tap then logs the show-it-first tip, and these make the four tips
            // compared below.
            TestSupport.tapEntry(activity, 4007 + 2 * i);
            TestSupport.tapEntry(activity, 4008 + 2 * i);
            assertEquals(0, ads(activity).size());
            TestSupport.tapEntry(activity, 4008 + 2 * i);
            List<String> tips = TestSupport.tips();
            assertEquals(Arrays.asList(places[i] + " Banner广告，展示 ", places[i] + " Banner广告，已展示",
                    places[i] + " Banner广告，关闭", "请先展示" + places[i] + " Banner广告"), tips.subList(tips.size() - 4, tips.size()));
        }
    }

    @Test
    public void rewardedAdAndTopBannerTogether() {
        Activity activity = TestSupport.launch();
        // Entry 4014 opens a rewarded ad and the top banner together. The banner outlives the
        // rewarded ad, which is why 4008 can still close it afterwards.
        TestSupport.tapEntry(activity, 4014);
        assertEquals(Arrays.asList("广告 ad_reward_1", "广告 ad_banner_1 top"), ads(activity));
        assertEquals("Top Banner广告，展示 ", lastTip());
        closeAd();
        assertEquals(REWARDED + 0, lastTip());
        TestSupport.tapEntry(activity, 4008);
        assertEquals("Top Banner广告，关闭", lastTip());
    }

    @Test
    public void splashSkippedOrRunningOutEndsInTheGamePage() {
        TestSupport.launch();
        AdImpl.showSplashAd();
        TestSupport.idle();
        // The first splash is ended with its skip button. The second is left alone, and 10000 ms
        // of idling lets it run out by itself. Both runs must end in the same end-of-flow tip.
        closeAd();
        AdImpl.showSplashAd();
        TestSupport.idleFor(10000);
        String end = "开屏广告流程结束，游戏需要在此回调中跳转到游戏主界面";
        assertEquals(Arrays.asList("sdk初始化完成", "开屏广告，展示", "开屏广告，点击跳过", "开屏广告，关闭", end,
                "开屏广告，展示", "开屏广告，关闭", end), TestSupport.tips());
    }

    @Test
    public void adsFailWithoutInitOrWithoutActivity() throws Exception {
        Activity activity = TestSupport.launch();
        // Initializing again with null settings leaves the SDK not ready, so both the ad entry and
        // the splash fail with code -204.
        VGameCore.init(TestSupport.withSettings(null), new SdkSettingsTest.InitResult());
        TestSupport.idle();
        TestSupport.tapEntry(activity, 4001);
        assertEquals("播放广告失败，code = -204 msg = SDK还未初始化完成", lastTip());
        AdImpl.showSplashAd();
        assertEquals("开屏广告失败，code = -204 msg = SDK还未初始化完成", lastTip());

        // Entry 14007 runs init again. The ad request is then made and the activity finished
        // before any idling, so the show finds no page and fails with -205.
        TestSupport.tapEntry(activity, 14007);
        TestSupport.entry(TestSupport.list(activity), 4001).performClick();
        activity.finish();
        TestSupport.idle();
        assertEquals("播放广告失败，code = -205 msg = 没有可展示广告的页面", lastTip());
    }

    @Test
    public void cpsChannelSwapsTheAdIdOnEachRequest() throws Exception {
        Activity activity = TestSupport.launch();
        // The path is relative to the working directory, so the test must run from the module
        // directory.
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/lg_sdk_config.json")), "UTF-8"));
        // ad_reward_1 maps to cps_reward, which is then registered with AdNetwork, so the reward
        // ad shows under the swapped id. ad_banner_1 maps to cps_none, which is never registered,
        // so the top banner fails with 40006 naming cps_none.
        settings.put("cps", new JSONObject("{\"channel\":\"c1\",\"ad_ids\":{\"ad_reward_1\":\"cps_reward\",\"ad_banner_1\":\"cps_none\"}}"));
        VGameCore.init(TestSupport.withSettings(settings.toString()), new SdkSettingsTest.InitResult());
        AdNetwork.addSlot("cps_reward");
        TestSupport.tapEntry(activity, 4001);
        assertEquals(Arrays.asList("广告 cps_reward"), ads(activity));
        closeAd();
        assertEquals(REWARDED + 0, lastTip());
        TestSupport.tapEntry(activity, 4007);
        assertEquals("Top Banner广告失败，code = 40006 msg = 广告位不存在: cps_none", lastTip());
    }
}
