/*
 * Holds a page of payment records together with paging metadata: first and last page flags, page
 * number and size, and page and item totals.
 */
package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class PayRecordEntity extends BaseEntity {

    public List<PayRecordResult> content;
    public ExtendedContent extended_content;

    /**
     * Inner classes, not static, so each instance is tied to an enclosing PayRecordEntity.
     */
    public class ExtendedContent extends BaseEntity {
        public boolean first_page;
        public boolean last_page;
        public int page_number;
        public int page_size;
        public int total_page;
        public int total_size;
    }

    public class PayRecordResult extends BaseEntity {

        public int id;
        public String order_number;
        public String order_desc_str;
        public String product_desc_str;
        public String create_date_str;
        public int order_pic_status;
        /**
         * Price is kept as text, not as a number.
         */
        public String price;
        public String user_end_date_str;
    }

}
