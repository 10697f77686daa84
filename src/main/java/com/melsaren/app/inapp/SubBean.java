/*
 * Plain data holder for one purchasable item on a subscription screen: title and price texts, tag
 * labels, a product id and type, a free flag, a numeric price and a show flag. It offers a
 * no-argument constructor for use with setters, a five-argument one for the display texts, and a
 * multi-line toString.
 */
package com.melsaren.app.inapp;

public class SubBean {
    private boolean isShow;
    private int product_type;
    private String product_id;
    private String sub_title;
    private String sub_title1;
    private String sub_price;
    private String free_tag;
    private String price_tag;
    private String price_tag1;
    private boolean isFree;
    /**
     * Numeric price kept beside the display string sub_price; the two are set separately and
     * nothing here keeps them in step.
     */
    private double priceValue;

    /**
     * Leaves every field at its default (false, 0, 0.0 or null) until the setters are called.
     */
    public SubBean() {
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public String getSub_title1() {
        return sub_title1;
    }

    public void setSub_title1(String sub_title1) {
        this.sub_title1 = sub_title1;
    }

    public String getPrice_tag1() {
        return price_tag1;
    }

    public void setPrice_tag1(String price_tag1) {
        this.price_tag1 = price_tag1;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    /**
     * Sets only the five display fields; product_id, product_type, sub_title1, price_tag1,
     * priceValue and isShow keep their defaults.
     */
    public SubBean(String sub_title, String sub_price, String free_tag, String price_tag, boolean isFree) {
        this.sub_title = sub_title;
        this.sub_price = sub_price;
        this.free_tag = free_tag;
        this.price_tag = price_tag;
        this.isFree = isFree;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice_tag() {
        return price_tag;
    }

    public void setPrice_tag(String price_tag) {
        this.price_tag = price_tag;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getSub_price() {
        return sub_price;
    }

    public void setSub_price(String sub_price) {
        this.sub_price = sub_price;
    }

    public String getFree_tag() {
        return free_tag;
    }

    public void setFree_tag(String free_tag) {
        this.free_tag = free_tag;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    /**
     * Each field after the first starts on a new line, so the output spans eleven lines; a null
     * string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SubBean{" +
                "isShow=" + isShow +
                ",\n product_type=" + product_type +
                ",\n product_id='" + product_id + '\'' +
                ",\n sub_title='" + sub_title + '\'' +
                ",\n sub_title1='" + sub_title1 + '\'' +
                ",\n sub_price='" + sub_price + '\'' +
                ",\n free_tag='" + free_tag + '\'' +
                ",\n price_tag='" + price_tag + '\'' +
                ",\n price_tag1='" + price_tag1 + '\'' +
                ",\n isFree=" + isFree +
                ",\n priceValue=" + priceValue +
                '}';
    }
}
