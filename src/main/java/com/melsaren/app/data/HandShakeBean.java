/*
 * Sets the inherited content field to a JSON object holding cmd 54 and a fixed handshake greeting.
 * If building the JSON fails, content is left unchanged.
 */
package com.melsaren.app.data;

import org.json.JSONException;
import org.json.JSONObject;

public class HandShakeBean extends DefaultSendBean {
    public HandShakeBean() {
        JSONObject headerJson = new JSONObject();
        try {
            headerJson.put("cmd", 54);
            headerJson.put("handshake", "Hello the OkSocket");
            content = headerJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
