/*
 * Describes one purchasable product option for on-demand viewing, with prices, codes, paid type,
 * priority and a default flag. It exposes them through plain getters and setters and a toString
 * that prints all eight fields.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DemandMovieType extends BaseEntity {
    /**
     * product_code : spv10001
     * product_price : 9
     * product_price_desc : 在线预览版（喜欢，请购买）
     * out_product_price : spv100019
     * seed_price : 9
     * goods_paid_type : 3
     * priority : 3
     * default_status : 1
     */

    private String product_code;
    /**
     * Both prices are plain ints, 9 in the sample, while out_product_price is held as text.
     */
    private int product_price;
    private String product_price_desc;
    private String out_product_price;
    private int seed_price;
    /**
     * goods_paid_type is held as a String even though the sample value is 3, so compare it with
     * equals against text such as "3", not with ==.
     */
    private String goods_paid_type;
    private int priority;
    /**
     * default_status is an int, 1 in the sample; primitive fields read 0 when never set.
     */
    private int default_status;

    public int getDefault_status() {
        return default_status;
    }

    public String getGoods_paid_type() {
        // Unlike the getters in CoolDramaMovieUrlResult, these String getters return null as
        // stored rather than substituting "".
        return goods_paid_type;
    }

    public String getOut_product_price() {
        return out_product_price;
    }

    public int getPriority() {
        return priority;
    }

    public String getProduct_code() {
        return product_code;
    }

    public int getProduct_price() {
        return product_price;
    }

    public String getProduct_price_desc() {
        return product_price_desc;
    }

    public int getSeed_price() {
        return seed_price;
    }

    public void setDefault_status(int default_status) {
        this.default_status = default_status;
    }

    public void setGoods_paid_type(String goods_paid_type) {
        this.goods_paid_type = goods_paid_type;
    }

    public void setOut_product_price(String out_product_price) {
        this.out_product_price = out_product_price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public void setProduct_price_desc(String product_price_desc) {
        this.product_price_desc = product_price_desc;
    }

    public void setSeed_price(int seed_price) {
        this.seed_price = seed_price;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and quotes the String ones, so a null string
        // shows as 'null' inside quotes.
        return "DemandMovieType{" +
                "product_code='" + product_code + '\'' +
                ", product_price=" + product_price +
                ", product_price_desc='" + product_price_desc + '\'' +
                ", out_product_price='" + out_product_price + '\'' +
                ", seed_price=" + seed_price +
                ", goods_paid_type='" + goods_paid_type + '\'' +
                ", priority=" + priority +
                ", default_status=" + default_status +
                '}';
    }
}
