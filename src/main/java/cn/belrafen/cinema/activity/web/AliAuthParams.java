/*
 * Holds the fields of an authorization result: app id, scope, auth code and result code. Each
 * getter returns an empty string in place of null, so callers can compare or join the values
 * without checking for null first.
 */
package cn.belrafen.cinema.activity.web;

public class AliAuthParams {
    private String app_id;//用户授权的appid
    private String scope;
    private String auth_code;//授权码
    private String result_code;//授权结果码

    public String getApp_id() {
        return app_id == null ? "" : app_id;
    }

    public String getAuth_code() {
        return auth_code == null ? "" : auth_code;
    }

    public String getResult_code() {
        return result_code == null ? "" : result_code;
    }

    public String getScope() {
        return scope == null ? "" : scope;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
