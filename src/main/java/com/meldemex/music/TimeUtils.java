/*
 * Converts playback positions between milliseconds, whole percentages and timer text for a
 * progress display.
 */
package com.meldemex.music;

public final class TimeUtils {
	
	/**
	 * Both values are truncated to whole seconds first: 30500 of 120000 ms gives 30/120, so 25.
	 */
	public final int getProgressPercentage(long currentDuration, long totalDuration) {
		long totalSeconds = (int) (totalDuration / 1000);
		long currentSeconds = (int) (currentDuration / 1000);
		return (int) (((double) currentSeconds / totalSeconds) * 100.0);
	}

	/**
	 * 3725000 ms gives "1:2:05"; minutes are not zero-padded and the hour part is omitted when it
	 * is zero.
	 */
	public final String milliSecondsToTimer(long milliseconds) {
		int hours = (int)(milliseconds / 3600000);
		int minutes = ((int)(milliseconds % 3600000)) / 60000;
		int seconds = (int)((milliseconds % 3600000) % 60000 / 1000);
		String hoursPart = hours > 0 ? new StringBuilder(String.valueOf(hours)).append(":").toString() : "";
		String secondsPart = seconds < 10 ? "0" + seconds : "" + seconds;
		return new StringBuilder(String.valueOf(hoursPart)).append(minutes).append(":").append(secondsPart).toString();
	}

	public final int progressToTimer(int progress, int totalDuration) {
		// progress 50 of 200000 ms gives 0.5 × 200 = 100 s, returned as 100000 ms.
		return ((int)((((double) progress) / 100.0) * (totalDuration / 1000))) * 1000;
	}
}
