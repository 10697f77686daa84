/*
 * Response whose data holds one flag for each bindable account type, plus the bound mobile number.
 */
package com.melsaren.app.model;

public class BindStatusModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public boolean isBindWechat;
        public boolean isBindQQ;
        public boolean isBindMobile;
        public boolean isBindHuawei;
        public String mobile;
    }
}
