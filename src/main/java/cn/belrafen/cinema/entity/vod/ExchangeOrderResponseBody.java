/*
 * Response wrapper for an order request: ContentBean holds the order number, order URL, notify
 * URL, product details and two success flags, all filled only through setters. Nothing here
 * computes or checks values; String fields stay null and both boolean flags stay false until set,
 * so a missing flag reads the same as a false one.
 */
package cn.belrafen.cinema.entity.vod;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ExchangeOrderResponseBody extends BaseEntity {

    /**
     * Null until setContent runs, so callers must check getContent before reading any order field.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String channel;
        private String interval_type;
        private String notify_url;
        private String operator_type;
        private String order_no;
        private String order_url;
        private String product_category;
        private String product_code;
        /**
         * Interval and its type are plain Strings passed through unchanged; any conversion to a
         * duration happens in the caller.
         */
        private String product_interval;
        private String product_price;
        /**
         * Two separate flags, is_success and success, each with its own getter; neither is derived
         * from the other, so a caller has to read the one it relies on.
         */
        private boolean is_success;
        private boolean success;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getInterval_type() {
            return interval_type;
        }

        public void setInterval_type(String interval_type) {
            this.interval_type = interval_type;
        }


        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public String getOperator_type() {
            return operator_type;
        }

        public void setOperator_type(String operator_type) {
            this.operator_type = operator_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_url() {
            return order_url;
        }

        public void setOrder_url(String order_url) {
            this.order_url = order_url;
        }

        public String getProduct_category() {
            return product_category;
        }

        public void setProduct_category(String product_category) {
            this.product_category = product_category;
        }


        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getProduct_interval() {
            return product_interval;
        }

        public void setProduct_interval(String product_interval) {
            this.product_interval = product_interval;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        /**
         * The getter name doubles the prefix because the field itself starts with is_ and the
         * boolean getter adds another is.
         */
        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

}
