/*
 * Returned by the name and avatar updates; data carries the resulting name and avatar.
 */
package com.melsaren.app.model;

public class ResetModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String userName;
        public String userAvatar;
    }
}
