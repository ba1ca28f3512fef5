/*
 * Stand-in for the channel SDK (JDSDK, a sign-in and billing service that is not rebuilt here).
 * It has the calls JingDianYsdk makes and no more. Each call answers its listener at once on the
 * caller's thread; the reports and lifecycle calls write one log line each under the tag "JDSDK".
 * Pay answers unpaid unless a test sets another answer with setAnswer. Built with the tests and
 * the example only; the game brings the real SDK.
 */
package com.jingdiansdk.jdsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jingdiansdk.jdsdk.listener.SDKListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JDSDK {
    public static final String TAG = "JDSDK";
    private static final Map<String, String> answers = new HashMap<>();
    private static int account = 1;

    /** Makes the named call ("init", "Login", "ChangeAccount", "order", "exit") answer json. */
    public static void setAnswer(String call, String json) {
        answers.put(call, json);
    }

    /** Back to the default answers and the first channel account. */
    public static void reset() {
        answers.clear();
        account = 1;
    }

    private static void answer(String call, String byDefault, SDKListener listener) {
        try {
            listener.onComplete(new JSONObject(answers.getOrDefault(call, byDefault)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void log(String line) {
        Log.i(TAG, line);
    }

    public static void init(Activity activity, SDKListener listener) {
        answer("init", "{\"message\":\"success\"}", listener);
    }

    public static void Login(SDKListener listener) {
        answer("Login", "{\"message\":\"success\",\"result\":{\"access_token\":\"jd-account-" + account + "\"}}", listener);
    }

    public static void ChangeAccount(SDKListener listener) {
        account++;
        answer("ChangeAccount", "{\"message\":\"success\"}", listener);
    }

    public static void order(double price, String goodName, String goodInf, String orderId, String notifyUri,
                             String serverName, String roleId, String metadata, SDKListener listener) {
        log("order " + price + " " + goodName + " " + orderId + " " + serverName + " " + roleId + " " + metadata);
        answer("order", "{\"message\":\"fail\"}", listener);
    }

    public static void exit(SDKListener listener) {
        answer("exit", "{\"message\":\"exit\",\"bounced\":\"true\"}", listener);
    }

    public static void SubmitData(String roleId, String roleName, long roleLevel, long roleCreateTime,
                                  String serverId, String serverName) {
        log("SubmitData " + roleId + " " + roleName + " " + roleLevel + " " + roleCreateTime + " " + serverId + " " + serverName);
    }

    public static void CreateRoleReport(String playerId, String serverId, String serverName, String roleName) {
        log("CreateRoleReport " + playerId + " " + serverId + " " + serverName + " " + roleName);
    }

    public static void LoginReport(String playerId, String serverId) {
        log("LoginReport " + playerId + " " + serverId);
    }

    public static void UpGradeReport(String playerId, String serverId, String roleLevel) {
        log("UpGradeReport " + playerId + " " + serverId + " " + roleLevel);
    }

    public static void ChangePlayerName(String playerId, String serverId, String roleName) {
        log("ChangePlayerName " + playerId + " " + serverId + " " + roleName);
    }

    public static void Restart() {
        log("Restart");
    }

    public static void Start() {
        log("Start");
    }

    public static void Resume() {
        log("Resume");
    }

    public static void Pause() {
        log("Pause");
    }

    public static void Stop() {
        log("Stop");
    }

    public static void Destroy() {
        log("Destroy");
    }

    public static void ActivityResult(int requestCode, int resultCode, Intent data) {
        log("ActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void NewInstance(Intent intent) {
        log("NewInstance " + intent);
    }
}
