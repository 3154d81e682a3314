/*
 * A hospital's id and name, Serializable because DoctorInfoBean serializes a list of them.
 */
package com.example.administrator.ylyx_user.beans;

import java.io.Serializable;

public class HospitalBean implements Serializable {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
