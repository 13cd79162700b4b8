/*
 * Launches the demo and checks two things: the init tip was recorded, and the list's section
 * titles, read from every row with a title view, are pay, ads and settings in that order.
 */
package com.ss.union.VSdkDemo;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ss.union.VSdkDemo.main.DemoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DemoAppStartTest {

    @Test
    public void appStartsAndListsPayAdsAndSettings() {
        DemoMainActivity activity = TestSupport.launch();
        assertTrue(TestSupport.tips().toString(), TestSupport.tips().contains("sdk初始化完成"));

        RecyclerView list = TestSupport.list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = TestSupport.item(list, i).findViewById(R.id.tv_function_title);
            // Rows with no title view, such as the list's head, add nothing.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList(activity.getString(R.string.demo_pay), activity.getString(R.string.demo_ad),
                activity.getString(R.string.demo_settings)), titles);
    }
}
