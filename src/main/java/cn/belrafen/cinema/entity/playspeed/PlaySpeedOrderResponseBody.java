/*
 * Holds the result of a speed-package payment or trial order. The outer entity wraps one
 * ContentBean with order identifiers, product details and three separate boolean outcome flags. No
 * getter substitutes a default: unset strings come back null, unset booleans come back false, and
 * getContent() itself returns null when no content was set. Nothing here combines is_success,
 * order_status and success, so callers read whichever flags they need.
 */
package cn.belrafen.cinema.entity.playspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 支付或者体验加速包的时候 返回的数据对象
 */
public class PlaySpeedOrderResponseBody extends BaseEntity
{

    private ContentBean content;

    public ContentBean getContent()
    {
        return content;
    }

    public void setContent(ContentBean content)
    {
        this.content = content;
    }

    public static class ContentBean
    {
        /**
         * channel : 554
         * interval_type : month
         * is_success : 是否已经成功支付
         * operator_type : 移动
         * order_status : false
         * product_category : BROADBAND
         * product_code : 7637-XXXX
         * product_interval : 1
         * product_price : 100
         * success : 支付结果返回是否成功
         */

        private String channel;
        /**
         * In the sample above, interval_type "month" pairs with product_interval "1". Because
         * product_interval is a string, numeric use must parse it, and parsing null or non-digits
         * throws NumberFormatException.
         */
        private String interval_type;
        /**
         * is_success, order_status and success are independent primitives, each false when unset,
         * so a response missing them reads as false on all three.
         */
        private boolean is_success;
        /**
         * notify_url, order_no and order_url have no sample value above and return null until set.
         */
        private String notify_url;
        private String operator_type;
        private String order_no;
        private boolean order_status;
        private String order_url;
        private String product_category;
        private String product_code;
        private String product_interval;
        /**
         * product_price is a string here (sample 100), unlike the int product_price in
         * PlaySpeedProductEntity.
         */
        private String product_price;
        private boolean success;

        public String getChannel()
        {
            return channel;
        }

        public String getInterval_type()
        {
            return interval_type;
        }

        public String getNotify_url()
        {
            return notify_url;
        }

        public String getOperator_type()
        {
            return operator_type;
        }

        public String getOrder_no()
        {
            return order_no;
        }

        public String getOrder_url()
        {
            return order_url;
        }

        public String getProduct_category()
        {
            return product_category;
        }

        public String getProduct_code()
        {
            return product_code;
        }

        public String getProduct_interval()
        {
            return product_interval;
        }

        public String getProduct_price()
        {
            return product_price;
        }

        /**
         * The getter follows the JavaBean is-prefix for booleans, which turns the field is_success
         * into the name isIs_success.
         */
        public boolean isIs_success()
        {
            return is_success;
        }

        public boolean isOrder_status()
        {
            return order_status;
        }

        public boolean isSuccess()
        {
            return success;
        }

        public void setChannel(String channel)
        {
            this.channel = channel;
        }

        public void setInterval_type(String interval_type)
        {
            this.interval_type = interval_type;
        }

        public void setIs_success(boolean is_success)
        {
            this.is_success = is_success;
        }

        public void setNotify_url(String notify_url)
        {
            this.notify_url = notify_url;
        }

        public void setOperator_type(String operator_type)
        {
            this.operator_type = operator_type;
        }

        public void setOrder_no(String order_no)
        {
            this.order_no = order_no;
        }

        public void setOrder_status(boolean order_status)
        {
            this.order_status = order_status;
        }

        public void setOrder_url(String order_url)
        {
            this.order_url = order_url;
        }

        public void setProduct_category(String product_category)
        {
            this.product_category = product_category;
        }

        public void setProduct_code(String product_code)
        {
            this.product_code = product_code;
        }

        public void setProduct_interval(String product_interval)
        {
            this.product_interval = product_interval;
        }

        public void setProduct_price(String product_price)
        {
            this.product_price = product_price;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }
    }
}
