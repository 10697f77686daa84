/*
 * Keeps the three product identifier strings as constants so that every caller uses the same value
 * for each.
 */
package com.melsaren.app.model;

public class HuaweiProductsCode {

    /**
     * 月会员
     */
    public static final String VIP_MOUTH = "VIP_MONTH_SERVICE";

    /**
     * 年会员
     */
    public static final String VIP_YEAR = "VIP_YEAR_SERVICE";

    /**
     * 永久会员
     */
    public static final String VIP_FOREVER = "VIP_PERMANENT_SERVICE";
}
