// Stand-in for OkSocket (com.xuhao.didi): a heartbeat frame. This stand-in sends no heartbeats.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
