/*
 * Keeps one static mutable list of app entries, shared across the process and read by tests after
 * parsing.
 */
package com.meldemex.music;

import java.util.ArrayList;

public final class MusicPlayer {

	public static ArrayList<AppEntry> appList = new ArrayList<AppEntry>();
}
