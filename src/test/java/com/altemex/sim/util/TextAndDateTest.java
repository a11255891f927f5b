/*
 * Checks two helpers: TextUtil.filterSegments, which keeps the segments found in a second text,
 * and the tomorrow label of DateUtil.formatAlarmTime.
 */
package com.altemex.sim.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.sim.res.R;
import com.altemex.sim.res.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAndDateTest {

    @Test
    public void keptSegmentsAreJoinedWithoutATrailingSeparator() {
        assertEquals("七里香", TextUtil.filterSegments("晴天;七里香", "周杰伦 七里香"));
        // Only A and B occur in the second text, joined with the first text's separator and no
        // trailing one.
        assertEquals("A&B", TextUtil.filterSegments("A&B&C", "A B"));
        // When no segment matches, the expected result is the first segment.
        assertEquals("晴天", TextUtil.filterSegments("晴天,七里香", "稻香"));
    }

    @Test
    public void theLastMomentOfTomorrowIsStillTomorrow() {
        // ResUtil must be set up because the label comes from its strings.
        RuntimeEnvironment.getApplication().getFilesDir().mkdirs();
        ResUtil.initContext(RuntimeEnvironment.getApplication());
        ResUtil.init(true);
        // Start of today plus 48 hours is midnight after tomorrow; one millisecond less is
        // tomorrow's last moment.
        long dayAfterTomorrow = DateUtil.startOfDay(DateUtil.currentMillis()) + 2 * 24 * 3600 * 1000L;
        String text = DateUtil.formatAlarmTime(dayAfterTomorrow - 1);
        assertTrue(text, text.startsWith(ResUtil.getString(R.string.alarm_tomorrow)));
    }
}
