/*
 * Adapts the JDSDK channel SDK to the PlatformCore contract: each m-prefixed hook calls the
 * parent, logs through sendLog, then forwards to JDSDK or to a private detail method. Login runs
 * JDSDK.Login, keeps the channel access_token in pToken and sends it to the game server through
 * MReqPublic.mLogin. The server reply goes through mLoginSuccess to the login-or-switch callbacks.
 * isPlatformSwitch is the shared flag that picks between those two kinds of callback. mInit must
 * run first, because mContext is set there and the init, pay, exit and role paths use it.
 */
package com.torvato.sdk.m.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.torvato.sdk.framework.http.HttpCallBack;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.m.controller.PlatformCore;
import com.torvato.sdk.m.http.MReqPublic;
import com.torvato.sdk.m.interfaces.MLoginCallback;
import com.torvato.sdk.m.model.MConfigManager;
import com.torvato.sdk.m.utils.MViewUtil;
import com.jingdiansdk.jdsdk.JDSDK;
import com.jingdiansdk.jdsdk.listener.SDKListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JingDianYsdk extends PlatformCore {
    /**
     * Prefix put in front of most of this class's sendLog messages.
     */
    private final static String PlatformName = "经典买量YSDK";
    /**
     * Set only in mInit; later paths read this field rather than the context passed to each call,
     * so it is null until mInit has run.
     */
    private Context mContext;
    /**
     * mUserLogin clears this flag and mUserSwitch sets it. The server-login and switch-failure
     * paths pass it to the handleLoginAndSwitchCallback methods so the matching callback fires.
     * detailUserLogin leaves it alone, so a login started by a switch keeps it true.
     */
    private boolean isPlatformSwitch = false;

    /**
     * Channel access token from the last successful JDSDK.Login; toMyServerLogin checks and sends
     * this field.
     */
    private String pToken;

    private boolean isLogoutSuccess = false;

    @Override
    public void mInit(Context paramContext) {
        super.mInit(paramContext);
        this.mContext = paramContext;
        sendLog(PlatformName + "mInit");
        detailInit();
    }

    @Override
    public void mUserLogin(Context paramContext) {
        super.mUserLogin(paramContext);
        sendLog(PlatformName + "mUserLogin");
        isPlatformSwitch = false;
        detailUserLogin();
    }

    @Override
    public void mUserSwitch(Context paramContext) {
        super.mUserSwitch(paramContext);
        sendLog(PlatformName + "mUserSwitch");
        // Set before detailUserSwitch so that both a fail result from ChangeAccount and the later
        // server login report as a switch.
        isPlatformSwitch = true;
        detailUserSwitch();
    }

    @Override
    public void mUserPay(final Context paramContext, final HashMap<String, String> paramHashMap) {
        super.mUserPay(paramContext, paramHashMap);
        sendLog(PlatformName + "mUserPay");
        // Pay is posted to the UI thread through mContext; paramContext is not used for it.
        runOnUiThread(mContext, new Runnable() {
            @Override
            public void run() {
                detailUserPay(paramHashMap);
            }
        });
    }

    @Override
    public void mExitGame(Context paramContext) {
        super.mExitGame(paramContext);
        sendLog(PlatformName + "mExitGame");
        detailExitGame();
    }

    @Override
    public void mRoleCreate(HashMap<String, String> paramHashMap) {
        super.mRoleCreate(paramHashMap);
        sendLog(PlatformName + "mRoleCreate");
        detailRoleCreate(paramHashMap);
    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> paramHashMap) {
        super.mRoleEnterGame(paramHashMap);
        sendLog(PlatformName + "mRoleEnterGame");
        detailRoleEnterGame(paramHashMap);
    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> paramHashMap) {
        super.mRoleUpgrade(paramHashMap);
        sendLog(PlatformName + "mRoleUpgrade");
        detailRoleUpgrade(paramHashMap);
    }

    @Override
    public void mRoleUpdate(HashMap<String, String> paramHashMap) {
        super.mRoleUpdate(paramHashMap);
        sendLog(PlatformName + "mRoleUpdate");
        detailRoleUpdate(paramHashMap);
    }

    @Override
    public void mOnRestart() {
        super.mOnRestart();
        sendLog(PlatformName + "mOnRestart");
        // This and the following lifecycle hooks forward to the matching JDSDK static method after
        // the parent call and the log line.
        JDSDK.Restart();
    }

    @Override
    public void mOnStart() {
        super.mOnStart();
        sendLog(PlatformName + "mOnStart");
        JDSDK.Start();
    }

    @Override
    public void mOnResume() {
        super.mOnResume();
        sendLog(PlatformName + "mOnResume");
        JDSDK.Resume();
    }

    @Override
    public void mOnPause() {
        super.mOnPause();
        sendLog(PlatformName + "mOnPause");
        JDSDK.Pause();
    }

    @Override
    public void mOnStop() {
        super.mOnStop();
        sendLog(PlatformName + "mOnStop");
        JDSDK.Stop();
    }

    @Override
    public void mOnDestroy() {
        super.mOnDestroy();
        sendLog(PlatformName + "mOnDestroy");
        JDSDK.Destroy();
    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.mOnActivityResult(requestCode, resultCode, data);
        sendLog(PlatformName + "mOnActivityResult");
        JDSDK.ActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void mOnNewIntent(Intent intent) {
        super.mOnNewIntent(intent);
        sendLog(PlatformName + "mOnNewIntent");
        JDSDK.NewInstance(intent);
    }

    @Override
    public void mOnConfigurationChanged(Configuration paramConfiguration) {
        super.mOnConfigurationChanged(paramConfiguration);
        // Configuration changes go only to the parent and the log; JDSDK receives nothing here.
        sendLog(PlatformName + "mOnConfigurationChanged");
    }
    /**
     * 初始化SDK
     */
    private void detailInit() {

        // The cast throws ClassCastException if mInit was given a non-Activity context. The
        // callback switches to the UI thread before reporting, so the init callbacks fire there.
        JDSDK.init((Activity) mContext, new SDKListener() {
            @Override
            public void onComplete(final JSONObject json) {
                runOnUiThread(mContext, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendLog("初始化成功，给cp的参数: "+json.toString());
                            // For example, message success gives onInitSuccess and message fail
                            // gives onInitFail("fail"). A missing message key throws, the catch
                            // only logs, and neither init callback fires.
                            String message = json.getString("message");
                            if (message.equals("success")) {
                                getPlatformCallBack().onInitSuccess();
                                sendLog(PlatformName + "初始化成功");
                            } else {
                                getPlatformCallBack().onInitFail(message);
                                sendLog(PlatformName + "初始化失败" + message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendLog(PlatformName + "初始化失败1");
                        }
                    }
                });
            }
        });
    }

    /**
     * 登录
     */
    private void detailUserLogin() {

        // JDSDK.Login is started from the UI thread.
        runOnUiThread(mContext, new Runnable() {

            @Override
            public void run() {
                JDSDK.Login(new SDKListener() {
                    @Override
                    public void onComplete(JSONObject json) {
                        // 结果里带有access_token，只记录message
                        sendLog(PlatformName + "登录成功：" + json.optString("message"));
                        try {
                            // The three exact-string checks are independent. Success starts the
                            // server login, logout reports a logout and fail reports a login
                            // failure. Any other message fires no callback.
                            String message = json.getString("message");
                            if (message.equals("success")) {
                                JSONObject jsonObject = json.getJSONObject("result");
                                // A missing result object or access_token throws JSONException,
                                // which reaches onLoginFail as a parse error.
                                pToken = jsonObject.getString("access_token");
                                toMyServerLogin(pToken);
                            }
                            if (message.equals("logout")) {
                                getPlatformCallBack().onLogoutSuccess();
                            }
                            if (message.equals("fail")) {
                                getPlatformCallBack().onLoginFail(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getPlatformCallBack().onLoginFail("登录失败，解析数据错误");
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换账号
     */
    private void detailUserSwitch() {

        // ChangeAccount is called on the caller's thread, unlike Login, which is posted to the UI
        // thread.
        JDSDK.ChangeAccount(new SDKListener() {

            @Override
            public void onComplete(JSONObject json) {
                sendLog(PlatformName + "切换账号成功：" + json.toString());
                try {
                    String message = json.getString("message");
                    if (message.equals("success")) {
                        // After a successful change the login runs again one second later, with
                        // isPlatformSwitch forced true so the server login reports as a switch.
                        // The no-argument Handler binds to the Looper of the thread running
                        // onComplete.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPlatformSwitch = true;
                                detailUserLogin();
                            }
                        }, 1000);
                    }
                    // A fail result goes to the switch-aware failure handler; other messages,
                    // logout included, fire nothing.
                    if (message.equals("fail")) {
                        handleLoginAndSwitchCallbackFail(isPlatformSwitch,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getPlatformCallBack().onLoginFail("登录失败，解析数据错误");
                }

            }
        });
    }

    private void detailUserPay(HashMap<String, String> paramHashMap) {
        Double price = 0.0;
        String OrderId;
        String GoodName;
        String GoodInf;
        String NotifyUri;
        String ServerName;
        String RoleId;
        String Metadata;

        JSONObject jsonObject;
        // Order data arrives as one JSON string under order_cch_data; when that key is absent
        // nothing is sent and no pay callback fires.
        String str = paramHashMap.get("order_cch_data");
        if (str != null) {
            try {
                jsonObject = new JSONObject(str);
                // The amount key is spelled amout and is read as text, then parsed; for example
                // "6.00" gives 6.0. Any key missing from the JSON throws JSONException and ends in
                // onPayFail.
                price = Double.parseDouble(jsonObject.getString("amout"));
                GoodName = jsonObject.getString("name");
                GoodInf = jsonObject.getString("description");
                OrderId = jsonObject.getString("Code");
                NotifyUri = jsonObject.getString("notifyUrl");
                ServerName = jsonObject.getString("Server");
                RoleId = jsonObject.getString("Player");
                // ext must be a JSON object, which is passed on as its JSON text.
                Metadata = jsonObject.getJSONObject("ext").toString();

                JDSDK.order(price, GoodName, GoodInf, OrderId, NotifyUri, ServerName,RoleId,Metadata, new SDKListener() {

                    @Override
                    public void onComplete(JSONObject json) {
                        sendLog(PlatformName + "支付参数：" + json.toString());
                        try {
                            String message = json.getString("message");
                            // Success reports an empty Bundle, so no order details reach the pay
                            // callback; any other message becomes the failure text.
                            if (message.equals("success")) {
                                getPlatformCallBack().onPaySuccess(new Bundle());
                            } else {
                                getPlatformCallBack().onPayFail(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getPlatformCallBack().onPayFail("支付结果解析失败");
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                getPlatformCallBack().onPayFail("渠道支付,参数解析失败");
            }
        }
    }

    /**
     * 退出游戏
     */
    private void detailExitGame() {
        sendLog(PlatformName + "退出");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JDSDK.exit is started on the UI thread through the Activity held in mContext.
                JDSDK.exit(new SDKListener() {
                    @Override
                    public void onComplete(JSONObject json) {
                        try {
                            // Only message exit leads to a callback. With bounced true, the exit
                            // dialog from MViewUtil decides success or failure; otherwise exit
                            // succeeds at once. Other messages, or a parse error, fire no exit
                            // callback.
                            if (json.getString("message").equals("exit")) {
                                if (json.getString("bounced").equals("true")) {
                                    MViewUtil.showAndoridExit(mContext, new ResultCallback() {
                                        @Override
                                        public void onSuccess() {
                                            getPlatformCallBack().onExitGameSuccess();
                                        }
                                        @Override
                                        public void onFail(String errorMsg) {
                                            getPlatformCallBack().onExitGameFail();
                                        }
                                    });
                                } else {
                                    getPlatformCallBack().onExitGameSuccess();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 数据接入-角色创建
     */
    private void detailRoleCreate(HashMap<String, String> paramHashMap) {
        // The four role hooks differ only in the type tag they pass to SdkSubmitExtendData.
        SdkSubmitExtendData(paramHashMap, "CREATE");
    }

    /**
     * 数据接入-角色登录
     */
    private void detailRoleEnterGame(HashMap<String, String> paramHashMap) {
        SdkSubmitExtendData(paramHashMap, "ENTERGAME");
    }

    /**
     * 数据接入-角色升级
     */
    private void detailRoleUpgrade(HashMap<String, String> paramHashMap) {
        SdkSubmitExtendData(paramHashMap, "UPGRADE");
    }

    /**
     * 数据接入-角色更新
     */
    private void detailRoleUpdate(HashMap<String, String> paramHashMap) {
        SdkSubmitExtendData(paramHashMap, "UPDATE");
    }

    private void SdkSubmitExtendData(HashMap<String, String> paramHashMap, String paramString) {
        try {
            sendLog(PlatformName + " 提交角色：" + paramHashMap.toString());
            // 角色id
            String role_id = paramHashMap.get("role_id");
            // 角色等级
            String role_level = paramHashMap.get("role_level");
            // 角色昵称
            String role_name = paramHashMap.get("role_name");
            // 服务器ID
            String serviceAreaID = paramHashMap.get("server_id");
            // 服务器名称
            String serviceAreaName = paramHashMap.get("server_name");
            // 角色创建时间
            String role_createtime = paramHashMap.get("role_createtime");
            // An empty or absent creation time becomes -1 so that Long.parseLong below does not
            // throw.
            if (TextUtils.isEmpty(role_createtime)) {
                role_createtime = "-1";
            }
            // The player id comes from MConfigManager, not from the role map, and is used only by
            // the per-type reports.
            String playerid = MConfigManager.getUserId(mContext);
            // SubmitData runs for every type, before the switch. role_level must parse as a long,
            // for example "12" gives 12. A missing or non-numeric level throws, the catch logs it,
            // and no per-type report is sent.
            JDSDK.SubmitData(role_id, role_name, Long.parseLong(role_level), Long.parseLong(role_createtime), serviceAreaID, serviceAreaName);
            // CREATE also sends a login report, and ENTERGAME sends nothing beyond SubmitData.
            // UPGRADE passes the level as its original string, and UPDATE reports the role name
            // through ChangePlayerName.
            switch (paramString) {
                case "CREATE":
                    JDSDK.CreateRoleReport(playerid, serviceAreaID, serviceAreaName, role_name);
                    JDSDK.LoginReport(playerid, serviceAreaID);
                    break;
                case "ENTERGAME":
                    break;
                case "UPGRADE":
                    JDSDK.UpGradeReport(playerid, serviceAreaID, role_level);
                    break;
                case "UPDATE":
                    JDSDK.ChangePlayerName(playerid, serviceAreaID, role_name);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendLog(PlatformName + "提交角色失败");
        }
    }

    public void toMyServerLogin(String token) {
        // The check and the request use the pToken field, which detailUserLogin sets just before
        // calling; an empty token goes straight to the failure handler.
        if (!TextUtils.isEmpty(pToken)) {
            // The platform login event is posted before the server request, so it fires whatever
            // the server later answers.
            postEventPlatformLoginSuccess();
            final HashMap<String, String> tokenInfo = new HashMap<String, String>();
            tokenInfo.put("accesstoken", pToken);
            // The token is sent to the server as a JSON object with the single key accesstoken.
            MReqPublic.mLogin(mContext, mapToJson(tokenInfo), new HttpCallBack() {

                @Override
                public void onSuccess(String paramString) {
                    // 登录成功后的数据处理
                    mLoginSuccess(paramString, new MLoginCallback() {

                        @Override
                        public void onSuccess(Bundle paramBundle) {
                            sendLog("登录返回数据" + paramBundle.toString());
                            handleLoginAndSwitchCallbackBundle(isPlatformSwitch,paramBundle);
                        }

                        @Override
                        public void onSwitch() {
                        }

                        @Override
                        public void onFail(String paramString) {
                            handleLoginAndSwitchCallbackFail(isPlatformSwitch,paramString);
                        }
                    });
                }

                @Override
                public void onFail(int paramInt, String paramString) {
                    // HTTP failures pass on only the message text; the int code is dropped.
                    handleLoginAndSwitchCallbackFail(isPlatformSwitch,paramString);
                }
            }, false);
        } else
            handleLoginAndSwitchCallbackFail(isPlatformSwitch,"登录失败,渠道token为空");
    }

}
