/*
 * Robolectric tests of EventBindMonthSelActivity, started with the bindMonthStr extra its callers
 * pass. The first test checks three things: the title, that the extra's two months become two list
 * rows with the selection bar shown, and that committing finishes with RESULT_OK and hands back
 * the string. The second test checks that the return icon finishes the screen.
 */
package com.yd.mgstarpro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The month picker the event forms open with their bound months: BaseActivity injects its views
 * and click handlers under the toolbar it adds, and the picked months go back in the form's text.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBindMonthSelActivityTest {

    @Test
    public void boundMonthsShowAndGoBackOnCommit() {
        Intent intent = new Intent().putExtra("bindMonthStr", "2024年3月、2024年10月");
        // setup() runs create through resume, so the views and their click handlers are bound
        // before findViewById looks them up.
        ActivityController<EventBindMonthSelActivity> c = Robolectric.buildActivity(EventBindMonthSelActivity.class, intent).setup();
        EventBindMonthSelActivity act = c.get();

        assertEquals("绑定月份", ((TextView) act.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView selRv = act.findViewById(R.id.selRv);
        // The two months in the extra, separated by 、, give two adapter rows.
        assertEquals(2, selRv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, act.findViewById(R.id.selInfoLl).getVisibility());

        act.findViewById(R.id.commitTv).performClick();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // No month was added or removed, so the result carries the incoming string exactly.
        assertEquals("2024年3月、2024年10月", shadowOf(act).getResultIntent().getStringExtra("bindMonthStr"));
    }

    @Test
    public void returnButtonLeavesTheScreen() {
        // An empty string means no bound months; the return icon must still close the screen.
        Intent intent = new Intent().putExtra("bindMonthStr", "");
        EventBindMonthSelActivity act = Robolectric.buildActivity(EventBindMonthSelActivity.class, intent).setup().get();
        act.findViewById(R.id.returnIv).performClick();
        assertTrue(act.isFinishing());
    }
}
