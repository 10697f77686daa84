/*
 * Profile response whose data holds the user's name and avatar.
 */
package com.melsaren.app.model;

public class UserInfoModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String userName;
        public String userAvatar;
    }
}
