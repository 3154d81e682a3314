package com.example.administrator.ylyx_user.server;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Method;

/** Posts to the clinic's server. */
public class ServerAPI {

	/** The server's address: this machine by default, or the system property clinic.url. */
	public static String BASE_URL = System.getProperty("clinic.url",
			"http://localhost:8080/");

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * @param handlerClass an inner class of the calling activity, made here for this request
	 * @param isShowProgressDialog handed to the handler's setIsShowProgressDialog, if it has one;
	 *            null means true
	 */
	public static void post(Context context, String path,
			RequestParams params,
			Class<? extends AsyncHttpResponseHandler> handlerClass,
			Boolean isShowProgressDialog) {
		AsyncHttpResponseHandler handler;
		try {
			handler = handlerClass.getConstructor(context.getClass())
					.newInstance(context);
			for (Method method : handlerClass.getMethods()) {
				if (method.getName().equals("setIsShowProgressDialog")) {
					method.invoke(handler, isShowProgressDialog == null
							|| isShowProgressDialog);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(handlerClass.getName(), e);
		}
		client.post(context, BASE_URL + path, params, handler);
	}
}
