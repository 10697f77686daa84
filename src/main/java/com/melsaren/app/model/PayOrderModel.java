/*
 * Order-creation response carrying the payment info string and two order identifiers.
 */
package com.melsaren.app.model;

public class PayOrderModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String payInfo;
        public String orderNo;
        public String outTradeNo;
    }
}
