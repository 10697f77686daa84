/*
 * Login response whose data carries the session token and the user's name, number and avatar.
 */
package com.melsaren.app.model;

public class LoginModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String token;
        public String userName;
        public String userNo;
        public String userAvatar;
    }
}
