// Stand-in for the Tencent IM SDK (native code and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Message side of the IM SDK: holds the message listeners and delivers new messages to them. */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Posts the message to every listener on the main thread. */
    void deliver(final V2TIMMessage msg) {
        Handler main = new Handler(Looper.getMainLooper());
        for (final V2TIMAdvancedMsgListener listener : listeners) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecvNewMessage(msg);
                }
            });
        }
    }

    void clearListeners() {
        listeners.clear();
    }
}
