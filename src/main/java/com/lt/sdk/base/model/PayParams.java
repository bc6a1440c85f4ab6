/*
 * Product data and price of a purchase, filled through setters that return this for chaining.
 */
package com.lt.sdk.base.model;

public class PayParams {
    // 价格，以元为单位
    private int price;
    private String productId;
    private String productName;
    private String productDesc;

    public int getPrice() {
        return price;
    }

    /**
     * Only whole yuan can be held, so fractional prices can't be expressed. PayEventParams reports
     * a price of 6 as a pay_price of 600, in cents.
     */
    public PayParams setPrice(int price) {
        this.price = price;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public PayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }
}
