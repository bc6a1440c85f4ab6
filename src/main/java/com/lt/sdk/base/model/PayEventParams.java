/*
 * Builds the JSON payload for a payment-attempt event from an order id and the purchase's
 * PayParams. The action is always "pay_try". Count, currency and channel come from this object's
 * fields, which are 1, "CNY" and "IAP" unless setPayChannel changed the channel.
 */
package com.lt.sdk.base.model;

import com.lt.sdk.base.common.log.Log;

import org.json.JSONObject;

public class PayEventParams {
    // action
    private String pay_action;
    // 订单号
    private String pay_order_id;
    // 支付金额
    private int pay_price;
    // 商品 id
    private String pay_product_id;
    // 商品名称
    private String pay_product_name;
    // 商品描述
    private String pay_product_desc;
    // 购买数量
    private int pay_count = 1;
    // 支付币种
    private String pay_currency = "CNY";
    // 支付渠道
    private String pay_channel = "IAP";
    // 支付结果
    private boolean pay_result;
    // 是否是首次支付
    private int is_first_pay;
    // 活跃天数
    private int active_days;

    public JSONObject genPayTryEvent(String orderId, PayParams payParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_action", "pay_try");
            jsonObject.put("pay_order_id", orderId);
            // The price is multiplied by 100 to send cents; a price of 6 goes out as 600.
            jsonObject.put("pay_price", payParams.getPrice() * 100); // 以分为单位
            jsonObject.put("pay_product_id", payParams.getProductId());
            jsonObject.put("pay_product_name", payParams.getProductName());
            jsonObject.put("pay_product_desc", payParams.getProductDesc());
            jsonObject.put("pay_count", pay_count);
            jsonObject.put("pay_currency", pay_currency);
            jsonObject.put("pay_channel", pay_channel);
        } catch (Exception e) {
            // On a JSON error the object is still returned, possibly without the keys after the
            // failing put.
            e.printStackTrace();
            Log.e(e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Affects the channel written by every later genPayTryEvent call on this instance.
     */
    public void setPayChannel(String pay_channel) {
        this.pay_channel = pay_channel;
    }
}
