/*
 * Wraps wallet and top-up account data: the entity holds a ContentBean with the balance, binding
 * details, real name and deposit and spending totals. String getters turn null into "" so callers
 * showing them never get null. Numeric getters return boxed Double or Integer values unchanged,
 * and these are null whenever a value was never set.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 *  充值信息
 */
public class WalletInfoEntity extends BaseEntity {

    /**
     * Top-level payload, returned unchanged, so it may be null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Boxed Double, so it can be null; unboxing it to a primitive without a check throws a
         * NullPointerException.
         */
        private Double amount; // 分账户内金额 单位：元
        private String bind_type; // 分账户绑定方式
        private String bind_uid; // 分账户绑定3rd key
        private String user_id; // 分预充值唯一标识
        private String user_id_card; //   分账户绑定身份证
        /**
         * Totals are whole-yuan Integers, unlike the fractional Double amount, and both can be
         * null.
         */
        private Integer user_in_amount; //  总预存款,单位：元
        private Integer user_out_amount; //  总消费金额,单位：元
        private String  user_real_name;


        /**
         * Null is turned into "", the same as for the other String getters in this class.
         */
        public String getBind_type() {
            return bind_type==null?"":bind_type;
        }


        public String getUser_real_name() {
            return user_real_name==null?"":user_real_name;
        }

        public void setUser_real_name(String user_real_name) {
            this.user_real_name = user_real_name;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setBind_type(String bind_type) {
            this.bind_type = bind_type;
        }

        public String getBind_uid() {
            return bind_uid==null?"":bind_uid;
        }

        public void setBind_uid(String bind_uid) {
            this.bind_uid = bind_uid;
        }

        public String getUser_id() {
            return user_id==null?"":user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id_card() {
            return user_id_card==null?"":user_id_card;
        }

        public void setUser_id_card(String user_id_card) {
            this.user_id_card = user_id_card;
        }

        /**
         * Returned as is; callers doing arithmetic must check for null first.
         */
        public Integer getUser_in_amount() {
            return user_in_amount;
        }

        public void setUser_in_amount(Integer user_in_amount) {
            this.user_in_amount = user_in_amount;
        }

        public Integer getUser_out_amount() {
            return user_out_amount;
        }

        public void setUser_out_amount(Integer user_out_amount) {
            this.user_out_amount = user_out_amount;
        }
    }
}
