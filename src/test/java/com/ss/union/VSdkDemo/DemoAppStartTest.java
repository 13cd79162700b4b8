package com.ss.union.VSdkDemo;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.VSdkDemo.main.DemoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoAppStartTest {

    @Test
    public void appStartsAndListsPayAdsAndSettings() {
        DemoMainActivity activity = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> tips = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DemoTAG")) {
            tips.add(item.msg);
        }
        assertTrue(tips.toString(), tips.contains("sdk初始化完成"));

        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_function_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList(activity.getString(R.string.demo_pay), activity.getString(R.string.demo_ad),
                activity.getString(R.string.demo_settings)), titles);
    }

    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
