/*
 * Parses an app list from the address in the url property and prints each entry with its icon
 * size, then prints a position and a duration as timers, the percentage between them, and where
 * that percentage seeks to.
 */
package com.meldemex.music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example run: mvn -q test -Dtest=AppListExample -Durl=... -Dposition=... -Dduration=... */
@RunWith(RobolectricTestRunner.class)
public final class AppListExample {

	@Test
	public final void run() {
		new AppListParser().parseXmlData(System.getProperty("url"));
		for (AppEntry app : MusicPlayer.appList) {
			// The icon can be null, so its size is printed only when it is present.
			String image = app.getImage() == null ? "no image" : app.getImage().getWidth() + "x" + app.getImage().getHeight();
			System.out.println(app.getAppName() + " " + app.getAppUrl() + " " + image);
		}
		TimeUtils time = new TimeUtils();
		// Long.parseLong throws NumberFormatException when the property is missing or not a
		// number.
		long position = Long.parseLong(System.getProperty("position"));
		long duration = Long.parseLong(System.getProperty("duration"));
		int percent = time.getProgressPercentage(position, duration);
		// duration is cast to int here, so values above Integer.MAX_VALUE milliseconds wrap.
		System.out.println(time.milliSecondsToTimer(position) + " / " + time.milliSecondsToTimer(duration) + ", " + percent + "% seeks to " + time.progressToTimer(percent, (int) duration) + " ms");
	}
}
