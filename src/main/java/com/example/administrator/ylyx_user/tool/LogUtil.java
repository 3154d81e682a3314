/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.example.administrator.ylyx_user.tool;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "ylyx_user";

	public void d(String msg) {
		Log.d(TAG, msg);
	}
}
