package com.welrafen.api.http.callback.base;

/**
 * 判断接口结果用的返回外层。两种形状：带 code（"0000" 为成功）的，或带 error_code（"0" 为成功）的
 */
public class BaseResponseEntity {

    private String code;
    private String message;
    private String error_code;
    private String error_info;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_info() {
        return error_info;
    }
}
