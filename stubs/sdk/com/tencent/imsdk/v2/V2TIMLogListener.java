// Stand-in for the Tencent IM SDK (native code and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.imsdk.v2;

/** Receives the SDK's log lines at or above the configured level. */
public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}
