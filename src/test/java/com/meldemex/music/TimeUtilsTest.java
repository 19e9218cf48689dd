/*
 * Checks the time helpers' truncation and formatting against fixed millisecond values.
 */
package com.meldemex.music;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public final class TimeUtilsTest {

	private final TimeUtils time = new TimeUtils();

	@Test
	public final void percentageTruncatesToWholeSecondsFirst() {
		// 90500 and 181000 become 90 and 181 seconds, and 90/181 is about 49.7, which is expected
		// as 49.
		assertEquals(49, this.time.getProgressPercentage(90500, 181000));
	}

	@Test
	public final void timerPutsHoursInFrontAndPadsSeconds() {
		assertEquals("1:05", this.time.milliSecondsToTimer(65000));
		assertEquals("1:2:05", this.time.milliSecondsToTimer(3725000));
	}

	@Test
	public final void progressSeeksToWholeSeconds() {
		// 50 percent of 181500 is 90750 ms, which is expected to come back as the whole second
		// 90000.
		assertEquals(90000, this.time.progressToTimer(50, 181500));
	}
}
