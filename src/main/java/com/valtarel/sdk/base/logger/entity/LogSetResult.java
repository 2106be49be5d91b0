/*
 * Serializable holder for a response made of an operation code, a message and a nested result. The
 * result carries string settings: a collect app package, the current time and its text form, a
 * debug status, and a push interval number and time. Getters and setters only read and write the
 * fields, with no parsing or checks. Numbers and times stay as strings, so callers convert them,
 * and any field not set is null.
 */
package com.valtarel.sdk.base.logger.entity;

import java.io.Serializable;

public class LogSetResult implements Serializable {

    private String operate_code;
    private String operate_message;
    private ResultBean result;

    public String getOperate_code() {
        return operate_code;
    }

    public String getOperate_message() {
        return operate_message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setOperate_code(String operate_code) {
        this.operate_code = operate_code;
    }

    public void setOperate_message(String operate_message) {
        this.operate_message = operate_message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an outer instance. It is Serializable because the outer
     * object holds one, and serializing the outer object serializes this one too.
     */
    public static class ResultBean implements Serializable {

        private String collect_app_package;
        private String current_time;
        private String current_time_str;
        private String debug_status;
        private String push_interval_number;
        private String push_interval_time;

        public String getCollect_app_package() {
            return collect_app_package;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public String getCurrent_time_str() {
            return current_time_str;
        }

        public String getDebug_status() {
            return debug_status;
        }

        public String getPush_interval_number() {
            return push_interval_number;
        }

        public String getPush_interval_time() {
            return push_interval_time;
        }

        public void setCollect_app_package(String collect_app_package) {
            this.collect_app_package = collect_app_package;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public void setCurrent_time_str(String current_time_str) {
            this.current_time_str = current_time_str;
        }

        public void setDebug_status(String debug_status) {
            this.debug_status = debug_status;
        }

        public void setPush_interval_number(String push_interval_number) {
            this.push_interval_number = push_interval_number;
        }

        public void setPush_interval_time(String push_interval_time) {
            this.push_interval_time = push_interval_time;
        }
    }
}
