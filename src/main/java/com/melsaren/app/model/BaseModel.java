/*
 * Common response envelope of a numeric code and a message, which every typed response extends.
 */
package com.melsaren.app.model;

public class BaseModel {

    public int code;
    public String msg;

}
