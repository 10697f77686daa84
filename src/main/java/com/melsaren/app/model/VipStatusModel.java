/*
 * Membership-status response: data holds two membership flags and the validity time as a string.
 */
package com.melsaren.app.model;

public class VipStatusModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        /**
         * isFVip : true
         * isVip : false
         * vipVaildTime :
         */

        public boolean isFVip;
        public boolean isVip;
        public String vipVaildTime;
    }
}
