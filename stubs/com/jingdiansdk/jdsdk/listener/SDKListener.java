/*
 * Stand-in for the channel SDK's listener (JDSDK, a sign-in and billing service that is not
 * rebuilt here). Built with the tests and the example only; the game brings the real SDK.
 */
package com.jingdiansdk.jdsdk.listener;

import org.json.JSONObject;

public interface SDKListener {
    void onComplete(JSONObject json);
}
