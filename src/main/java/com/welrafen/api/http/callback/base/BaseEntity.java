/*
 * Common envelope the backend wraps around every response. The generic content holds the payload,
 * and the remaining fields carry error, message and time metadata. The callbacks in this package
 * build the concrete type, such as BaseEntity<List<Foo>>, at runtime so Gson can fill content with
 * typed objects.
 */
package com.welrafen.api.http.callback.base;

/**
 * description: 后台返回的东西
 */
public class BaseEntity<T> {

    /**
     * Gson fills this with whatever type the caller passed to fromJson; with a raw BaseEntity
     * class it would become maps and lists instead.
     */
    private T content;
    private String date;
    /**
     * Success or failure is decided from BaseResponseEntity before this class is parsed, so these
     * fields are informational by the time a caller sees them.
     */
    private String error_info;
    private String error_code;
    /**
     * No accessor exposes this field, so it is set only by Gson's reflection and cannot be read
     * from outside the class.
     */
    private Extras extended_content;
    private String message;
    private String timestamp;

    public T getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_info() {
        return error_info;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Paging metadata for list responses; the class is package-private, so code in other packages
     * cannot name it.
     */
    static class Extras {

        /**
         * Names match the JSON keys exactly because Gson maps them by field name without
         * annotations.
         */
        private boolean first_page;
        private boolean last_page;
        private int page_number;
        private int page_size;
        private int total_page;
        private int total_size;

        public int getPage_number() {
            return page_number;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal_page() {
            return total_page;
        }

        public int getTotal_size() {
            return total_size;
        }

        public boolean isFirst_page() {
            return first_page;
        }

        public boolean isLast_page() {
            return last_page;
        }

        public void setFirst_page(boolean first_page) {
            this.first_page = first_page;
        }

        public void setLast_page(boolean last_page) {
            this.last_page = last_page;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public void setTotal_size(int total_size) {
            this.total_size = total_size;
        }

    }
}
