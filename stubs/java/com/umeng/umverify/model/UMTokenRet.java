// Stand-in for Umeng U-Verify (com.umeng.umverify, carrier one-tap sign-in): a result, parsed from the JSON the listener gets
// ({"code": ..., "msg": ..., "token": ...}).
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {
    private String code;
    private String msg;
    private String token;

    /** Throws IllegalArgumentException when the text is not such a JSON object. */
    public static UMTokenRet fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            UMTokenRet ret = new UMTokenRet();
            ret.code = o.optString("code", null);
            ret.msg = o.optString("msg", null);
            ret.token = o.optString("token", null);
            return ret;
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a token result: " + json, e);
        }
    }

    /** Used to answer the listener. */
    public static String toJson(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
