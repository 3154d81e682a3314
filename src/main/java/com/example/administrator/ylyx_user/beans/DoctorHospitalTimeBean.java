/*
 * Read-only holder of one duty window's start and end strings; with no setters, it is filled
 * reflectively.
 */
package com.example.administrator.ylyx_user.beans;

/** 医生在医院的一个值班时间段 */
public class DoctorHospitalTimeBean {

	private String time_star;
	private String time_end;

	public String getTime_star() {
		return time_star;
	}

	public String getTime_end() {
		return time_end;
	}
}
