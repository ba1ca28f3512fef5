/*
 * Writes game configuration values as strings into the SDK's private SharedPreferences file. Each
 * setter uses one fixed key and goes through save.
 */
package com.torvato.sdk.confuse.b;

import android.content.Context;

/**
 * 保存游戏配置（SDK 的 SharedPreferences）
 */
public class b {
	/**
	 * MConfigManager reads and writes user_id in this same file, so game config and the logged-in
	 * user share one store.
	 */
	public static final String PREFS_NAME = "torvato_sdk";

	public static void setGameId(Context context, String value) {
		save(context, "game_id", value);
	}

	public static void setGamePid(Context context, String value) {
		save(context, "game_pid", value);
	}

	public static void setGameMid(Context context, String value) {
		save(context, "game_mid", value);
	}

	public static void setGamePMid(Context context, String value) {
		save(context, "game_p_mid", value);
	}

	public static void setSdkVersion(Context context, String value) {
		save(context, "sdk_version", value);
	}

	private static void save(Context context, String key, String value) {
		// apply updates the in-memory copy at once and writes to disk in the background, so later
		// reads in this process already see the value.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
