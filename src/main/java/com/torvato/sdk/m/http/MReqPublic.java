/*
 * Posts a JSON body to the login server on a new background thread and reports the outcome through
 * HttpCallBack on the main looper. The caller's thread only builds the Handler and starts the
 * thread. The game's main loop must keep running before any result can be delivered.
 */
package com.torvato.sdk.m.http;

import android.content.Context;
import android.os.Handler;

import com.torvato.sdk.framework.http.HttpCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * SDK 服务器请求
 */
public class MReqPublic {

	/**
	 * 登录服务器地址
	 */
	public static String LOGIN_URL = "http://127.0.0.1:8310/login";

	/**
	 * 把 json 提交到登录服务器；在子线程请求，结果回到主线程
	 */
	public static void mLogin(Context context, final String json, final HttpCallBack callBack, boolean paramBoolean) {
		// Built on the caller's thread from the context's main looper, so results land on the main
		// thread even though the request runs elsewhere.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(LOGIN_URL).openConnection();
					connection.setRequestMethod("POST");
					// Connect and read each time out after 10 s; a timeout is an IOException and
					// so becomes onFail with -1.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(json.getBytes(StandardCharsets.UTF_8));
					}
					// getResponseCode sends the request and waits. Any status other than 200 fails
					// with that status; for example a 500 answer gives onFail(500, ...) with the
					// code in the message.
					final int code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						postFail(handler, callBack, code, "登录失败,服务器错误" + code);
						return;
					}
					try (InputStream in = connection.getInputStream()) {
						// The whole body is read and decoded as UTF-8 before posting, so the
						// callback gets the complete response text.
						final String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(body);
							}
						});
					}
				} catch (IOException e) {
					// Refused connections, timeouts and stream errors all report code -1, with the
					// exception message appended.
					postFail(handler, callBack, -1, "登录失败,网络错误：" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Wraps onFail in a Runnable so that failures, like successes, reach the callback on the
	 * handler's thread.
	 */
	private static void postFail(Handler handler, final HttpCallBack callBack, final int code, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFail(code, message);
			}
		});
	}
}
