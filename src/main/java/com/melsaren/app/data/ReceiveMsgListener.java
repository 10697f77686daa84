/*
 * Callback that takes one received ChatMessage and returns a boolean.
 */
package com.melsaren.app.data;

public interface ReceiveMsgListener {
    boolean receive(ChatMessage msg);
}
