package com.example.administrator.ylyx_user.tool;

import android.app.Activity;

import java.util.LinkedList;

/** The open activities, so that the app can close them all. */
public class ExitActivity {

	private static final ExitActivity exitActivity = new ExitActivity();

	private final LinkedList<Activity> activities = new LinkedList<Activity>();

	public static ExitActivity getInstance() {
		return exitActivity;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
