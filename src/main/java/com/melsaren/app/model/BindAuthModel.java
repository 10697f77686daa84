/*
 * Response to binding an external account; it carries only the inherited code and msg.
 */
package com.melsaren.app.model;

public class BindAuthModel extends BaseModel {

}
