/*
 * Reporting hooks PlatformCore calls at each stage: init, the Activity lifecycle steps with their
 * results and intents, login, register, finished payment, and the four role events.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * SDK 各阶段的日志打点
 */
public interface PlatformLogInterface {
	void LogInit(Context paramContext);

	void LogPause();

	void LogRestart();

	void LogStart();

	void LogResume();

	void LogStop();

	void LogDestroy();

	/**
	 * Gets the Activity's onActivityResult arguments unchanged: request code, result code and
	 * data.
	 */
	void LogActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

	void LogNewIntent(Intent paramIntent);

	void LogConfigurationChanged(Configuration paramConfiguration);

	void LogLogin(Bundle paramBundle);

	void LogRegister(Bundle paramBundle);

	/**
	 * PlatformCore passes the stored order parameters plus state=success.
	 */
	void LogPayFinish(Bundle paramBundle);

	void LogRoleCreate(HashMap<String, String> paramHashMap);

	void LogRoleEnterGame(HashMap<String, String> paramHashMap);

	void LogRoleLevelUp(HashMap<String, String> paramHashMap);

	void LogRoleUpdate(HashMap<String, String> paramHashMap);
}
