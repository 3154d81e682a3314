package com.example.administrator.ylyx_user.tool;

import android.os.SystemClock;

public class ClickTool {

	private static final long INTERVAL = 800;

	/** So that the first click is never fast, even on a clock that starts at 0. */
	private static long lastClickTime = -INTERVAL;

	/** @return true for a click that comes within INTERVAL ms after the last one let through */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		// A clock that went back (timeD <= 0) never makes a click fast.
		if (0 < timeD && timeD < INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
