/*
 * Checks the main list: the head row at position 0 (version, logo, language switch) and the
 * section rows below it, whose entries sit in function_container. JUnit creates a new instance for
 * each test, so the field initializers launch a fresh activity every time. reset turns debug off
 * and sets the locale back to Chinese after each test, undoing what the logo taps and the language
 * switch change. texts and strings compare the list's visible texts with LIST resolved for a given
 * locale. entry(position, index) reaches one entry of a section.
 */
package com.ss.union.VSdkDemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.VSdkDemo.login.DemoUnBindActivity;
import com.ss.union.VSdkDemo.main.DemoMainActivity;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.FunctionCall;
import com.ss.union.VSdkDemo.main.func.ObserverProxy;
import com.ss.union.VSdkDemo.utils.LGDemoUtils;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    /**
     * The texts expected below the head, in order: section titles, entry labels and input hints,
     * as texts() collects them.
     */
    private static final int[] LIST = {R.string.demo_base_function, R.string.demo_pay, R.string.demo_input_amount,
            R.string.demo_no_account_pay, R.string.demo_ad, R.string.demo_preload_rewarded_ad,
            R.string.demo_fullscreen_rewarded_ad, R.string.demo_preload_interstitial_ad,
            R.string.demo_popup_interstitial_ad, R.string.demo_show_banner_ad_top, R.string.demo_close_banner_ad_top,
            R.string.demo_show_banner_ad_bottom, R.string.demo_close_banner_ad_bottom,
            R.string.demo_show_reward_topBanner_ad, R.string.demo_other_function, R.string.demo_settings,
            R.string.demo_init_sdk, R.string.demo_user_protocol, R.string.demo_privacy_policy,
            R.string.demo_show_identify_protocol};
    private DemoMainActivity activity = TestSupport.launch();
    private RecyclerView list = TestSupport.list(activity);

    @After
    public void reset() {
        LGDemoUtils.setDebug(false);
        LGDemoUtils.setLocale(Locale.CHINA);
    }

    @Test
    public void listShowsHeadSectionsAndEntriesThatReachTheirImpl() {
        assertEquals(activity.getString(R.string.demo_sdk_version, VGameCore.getDebugService().getSdkVersion()),
                ((TextView) TestSupport.item(list, 0).findViewById(R.id.tv_sdk_version)).getText().toString());
        // Every section is open at launch, so all of its entries appear.
        assertEquals(strings(activity), texts());
        // The section rows at positions 2, 3 and 5 must each show a logo drawable.
        for (int position : new int[]{2, 3, 5}) {
            assertNotNull(((ImageView) TestSupport.item(list, position).findViewById(R.id.iv_function_logo)).getDrawable());
        }

        entry(2, 1).performClick(); // 2003
        TestSupport.awaitTip("code=");
        entry(5, 0).performClick(); // 14007
        // 14007 runs init again, so a second init tip must appear.
        TestSupport.await(() -> Collections.frequency(TestSupport.tips(), "sdk初始化完成") == 2);
        // Code 1004 has no entry on screen, so it goes straight to FunctionCall with an empty
        // title.
        FunctionCall.getInstance(activity).handleClick(FunctionSubTitle.get("", 1004));
        assertEquals("isVisitor:false", TestSupport.awaitTip("isVisitor:"));
    }

    @Test
    public void foldedSectionAndTypedAmountSurviveTheRebuild() {
        ((EditText) entry(2, 0).findViewById(R.id.et_function_detail)).setText("66");
        TestSupport.item(list, 2).findViewById(R.id.rl_function_show_more).performClick();
        assertPayFolded(true);
        // The language switch rebuilds the list. Both the fold state of section 2 and the amount
        // typed there must survive the rebuild.
        TestSupport.item(list, 0).findViewById(R.id.iv_lan_switch).performClick();
        TestSupport.idle();
        assertPayFolded(true);
        assertEquals("66", ((EditText) entry(2, 0).findViewById(R.id.et_function_detail)).getText().toString());
        TestSupport.item(list, 2).findViewById(R.id.rl_function_show_more).performClick();
        assertPayFolded(false);
    }

    @Test
    public void amountTypedInto2001IsWhatPayImplPays() {
        ((EditText) entry(2, 0).findViewById(R.id.et_function_detail)).setText("257");
        entry(2, 1).performClick();
        assertEquals("code=-2 || msg =用户未支付", TestSupport.awaitTip("code="));
        // The amount typed into 2001 must show up in the first PayChannel log line as
        // total_amount.
        assertTrue(ShadowLog.getLogsForTag("PayChannel").get(0).msg.contains("total_amount=257"));
    }

    @Test
    public void reboundRowsShowTheirOwnEntryAndTypingDispatchesOnce() {
        List<String> dispatched = new ArrayList<>();
        // Registered before the rebuild. After the rows are rebound, typing must reach observers
        // exactly once with code 2001.
        ObserverProxy.getInstance().register((value, code) -> dispatched.add(code + ":" + value));
        TestSupport.item(list, 0).findViewById(R.id.iv_lan_switch).performClick(); // the rebuild rebinds the pay rows
        TestSupport.idle();
        ((EditText) entry(2, 0).findViewById(R.id.et_function_detail)).setText("66");
        assertEquals("[2001:66]", dispatched.toString());

        RecyclerView.ViewHolder pay = list.findViewHolderForAdapterPosition(2);
        // Binding position 5 into the pay holder turns its first entry into settings' first entry,
        // which has a label and no input.
        list.getAdapter().bindViewHolder(pay, 5); // recycled for the settings section
        View first = ((ViewGroup) pay.itemView.findViewById(R.id.function_container)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_function_detail).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.et_function_detail).getVisibility());
    }

    @Test
    public void languageSwitchTurnsTheListEnglishAndBack() {
        // A context with an English configuration resolves the expected English strings; the
        // activity itself still resolves the Chinese ones.
        Configuration english = new Configuration(activity.getResources().getConfiguration());
        english.setLocale(Locale.ENGLISH);
        Context en = activity.createConfigurationContext(english);
        List<String> chinese = strings(activity);
        View lanSwitch = TestSupport.item(list, 0).findViewById(R.id.iv_lan_switch);

        lanSwitch.performClick();
        TestSupport.idle();
        assertEquals(strings(en), texts());
        assertEquals("Game SDK feature demo", label(TestSupport.item(list, 0).findViewById(R.id.tv_sdk_desc)));
        lanSwitch.performClick();
        TestSupport.idle();
        assertEquals(chinese, texts());
        assertEquals("游戏SDK功能演示", label(TestSupport.item(list, 0).findViewById(R.id.tv_sdk_desc)));
    }

    @Test
    public void sixQuickTapsOnTheLogoTurnOnDebugEntries() {
        View logo = TestSupport.item(list, 0).findViewById(R.id.iv_logo);
        // Each idleFor(3100) opens a gap of over 3 s before a run of five quick taps. The sixth
        // tap after the second run turns debug on and disables the logo, and the ten taps alone
        // must not do so.
        TestSupport.idleFor(3100);
        for (int i = 0; i < 5; i++) shadowOf(logo).checkedPerformClick();
        TestSupport.idleFor(3100);
        for (int i = 0; i < 5; i++) shadowOf(logo).checkedPerformClick();
        assertFalse(TestSupport.tips().contains("开启debug环境"));
        shadowOf(logo).checkedPerformClick();
        TestSupport.idle();
        assertTrue(TestSupport.tips().contains("开启debug环境"));
        assertFalse(logo.isEnabled());

        assertEquals(activity.getString(R.string.demo_preload_new_interstitial_ad), label(entry(3, 0)));
        assertEquals(activity.getString(R.string.demo_show_new_interstitial_ad), label(entry(3, 1)));
        assertEquals(activity.getString(R.string.demo_trigger_crash) + " " + activity.getString(R.string.demo_test_tips),
                label(entry(5, 0)));
        ViewGroup ads = TestSupport.item(list, 3).findViewById(R.id.function_container);
        // With debug on, the ads section holds 11 entries, and every entry but the last has a
        // visible divider.
        assertEquals(11, ads.getChildCount());
        for (int i = 0; i < ads.getChildCount(); i++) {
            assertEquals("divider under entry " + i, i < 10 ? View.VISIBLE : View.GONE,
                    ads.getChildAt(i).findViewById(R.id.divide_line).getVisibility());
        }
    }

    @Test
    public void commonDialogShowsTextLeftDismissesRightRunsItsListener() {
        FunctionCall.getInstance(activity).handleClick(FunctionSubTitle.get("", 1006));
        // The 1006 tap only records an intent, so the unbind activity is built here from that
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DemoUnBindActivity unbind = Robolectric.buildActivity(DemoUnBindActivity.class, intent).setup().get();
        unbind.findViewById(R.id.demo_unbind_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("解除授权", label(dialog.findViewById(R.id.demo_common_dialog_title)));
        assertTrue(label(dialog.findViewById(R.id.demo_common_dialog_content)).startsWith("解除后"));
        // The weakness button only dismisses the dialog and no unbind tip is logged. The enhance
        // button dismisses it and runs the unbind, which logs "UNBIND_ACCOUNT :".
        dialog.findViewById(R.id.lg_sdk_common_weakness_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TestSupport.tips().stream().noneMatch(t -> t.startsWith("UNBIND_ACCOUNT")));

        unbind.findViewById(R.id.demo_unbind_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lg_sdk_common_enhance_btn).performClick();
        assertFalse(dialog.isShowing());
        TestSupport.awaitTip("UNBIND_ACCOUNT :");
    }

    private void assertPayFolded(boolean folded) {
        View pay = TestSupport.item(list, 2);
        assertEquals(folded ? View.GONE : View.VISIBLE, pay.findViewById(R.id.function_container).getVisibility());
        // Folded means the container is gone, the arrow sits at 0 degrees instead of 180, and the
        // header's divider is visible.
        assertEquals(folded ? 0f : 180f, pay.findViewById(R.id.iv_fold).getRotation(), 0f);
        assertEquals(folded ? View.VISIBLE : View.GONE, pay.findViewById(R.id.divide_line_header).getVisibility());
    }

    private View entry(int position, int index) {
        return ((ViewGroup) TestSupport.item(list, position).findViewById(R.id.function_container)).getChildAt(index);
    }

    private static String label(View view) {
        View detail = view.findViewById(R.id.tv_function_detail);
        // Entry rows keep their label in tv_function_detail; any other view is read as a TextView
        // itself.
        return ((TextView) (detail != null ? detail : view)).getText().toString();
    }

    private static List<String> strings(Context context) {
        List<String> strings = new ArrayList<>();
        for (int id : LIST) strings.add(context.getString(id));
        return strings;
    }

    /** What the list shows below the head: titles, entry labels, input hints. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) collect(TestSupport.item(list, i), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees are skipped, so a folded section contributes only its title.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested before TextView, which it extends, so an input contributes its hint
        // rather than the typed amount.
        if (view instanceof EditText) {
            texts.add(((EditText) view).getHint().toString());
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
