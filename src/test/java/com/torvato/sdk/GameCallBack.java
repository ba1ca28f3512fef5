/*
 * Records each PlatformCallBack result as one line in events and prints it, so tests can compare
 * the exact order. await lets asynchronous results in by advancing the main looper.
 */
package com.torvato.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.torvato.sdk.m.interfaces.PlatformCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's side of the SDK in the example and the tests: prints and keeps each result. */
public class GameCallBack implements PlatformCallBack {
	/**
	 * Results in arrival order, each the callback name followed by any message or user id, for
	 * example "onLoginSuccess 10001".
	 */
	public final List<String> events = new ArrayList<String>();

	/** Runs the main looper, as the game's loop would, until count results came or 10 s passed. */
	public void await(int count) throws InterruptedException {
		// The 10 s limit keeps a lost result from hanging the run; await then returns quietly and
		// leaves the failure to the assertion.
		long end = System.currentTimeMillis() + 10000;
		while (events.size() < count && System.currentTimeMillis() < end) {
			// The sleep gives the background HTTP thread real time, while idleFor moves
			// Robolectric's clock and runs what that thread posted.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	private void event(String line) {
		System.out.println("game: " + line);
		events.add(line);
	}

	@Override
	public void onInitSuccess() {
		event("onInitSuccess");
	}

	@Override
	public void onInitFail(String message) {
		event("onInitFail " + message);
	}

	@Override
	public void onLoginSuccess(Bundle bundle) {
		// Only user_id is read from the bundle; if the key is absent, the line ends in null.
		event("onLoginSuccess " + bundle.getString("user_id"));
	}

	@Override
	public void onLoginFail(String message) {
		event("onLoginFail " + message);
	}

	@Override
	public void onSwitchAccountSuccess(Bundle bundle) {
		event("onSwitchAccountSuccess " + bundle.getString("user_id"));
	}

	@Override
	public void onSwitchAccountFail(String message) {
		event("onSwitchAccountFail " + message);
	}

	@Override
	public void onLogoutSuccess() {
		event("onLogoutSuccess");
	}

	@Override
	public void onPaySuccess(Bundle bundle) {
		// The payment bundle is not kept, only the fact that payment succeeded.
		event("onPaySuccess");
	}

	@Override
	public void onPayFail(String message) {
		event("onPayFail " + message);
	}

	@Override
	public void onExitGameSuccess() {
		event("onExitGameSuccess");
	}

	@Override
	public void onExitGameFail() {
		event("onExitGameFail");
	}
}
