/*
 * Plays one whole game session against JingDianYsdk: init, Activity start and resume, login, role
 * events, a payment, an account switch, the exit dialog, and teardown. Results from the login
 * request's background thread come back on the main looper, so the callback's await calls run that
 * looper until they arrive.
 */
package com.torvato.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.torvato.sdk.m.platform.JingDianYsdk;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The example game: plays the game's part against the SDK, under Robolectric, with the login
 * server replacement running (see the README). Run it with `mvn test -Dtest=ExampleGame`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws InterruptedException {
		// Sends Robolectric's logcat to stdout, so the SDK's and the channel's log lines print
		// next to the game's own lines.
		ShadowLog.stream = System.out;
		ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create();
		Activity activity = game.get();
		JingDianYsdk sdk = new JingDianYsdk();
		GameCallBack callBack = new GameCallBack();
		// The callback is set before mInit so the init result has somewhere to go.
		sdk.setPlatformCallBack(callBack);
		sdk.mInit(activity);
		game.start().resume();
		sdk.mOnStart();
		sdk.mOnResume();

		sdk.mUserLogin(activity);
		// Waits for two results, onInitSuccess and the login, which comes back from the HTTP
		// thread on the main looper that await runs.
		callBack.await(2);

		HashMap<String, String> role = new HashMap<String, String>(Map.of("role_id", "r1", "role_name", "hero", "role_level", "1",
				"server_id", "s1", "server_name", "server one"));
		sdk.mRoleCreate(role);
		sdk.mRoleEnterGame(role);
		// The same map is changed and reused, so the upgrade sees level 2 and the update sees both
		// the new level and the new name.
		role.put("role_level", "2");
		sdk.mRoleUpgrade(role);
		role.put("role_name", "hero two");
		sdk.mRoleUpdate(role);

		HashMap<String, String> order = new HashMap<String, String>();
		order.put("order_no_m", "M0001");
		order.put("money", "6");
		order.put("order_cch_data", "{\"amout\":\"6\",\"name\":\"60 gems\",\"description\":\"60 gems\",\"Code\":\"M0001\","
				+ "\"notifyUrl\":\"http://127.0.0.1/notify\",\"Server\":\"s1\",\"Player\":\"r1\",\"ext\":{}}");
		sdk.mUserPay(activity, order);

		sdk.mUserSwitch(activity);
		// Four results by now: init, login, the payment result and the switched account's login.
		callBack.await(4);

		sdk.mExitGame(activity);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted, so the exit result reaches the callback before teardown.
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();
		sdk.mOnPause();
		sdk.mOnStop();
		sdk.mOnDestroy();
	}
}
