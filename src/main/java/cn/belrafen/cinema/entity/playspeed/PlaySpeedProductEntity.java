/*
 * Holds the list of speed-package products on offer, each a ContentBean with a code, paid type,
 * prices, priority and default status. getContent() returns the list as it was set, in that order,
 * and returns null when absent because there is no empty-list fallback. priority and
 * default_status are only stored here; no sorting or default selection happens in this class. Int
 * fields read 0 when unset, and string getters return null.
 */
package cn.belrafen.cinema.entity.playspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 描述：加速商品的数据类
 */

public class PlaySpeedProductEntity extends BaseEntity
{

    private List<ContentBean> content;

    public List<ContentBean> getContent()
    {
        return content;
    }

    public void setContent(List<ContentBean> content)
    {
        this.content = content;
    }

    public static class ContentBean
    {
        /**
         * default_status : 0
         * goods_paid_type : BROADBAND
         * out_product_price : 299
         * priority : 5
         * product_code : 3476-XXXX
         * product_price : 199
         * product_price_desc : year
         * seed_price : 32
         */

        private int default_status;
        private String goods_paid_type;
        /**
         * out_product_price is a string while product_price and seed_price are ints; the sample
         * gives "299", 199 and 32, so comparing them means parsing the first.
         */
        private String out_product_price;
        private int priority;
        private String product_code;
        private int product_price;
        /**
         * In the sample this is a period word ("year"), not a number, and it returns null when
         * unset.
         */
        private String product_price_desc;
        private int seed_price;

        /**
         * default_status and priority are plain ints, 0 and 5 in the sample. An absent value also
         * yields 0, which cannot be told apart from an explicit 0.
         */
        public int getDefault_status()
        {
            return default_status;
        }

        public String getGoods_paid_type()
        {
            return goods_paid_type;
        }

        public String getOut_product_price()
        {
            return out_product_price;
        }

        public int getPriority()
        {
            return priority;
        }

        public String getProduct_code()
        {
            return product_code;
        }

        public int getProduct_price()
        {
            return product_price;
        }

        public String getProduct_price_desc()
        {
            return product_price_desc;
        }

        public int getSeed_price()
        {
            return seed_price;
        }

        public void setDefault_status(int default_status)
        {
            this.default_status = default_status;
        }

        public void setGoods_paid_type(String goods_paid_type)
        {
            this.goods_paid_type = goods_paid_type;
        }

        public void setOut_product_price(String out_product_price)
        {
            this.out_product_price = out_product_price;
        }

        public void setPriority(int priority)
        {
            this.priority = priority;
        }

        public void setProduct_code(String product_code)
        {
            this.product_code = product_code;
        }

        public void setProduct_price(int product_price)
        {
            this.product_price = product_price;
        }

        public void setProduct_price_desc(String product_price_desc)
        {
            this.product_price_desc = product_price_desc;
        }

        public void setSeed_price(int seed_price)
        {
            this.seed_price = seed_price;
        }
    }
}
