/*
 * Stores and reads the logged-in user's id in the same preferences file that b writes game config
 * to.
 */
package com.torvato.sdk.m.model;

import android.content.Context;

import com.torvato.sdk.confuse.b.b;

/**
 * 登录后保存的用户信息
 */
public class MConfigManager {
	private static final String KEY_USER_ID = "user_id";

	public static String getUserId(Context context) {
		// Gives an empty string, not null, until a login has stored an id.
		return context.getSharedPreferences(b.PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
	}

	public static void setUserId(Context context, String userId) {
		context.getSharedPreferences(b.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply();
	}
}
