/*
 * Checks the pay_try event that PayEventParams builds from an order id and PayParams, and that a
 * changed pay channel shows in later events.
 */
package com.lt.sdk.base.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayEventParamsTest {
    @Test
    public void payTryEventCarriesPriceInCentsAndChannel() {
        PayParams payParams = new PayParams().setPrice(6).setProductId("p1").setProductName("gems").setProductDesc("60 gems");
        PayEventParams eventParams = new PayEventParams();
        JSONObject event = eventParams.genPayTryEvent("o1", payParams);
        assertEquals("pay_try", event.optString("pay_action"));
        assertEquals("o1", event.optString("pay_order_id"));
        // The price is set in yuan and the event carries cents: 6 × 100 = 600.
        assertEquals(600, event.optInt("pay_price"));
        assertEquals("p1 gems 60 gems", event.optString("pay_product_id") + " "
                + event.optString("pay_product_name") + " " + event.optString("pay_product_desc"));
        assertEquals(1, event.optInt("pay_count"));
        assertEquals("CNY", event.optString("pay_currency"));
        // IAP is the channel before setPayChannel is called.
        assertEquals("IAP", event.optString("pay_channel"));

        // The channel is kept on the PayEventParams instance, so later events from the same
        // instance carry it.
        eventParams.setPayChannel("WX");
        assertEquals("WX", eventParams.genPayTryEvent("o2", payParams).optString("pay_channel"));
    }
}
