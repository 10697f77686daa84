package com.melsaren.app.model;

/**
 * Country entry whose field names keep the snake_case keys shown below.
 */
public class AddressBean {

    /**
     * country_code : AF
     * english_name : Afghanistan
     * chinese_name : 阿富汗
     * phone_code : 93
     */

    public String country_code;
    public String english_name;
    public String chinese_name;
    public String phone_code;
}
