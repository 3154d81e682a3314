/*
 * Read-only doctor profile. It is Serializable so it can travel as an Intent extra, as the test
 * passes it under the class name. Having no setters, it is filled reflectively, as the test does
 * with Gson.
 */
package com.example.administrator.ylyx_user.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorInfoBean implements Serializable {

	private String player_id;
	private String name;
	/** 职位 */
	private String doctor_zhiwei;
	private String company_name;
	/** 专业 */
	private String doctor_zy;
	private String header_img;
	/**
	 * Holds hospital objects with id and name, not one string. Each must be Serializable for the
	 * doctor to be serialized.
	 */
	private ArrayList<HospitalBean> hospital_name;

	public String getPlayer_id() {
		return player_id;
	}

	public String getName() {
		return name;
	}

	public String getDoctor_zhiwei() {
		return doctor_zhiwei;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getDoctor_zy() {
		return doctor_zy;
	}

	public String getHeader_img() {
		return header_img;
	}

	public ArrayList<HospitalBean> getHospital_name() {
		return hospital_name;
	}
}
