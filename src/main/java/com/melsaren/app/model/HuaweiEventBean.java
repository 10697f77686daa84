/*
 * Mutable holder pairing an event name with a Bundle of parameters. The constructor sets both, and
 * each has a getter and setter. The Bundle is kept by reference, so later changes to it remain
 * visible through getBundle.
 */
package com.melsaren.app.model;

import android.os.Bundle;

public class HuaweiEventBean {

    private String eventName;
    private Bundle bundle;

    public HuaweiEventBean(String eventName, Bundle bundle) {
        this.eventName = eventName;
        this.bundle = bundle;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
