/*
 * The logged-in user's token and name. It has no setters, so it is filled reflectively, as the
 * test does from JSON.
 */
package com.example.administrator.ylyx_user.beans;

import java.io.Serializable;

/** 登录用户：rand 是登录后服务器给的令牌 */
public class UserInfo implements Serializable {

	private String rand;
	private String name;

	public String getRand() {
		return rand;
	}

	public String getName() {
		return name;
	}
}
