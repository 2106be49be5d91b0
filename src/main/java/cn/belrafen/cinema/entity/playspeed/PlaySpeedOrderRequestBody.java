/*
 * Collects the order parameters, set one by one before a speed-package purchase or trial request
 * is sent. Only getGoods_key substitutes "" for null; the other five getters return null for any
 * field that was never set.
 */
package cn.belrafen.cinema.entity.playspeed;

/**
 * 支付或者体验加速包的时候 传入的参数对象
 */
public class PlaySpeedOrderRequestBody
{
    private String goods_key;
    private String pay_type;//支付类型
    private String product_code;//商品代码
    /**
     * The price is a string here, while PlaySpeedProductEntity.ContentBean holds product_price as
     * an int, so a value taken from there must be turned into text, e.g. 199 into "199".
     */
    private String product_price;//商品价格
    private String user_id;//用户id
    /**
     * No default is applied, so getPackage_key returns null until setPackage_key is called.
     */
    private String package_key;

    public String getGoods_key()
    {
        return goods_key == null ? "" : goods_key;
    }

    public String getPackage_key()
    {
        return package_key;
    }

    public String getPay_type()
    {
        return pay_type;
    }

    public String getProduct_code()
    {
        return product_code;
    }

    public String getProduct_price()
    {
        return product_price;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public void setGoods_key(String goods_key)
    {
        this.goods_key = goods_key;
    }

    public void setPackage_key(String package_key)
    {
        this.package_key = package_key;
    }

    public void setPay_type(String pay_type)
    {
        this.pay_type = pay_type;
    }

    public void setProduct_code(String product_code)
    {
        this.product_code = product_code;
    }

    public void setProduct_price(String product_price)
    {
        this.product_price = product_price;
    }

    public void setUser_id(String user_id)
    {
        this.user_id = user_id;
    }
}
