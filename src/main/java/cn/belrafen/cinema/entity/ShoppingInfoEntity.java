/*
 * Response model that wraps one ContentBean holding three shopping link strings. getContent()
 * returns the field as stored, so it is null until content is set.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ShoppingInfoEntity extends BaseEntity {


    /**
     * content : {"opt_message":"","opt_code":0,"seed_shopping_url":"http://www.baidu.com","user_home_shopping_url":"https://www.baidu.com","shopping_exchange_url":""}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Nested holder for the link strings. The seed and user-home getters turn an unset field into
     * an empty string, so callers can test its length without a null check.
     */
    public static class ContentBean {
        /**
         * opt_message :
         * opt_code : 0
         * seed_shopping_url : http://www.baidu.com
         * user_home_shopping_url : https://www.baidu.com
         * shopping_exchange_url :
         */

        private String seed_shopping_url;
        private String shopping_exchange_url;
        private String user_home_shopping_url;

        public String getSeed_shopping_url() {
            return seed_shopping_url == null ? "" : seed_shopping_url;
        }

        /**
         * Unlike the other two getters here, this one passes null through when the field was never
         * set, so callers must test for null themselves.
         */
        public String getShopping_exchange_url() {
            return shopping_exchange_url;
        }

        public String getUser_home_shopping_url() {
            return user_home_shopping_url == null ? "" : user_home_shopping_url;
        }

        public void setSeed_shopping_url(String seed_shopping_url) {
            this.seed_shopping_url = seed_shopping_url;
        }

        public void setShopping_exchange_url(String shopping_exchange_url) {
            this.shopping_exchange_url = shopping_exchange_url;
        }

        public void setUser_home_shopping_url(String user_home_shopping_url) {
            this.user_home_shopping_url = user_home_shopping_url;
        }
    }
}
