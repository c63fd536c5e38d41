/*
 * Checks that calculateProgress reads the time=hh:mm:ss.xx field of a progress line and returns it
 * as a whole percent of the given total seconds, and that a line with no time field gives 0.
 */
package com.draravik.mynameringtone.main.AsyncFol;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncUtilsTest {

    @Test
    public void progressIsTheTimeFieldAsAPercentOfTheWhole() {
        String line = "size=     240kB time=00:01:30.50 bitrate= 21.8kbits/s speed=52x";
        // 00:01:30.50 is 90.5 s of 180 s, about 50.3 percent, which comes back as 50.
        assertEquals(50, AsyncUtils.calculateProgress(RuntimeEnvironment.getApplication(), line, 180f));
        assertEquals(100, AsyncUtils.calculateProgress(RuntimeEnvironment.getApplication(),
                "time=01:00:00.00", 3600f));
    }

    @Test
    public void aLineWithoutATimeGivesZero() {
        assertEquals(0, AsyncUtils.calculateProgress(RuntimeEnvironment.getApplication(),
                "Press [q] to stop", 10f));
    }
}
