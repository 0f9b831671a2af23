/*
 * Stand-in for the Alipay SDK's JS-bridge message (package authjs), which the served Alipay SDK 15.8.40 no longer
 * contains. The SDK obfuscates this class and its fields, so they keep the names the project's code uses:
 * a = client id, b = function name, c = message type, d = parameters.
 */
package com.alipay.sdk.authjs;

import org.json.JSONObject;

public class a {
    public String a;
    public String b;
    public String c;
    public JSONObject d;

    public a(String clientId, String func, String msgType, JSONObject param) {
        this.a = clientId;
        this.b = func;
        this.c = msgType;
        this.d = param;
    }
}
