/*
 * Response wrapper for a customer-contact message. A nested content object holds a title, a phone
 * string and description lines, each reached through a getter and setter.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CustomerMessageEntity extends BaseEntity {

    /**
     * customer_desc : ["参与活动需要填写的详细说明内容（换行符分割）"]
     */

    private CustomerContent content;

    public CustomerContent getContent() {
        return content;
    }

    public void setContent(CustomerContent content) {
        this.content = content;
    }

    public static class CustomerContent {
        /**
         * Description lines are held as a String array. The getter returns this same array
         * reference, so changes made by callers alter this object.
         */
        private String[] customer_desc;
        private String customer_title;
        private String phone;

        public String[] getCustomer_desc() {
            return customer_desc;
        }

        public String getCustomer_title() {
            return customer_title;
        }

        public String getPhone() {
            return phone;
        }

        public void setCustomer_desc(String[] customer_desc) {
            this.customer_desc = customer_desc;
        }

        public void setCustomer_title(String customer_title) {
            this.customer_title = customer_title;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
