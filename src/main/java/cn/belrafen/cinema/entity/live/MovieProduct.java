/*
 * Holds one product's fields as private members behind plain getters and setters, with no checks
 * or conversion; MovieProductResult carries a list of them. The price appears twice, sku_price as
 * an int and price_cent as a string, and the setters keep them separate, so code that changes one
 * must set the other itself.
 */
package cn.belrafen.cinema.entity.live;

public class MovieProduct {
    private int sku_id;
    private int sku_price;
    private String price_cent;
    private String sku_img;
    private String sku_name;
    /**
     * Until setSku_status runs this stays 0, which the listed codes treat as not activated, so a
     * product built in code without setting it reads as inactive rather than on sale.
     */
    private int sku_status;//(0,1,-1)(其中0为未激活 1为激活 -1为下架)
    private int sku_type;
    private String sub_title;
    private String sell_count;
    private int sku_residue;
    private String redirect_url;

    public String getPrice_cent() {
        return price_cent;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getSell_count() {
        return sell_count;
    }

    public int getSku_id() {
        return sku_id;
    }

    public String getSku_img() {
        return sku_img;
    }

    public String getSku_name() {
        return sku_name;
    }

    public int getSku_price() {
        return sku_price;
    }

    public int getSku_residue() {
        return sku_residue;
    }

    public int getSku_status() {
        return sku_status;
    }

    public int getSku_type() {
        return sku_type;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setPrice_cent(String price_cent) {
        this.price_cent = price_cent;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_img(String sku_img) {
        this.sku_img = sku_img;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setSku_price(int sku_price) {
        this.sku_price = sku_price;
    }

    public void setSku_residue(int sku_residue) {
        this.sku_residue = sku_residue;
    }

    /**
     * Stores any int as given; values outside 0, 1 and -1 are not rejected here.
     */
    public void setSku_status(int sku_status) {
        this.sku_status = sku_status;
    }

    public void setSku_type(int sku_type) {
        this.sku_type = sku_type;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
