/*
 * Envelope of a server reply: DataUtil treats a missing status as unreadable and only code 0 as
 * success.
 */
package com.example.administrator.ylyx_user.beans;

import com.google.gson.JsonElement;

/** 服务器的返回：{"status":{"code":0,"msg":""},"data":...} */
public class ResultInfo {

	private Status status;
	private JsonElement data;

	public Status getStatus() {
		return status;
	}

	public JsonElement getData() {
		return data;
	}

	public static class Status {

		private int code;

		public int getCode() {
			return code;
		}
	}
}
