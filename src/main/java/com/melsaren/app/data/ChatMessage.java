package com.melsaren.app.data;

/**
 * A message handed to ReceiveMsgListener; it carries nothing yet.
 */
public class ChatMessage {
}
