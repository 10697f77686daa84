/*
 * Adds nothing to BaseModel; both phone-binding calls and the password change return it.
 */
package com.melsaren.app.model;

public class BindPhoneModel extends BaseModel {

}
