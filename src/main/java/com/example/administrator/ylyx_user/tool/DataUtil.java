package com.example.administrator.ylyx_user.tool;

import com.example.administrator.ylyx_user.beans.ResultInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/** Reads the server's answers with Gson. */
public class DataUtil {

	private static final DataUtil dataUtil = new DataUtil();

	private final Gson gson = new Gson();

	public static DataUtil getInstance() {
		return dataUtil;
	}

	/** @return the answer, or null when it is not a readable answer with a status */
	public ResultInfo getResultInfo(String str) {
		try {
			ResultInfo resultInfo = gson.fromJson(str, ResultInfo.class);
			return resultInfo == null || resultInfo.getStatus() == null ? null
					: resultInfo;
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** @return the answer's data as type, or null unless its code is 0 */
	public <T> T getBean_fromResult(byte[] responseBody, Type type) {
		ResultInfo resultInfo = getResultInfo(new String(responseBody,
				StandardCharsets.UTF_8));
		if (resultInfo == null || resultInfo.getStatus().getCode() != 0) {
			return null;
		}
		try {
			return gson.fromJson(resultInfo.getData(), type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
