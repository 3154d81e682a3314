/*
 * Keeps app-wide state on the one Application object: onCreate stores it in a static field for
 * getMainApplication, initializes the global ImageLoader and builds the doctor-avatar options.
 * Callers read and replace userInfo and doctorInfoBean_private directly and share the two date
 * formats. finishActivity closes a screen with an optional slide-out.
 */
package com.example.administrator.ylyx_user.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.administrator.ylyx_user.R;
import com.example.administrator.ylyx_user.beans.DoctorInfoBean;
import com.example.administrator.ylyx_user.beans.UserInfo;
import com.example.administrator.ylyx_user.tool.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;

/**
 * The app's shared state: the logged-in user, the chosen private doctor, date formats and image
 * options.
 */
public class MainApplication extends Application {

	/**
	 * Set in onCreate, so getMainApplication returns null before the system has created the
	 * application.
	 */
	private static MainApplication mainApplication;

	public LogUtil logUtil = new LogUtil();

	/** 私人医生，由医生详情页设置 */
	public DoctorInfoBean doctorInfoBean_private;

	/** 登录用户，由登录页设置 */
	public UserInfo userInfo = new UserInfo();

	/**
	 * df1 needs seconds and df2 only minutes: "2026-12-20 08:00" parses with df2 but throws with
	 * df1. SimpleDateFormat is not thread-safe, so these shared instances suit one thread.
	 */
	public SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/** 医生头像 */
	public DisplayImageOptions options_3;

	@Override
	public void onCreate() {
		super.onCreate();
		mainApplication = this;
		// The ImageLoader singleton must be initialized before any display call, so this happens
		// before any screen starts.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		options_3 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_doctor_default)
				.showImageForEmptyUri(R.drawable.img_doctor_default)
				.showImageOnFail(R.drawable.img_doctor_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static MainApplication getMainApplication() {
		return mainApplication;
	}

	/**
	 * Sets the result and finishes the activity. animType 3 slides it out to the right.
	 */
	public void finishActivity(Activity activity, int animType,
			int resultCode, Intent data) {
		// setResult comes before finish, since the result is taken when the activity finishes.
		activity.setResult(resultCode, data);
		activity.finish();
		// Called after finish, it sets this closing transition's animations. Other animType values
		// keep the default.
		if (animType == 3) {
			activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}
}
