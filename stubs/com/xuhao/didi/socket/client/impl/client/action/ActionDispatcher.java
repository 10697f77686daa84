// Stand-in for OkSocket (com.xuhao.didi): hands client events to the receivers, through the
// options' ThreadModeToken when one is set.
package com.xuhao.didi.socket.client.impl.client.action;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionDispatcher {
    /** One event for all receivers; a ThreadModeToken decides where it runs. */
    public abstract static class ActionRunnable implements Runnable {
    }

    public interface Action {
        void deliver(SocketActionAdapter receiver);
    }

    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();

    public void register(SocketActionAdapter receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    /** The receivers are read when the event runs, so one unregistered before that gets nothing. */
    public void dispatch(OkSocketOptions.ThreadModeToken token, final Action action) {
        ActionRunnable runnable = new ActionRunnable() {
            @Override
            public void run() {
                for (SocketActionAdapter receiver : receivers) {
                    action.deliver(receiver);
                }
            }
        };
        if (token != null) {
            token.handleCallbackEvent(runnable);
        } else {
            runnable.run();
        }
    }
}
