/*
 * Runs JingDianYsdk end to end against JDSDK with scripted answers and an in-process LoginServer.
 * Tests check the exact order of results the game gets and the log lines under the SDK's and
 * JDSDK's tags. Each test's event list starts with onInitSuccess from the mInit in setUp.
 */
package com.torvato.sdk.m.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.jingdiansdk.jdsdk.JDSDK;
import com.torvato.sdk.GameCallBack;
import com.torvato.sdk.m.http.MReqPublic;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.utils.a_2;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import loginserver.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JingDianYsdkTest {
	private final GameCallBack callBack = new GameCallBack();
	private final List<String> events = callBack.events;
	private LoginServer server;
	private Activity activity;
	private JingDianYsdk sdk;

	@Before
	public void setUp() throws Exception {
		// JDSDK keeps its answers and account counter in statics, so each test starts from the
		// defaults: account 1, success for every answer except pay, and a bounced exit.
		JDSDK.reset();
		// Port 0 lets the system choose a free port, and LOGIN_URL is then pointed at it.
		server = new LoginServer(0);
		MReqPublic.LOGIN_URL = "http://127.0.0.1:" + server.port() + "/login";
		// setup() takes the Activity through create, start and resume, so the exit dialog can be
		// shown on it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new JingDianYsdk();
		sdk.setPlatformCallBack(callBack);
		sdk.mInit(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void initReportsSuccessOrTheChannelsMessage() {
		JDSDK.setAnswer("init", "{\"message\":\"no network\"}");
		// The second init, answered with a no-network message, adds onInitFail carrying the
		// channel's message.
		sdk.mInit(activity);

		assertEquals(List.of("onInitSuccess", "onInitFail no network"), events);
	}

	@Test
	public void loginStoresTheServersUserIdAndLogsOnlyANewAccountAsRegister() throws Exception {
		// Both logins send token jd-account-1, and the server maps it to 10001 each time, with
		// is_new only the first time: two login log lines and one register line.
		sdk.mUserLogin(activity);
		sdk.mUserLogin(activity);
		callBack.await(3);

		assertEquals(List.of("onInitSuccess", "onLoginSuccess 10001", "onLoginSuccess 10001"), events);
		assertEquals("10001", MConfigManager.getUserId(activity));
		assertEquals(2, logLines("登录成功：Bundle"));
		assertEquals(1, logLines("注册成功"));
	}

	@Test
	public void loginFailures() throws Exception {
		// The answers in turn give: logout becomes onLogoutSuccess, fail becomes onLoginFail fail,
		// a result without a token gives the parse-error message, an empty token gives the
		// empty-token message, and a valid token sent to the stopped server gives a network error.
		JDSDK.setAnswer("Login", "{\"message\":\"logout\"}");
		sdk.mUserLogin(activity);
		JDSDK.setAnswer("Login", "{\"message\":\"fail\"}");
		sdk.mUserLogin(activity);
		JDSDK.setAnswer("Login", "{\"message\":\"success\",\"result\":{}}");
		sdk.mUserLogin(activity);
		JDSDK.setAnswer("Login", "{\"message\":\"success\",\"result\":{\"access_token\":\"\"}}");
		sdk.mUserLogin(activity);
		JDSDK.reset();
		server.stop();
		sdk.mUserLogin(activity);
		callBack.await(6);

		assertEquals(List.of("onInitSuccess", "onLogoutSuccess", "onLoginFail fail", "onLoginFail 登录失败，解析数据错误",
				"onLoginFail 登录失败,渠道token为空"), events.subList(0, 5));
		// The network error text ends with the exception message, so only its start is compared.
		assertTrue(events.get(5), events.get(5).startsWith("onLoginFail 登录失败,网络错误"));
	}

	@Test
	public void serverRefusalAndUnreadableAnswerFail() {
		MLoginCallback callback = new MLoginCallback() {
			@Override
			public void onSuccess(Bundle paramBundle) {
				events.add("onSuccess");
			}

			@Override
			public void onSwitch() {
				events.add("onSwitch");
			}

			@Override
			public void onFail(String paramString) {
				events.add("onFail " + paramString);
			}
		};
		// Calls mLoginSuccess directly with a refusal shaped like LoginServer's and with non-JSON
		// text; both reach onFail, and neither reaches the code that stores a user id.
		sdk.mLoginSuccess("{\"code\":1001,\"msg\":\"accesstoken is missing or empty\"}", callback);
		sdk.mLoginSuccess("<html>", callback);

		assertEquals(List.of("onInitSuccess", "onFail accesstoken is missing or empty", "onFail 登录失败，解析数据错误"), events);
	}

	@Test
	public void switchAccountLogsInAgainASecondLaterWithTheNextAccount() throws Exception {
		sdk.mUserLogin(activity);
		callBack.await(2);
		// The switch moves JDSDK to account 2. After 999 ms of looper time no new result has come,
		// and the later login gives jd-account-2 the next server id, 10002.
		sdk.mUserSwitch(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(2, events.size());
		callBack.await(3);

		assertEquals(List.of("onInitSuccess", "onLoginSuccess 10001", "onSwitchAccountSuccess 10002"), events);
	}

	@Test
	public void payPaidUnpaidAndBadOrder() {
		HashMap<String, String> order = new HashMap<String, String>();
		order.put("order_no_m", "M20261216");
		order.put("order_cch_data", "{\"amout\":\"6\",\"name\":\"60元宝\",\"description\":\"60 gems\",\"Code\":\"M20261216\","
				+ "\"notifyUrl\":\"http://127.0.0.1/notify\",\"Server\":\"s1\",\"Player\":\"r1\",\"ext\":{}}");
		// The first order succeeds by scripted answer, the second gets JDSDK's default fail answer
		// after reset, and the third has an order_cch_data missing its fields, giving the
		// parameter-parse failure.
		JDSDK.setAnswer("order", "{\"message\":\"success\"}");
		sdk.mUserPay(activity, order);
		JDSDK.reset();
		sdk.mUserPay(activity, order);
		order.put("order_cch_data", "{\"amout\":\"6\"}");
		sdk.mUserPay(activity, order);

		assertEquals(List.of("onInitSuccess", "onPaySuccess", "onPayFail fail", "onPayFail 渠道支付,参数解析失败"), events);
		// Only the successful payment writes a pay-finish log line, and that line holds the stored
		// order parameters such as order_no_m.
		assertEquals(1, logLines("支付成功："));
		assertTrue(ShadowLog.getLogsForTag(a_2.TAG).stream().anyMatch(item -> item.msg.matches("支付成功：.*order_no_m=M20261216.*")));
	}

	@Test
	public void roleCreateReportsWithTheStoredPlayerIdAndABadLevelSendsNothing() throws Exception {
		sdk.mUserLogin(activity);
		callBack.await(2);
		HashMap<String, String> role = new HashMap<String, String>(Map.of("role_id", "r1", "role_name", "hero", "role_level", "12",
				"server_id", "s1", "server_name", "server one"));
		sdk.mRoleCreate(role);
		role.put("role_level", "twelve");
		sdk.mRoleUpgrade(role);

		// mRoleCreate gives three JDSDK lines: role data with create time -1, then creation and
		// login reports with the player id 10001 stored at login. The non-numeric level in
		// mRoleUpgrade adds no line.
		assertEquals(List.of("SubmitData r1 hero 12 -1 s1 server one", "CreateRoleReport 10001 s1 server one hero",
				"LoginReport 10001 s1"), jdsdkLines());
	}

	@Test
	public void lifecycleReachesTheChannelSdk() {
		sdk.mOnPause();

		// Only pause was called, so one JDSDK line, Pause, is expected.
		assertEquals(List.of("Pause"), jdsdkLines());
	}

	@Test
	public void exitDialogConfirmAndCancelAndNoDialogWithoutBounce() {
		// Confirming gives onExitGameSuccess and cancelling gives onExitGameFail. With bounced
		// false, the last exit succeeds with no dialog.
		sdk.mExitGame(activity);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		sdk.mExitGame(activity);
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		// Clearing the recorded dialogs lets the final assertNull show that the third exit opened
		// none.
		ShadowDialog.reset();
		JDSDK.setAnswer("exit", "{\"message\":\"exit\",\"bounced\":\"false\"}");
		sdk.mExitGame(activity);

		assertEquals(List.of("onInitSuccess", "onExitGameSuccess", "onExitGameFail", "onExitGameSuccess"), events);
		assertNull(ShadowDialog.getLatestDialog());
	}

	private void clickLatestDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// The click's posted work runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The SDK's log lines that start with start. */
	private static long logLines(String start) {
		return ShadowLog.getLogsForTag(a_2.TAG).stream().filter(item -> item.msg.startsWith(start)).count();
	}

	private static List<String> jdsdkLines() {
		// All JDSDK log messages in order, for an exact list comparison.
		return ShadowLog.getLogsForTag(JDSDK.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
