/*
 * A launcher run through JUnit: main runs this class and exits with 0 on success or 1 on failure.
 * run starts the SDK server on its default port, builds the main activity and prints the list. It
 * then applies each -Dtap item in order. After each item it settles for -Dwait milliseconds (3000
 * by default) and prints any started activity and the top dialog. settle is the only clock: it
 * advances the main looper and prints DemoTAG lines and toasts once each. A main-thread crash is
 * passed to the default handler, the recorded crash is printed, and the JVM exits with 1.
 */
package com.ss.union.VSdkDemo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.union.VSdkDemo.main.DemoMainActivity;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.FunctionCall;
import com.ss.union.stub.apm.ApmMonitor;
import com.ss.union.stub.server.SdkStubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The demo's launcher on this machine: Robolectric hosts the app, the SDK server stand-in answers on 127.0.0.1.
 * -Dtap=2001:100,2003 types 100 into entry 2001, then taps entry 2003 (a code with no entry on screen, such
 * as LoginImpl's 1001, goes to FunctionCall as its tap would); #name taps the view with that id in the open
 * SDK page or dialog, #name:text types into it (@sms: the SMS code last delivered). Prints the entries on screen,
 * the DemoTAG lines and the toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRun {
    /**
     * Index of the next DemoTAG line, or of the next toast, still to print; these keep each one
     * from printing twice across settle calls.
     */
    private int printedLogs;
    private int printedToasts;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(DemoRun.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        SdkStubServer server = SdkStubServer.start(SdkStubServer.DEFAULT_PORT);
        Activity activity = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
        settle(1000);
        RecyclerView list = TestSupport.list(activity);
        printList(list);
        String taps = System.getProperty("tap", "");
        // Empty items, from an unset property or a trailing comma, are skipped.
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) continue;
            // Limit 2 keeps everything after the first colon, even further colons, as the text to
            // type.
            String[] parts = tap.trim().split(":", 2);
            System.out.println("== tap " + tap.trim() + " ==");
            // Items starting with # are looked up by view id, and the rest by entry code. A code
            // that is not a number makes Integer.parseInt throw NumberFormatException.
            View target = parts[0].startsWith("#") ? TestSupport.view(parts[0].substring(1)) : TestSupport.entry(list, Integer.parseInt(parts[0]));
            if (target == null && parts[0].startsWith("#")) {
                // a view of the list's head (such as #iv_logo): scrolled back on screen
                list.scrollToPosition(0);
                settle(0);
                target = TestSupport.view(parts[0].substring(1));
            }
            if (target == null && !parts[0].startsWith("#")) {
                System.out.println("(no such entry on screen: handed to FunctionCall as its tap would)");
                // The code string serves as both the title and the code of the entry handed to
                // FunctionCall.
                FunctionCall.getInstance(activity).handleClick(FunctionSubTitle.get(parts[0], Integer.parseInt(parts[0])));
            } else if (target == null) {
                System.out.println("(not on screen)");
            } else if (parts.length > 1) {
                // When the target is not an EditText itself, the text goes into its first visible
                // EditText, found depth-first.
                EditText input = target instanceof EditText ? (EditText) target : findEdit(target);
                input.setText("@sms".equals(parts[1]) ? server.lastSmsCode() : parts[1]);
            } else if (!target.isEnabled()) {
                System.out.println("(disabled)");
            } else {
                target.performClick();
            }
            // Integer.getInteger reads the "wait" system property and falls back to 3000 when it
            // is unset or not a number.
            settle(Integer.getInteger("wait", 3000));
            Activity started = TestSupport.startRequested();
            if (started != null) {
                System.out.println("-- started " + started.getClass().getSimpleName() + " --");
                print(started.getWindow().getDecorView(), "  ");
            }
            Dialog page = TestSupport.topDialog();
            if (page != null) {
                System.out.println("-- open page --");
                print(page.getWindow().getDecorView(), "  ");
            }
        }
        // The list is printed again at the end only when taps were given.
        if (!taps.trim().isEmpty()) printList(list);
    }

    // prints every entry, then scrolls back to the top (the head and first section on screen for #id taps)
    private void printList(RecyclerView list) {
        System.out.println("== on screen ==");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view first, because findViewHolderForAdapterPosition
            // only finds holders that are laid out.
            list.scrollToPosition(i);
            settle(50);
            print(list.findViewHolderForAdapterPosition(i).itemView, "");
        }
        list.scrollToPosition(0);
        settle(50);
    }

    private void settle(int millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even settle(0) makes one pass. The end time is wall-clock, while each
        // pass advances the looper 100 ms and sleeps 20 ms. So settle(1000) runs up to about 50
        // passes and can move the looper several seconds ahead.
        do {
            RuntimeException crash = null;
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                crash = e;
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DemoTAG");
            for (; printedLogs < logs.size(); printedLogs++) {
                System.out.println("DemoTAG: " + logs.get(printedLogs).msg);
            }
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; printedToasts < toasts.size(); printedToasts++) {
                // The toast's text is read from a private field of its shadow through reflection.
                System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(printedToasts)), "text"));
            }
            if (crash != null) {
                // the app crashed on its main thread: handed to the uncaught-exception handler as on a device
                System.out.println("crash: " + crash);
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
                // Reads what ApmMonitor recorded when the default handler ran.
                System.out.println("crash monitor recorded: " + ApmMonitor.lastCrash().error + ", tags " + ApmMonitor.lastCrash().tags);
                System.exit(1);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignore) {
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        // && binds tighter than ||, so the id is shown for EditTexts, and for other views only
        // when they have an id and a click listener.
        String id = view.getId() > 0 && view.hasOnClickListeners() || view instanceof EditText
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof WebView) {
            System.out.println(indent + "web: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]" + id);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + id);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only groups are descended into, and the children of a clickable group are
                // indented two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + (view.hasOnClickListeners() ? "  " : ""));
            }
        }
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
