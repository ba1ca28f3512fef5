/*
 * Sends SDK messages to logcat at debug level under one tag.
 */
package com.torvato.sdk.m.utils;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class a_2 {
	public static final String TAG = "TorvatoSDK";

	public static void b(String msg) {
		Log.d(TAG, msg);
	}
}
