/*
 * Returned by register and password reset; its data type declares no fields.
 */
package com.melsaren.app.model;

public class RegisterModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
    }
}
