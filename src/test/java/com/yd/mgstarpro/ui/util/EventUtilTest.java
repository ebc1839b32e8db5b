package com.yd.mgstarpro.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bound months: EventBindMonthSelActivity's "yyyy年M月" items, the text shown on the event
 * screens, the form committed to the server and the form the server returns.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUtilTest {

    @Test
    public void pickedMonthsAreShownCommittedAndReadBack() {
        String shown = EventUtil.listToMonthStr(Arrays.asList("2024年10月", "2024年3月"));
        assertEquals(Arrays.asList("2024年10月", "2024年3月"), EventUtil.monthStrToList(shown));
        String committed = EventUtil.getCommitMonthStr(shown);
        assertEquals("2024-10,2024-03", committed);
        assertEquals(shown, EventUtil.dataMonthStrToShowStr(committed));
    }

    @Test
    public void noMonths() {
        assertEquals(0, EventUtil.monthStrToList(null).size());
        assertEquals("", EventUtil.getCommitMonthStr(null));
        assertNull(EventUtil.dataMonthStrToShowStr(""));
        assertNull(EventUtil.dataMonthStrToShowStr(null));
    }
}
