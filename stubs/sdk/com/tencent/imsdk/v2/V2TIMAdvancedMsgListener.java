// Stand-in for the Tencent IM SDK (native code and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.imsdk.v2;

/** Receives new messages; delivered on the main thread. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
