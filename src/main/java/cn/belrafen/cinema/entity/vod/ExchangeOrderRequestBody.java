/*
 * Request body for an exchange order: seven String fields set one by one through setters, with no
 * constructor logic or checks, so any field not set stays null. Prices are kept as text, so the
 * caller decides their number format.
 */
package cn.belrafen.cinema.entity.vod;

public class ExchangeOrderRequestBody {

    /**
     * @return 返回goods_key
     */
    public String getGoods_key() {
        return goods_key;
    }

    /**
     * 商品的goods_key
     */
    public void setGoods_key(String goods_key) {
        this.goods_key = goods_key;
    }

    /**
     * Declared after its own accessors; field position in the class has no effect on how the
     * getter and setter behave.
     */
    private String goods_key;
    /**
     * 商品价格，商品金额
     */
    private String product_price;
    /**
     * 商品原价
     */
    private String out_product_price;
    /**
     * 支付方式
     */
    private String pay_type;
    /**
     * 商品code
     */
    private String product_code;
    /**
     * 商品包key
     */
    private String package_key;
    /**
     * 用户ID
     */
    private String user_id;

    public String getOut_product_price() {
        return out_product_price;
    }

    public void setOut_product_price(String out_product_price) {
        this.out_product_price = out_product_price;
    }

    public String getPackage_key() {
        return package_key;
    }

    public void setPackage_key(String package_key) {
        this.package_key = package_key;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    /**
     * Returns the price exactly as set, e.g. "9.90" stays the text "9.90"; no rounding or parsing
     * happens here.
     */
    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
