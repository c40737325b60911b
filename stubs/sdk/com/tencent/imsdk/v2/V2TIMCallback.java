// Stand-in for the Tencent IM SDK (native code and Tencent's cloud can't be had here): only the members QingKe calls.
package com.tencent.imsdk.v2;

/** Result of an IM call (login, logout); delivered on the main thread. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
