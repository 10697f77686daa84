/*
 * Payment-query response; the result is carried only by the inherited code and msg.
 */
package com.melsaren.app.model;

public class PayStatusModel extends BaseModel {

}
