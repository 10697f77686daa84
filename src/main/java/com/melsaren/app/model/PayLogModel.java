/*
 * Purchase-record response: data is a list with one entry per record. Every time field is a string
 * and only the amount is numeric.
 */
package com.melsaren.app.model;

import java.util.List;

public class PayLogModel extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * orderNo :
         * createTime :
         * recordDetail :
         * payTime :
         * validTime :
         * payAmount : 0.1
         * payType :
         * vipType :
         * vipPubTime :
         */

        public String orderNo;
        public String createTime;
        public String recordDetail;
        public String payTime;
        public String validTime;
        /**
         * Parsed as a double, for example 0.1.
         */
        public double payAmount;
        public String payType;
        public String vipType;
        public String vipPubTime;
    }
}
