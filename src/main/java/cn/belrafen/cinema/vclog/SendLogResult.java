/*
 * Holds an operation code and message as two strings with getters and setters. Both stay null
 * until set, and nothing here checks or interprets their values.
 */
package cn.belrafen.cinema.vclog;

/**
 * class send log result
 */

public class SendLogResult {


    private String operate_code;


    private String operate_message;


    public String getOperate_code() {
        return operate_code;
    }

    public String getOperate_message() {
        return operate_message;
    }

    public void setOperate_code(String operate_code) {
        this.operate_code = operate_code;
    }

    public void setOperate_message(String operate_message) {
        this.operate_message = operate_message;
    }
}
