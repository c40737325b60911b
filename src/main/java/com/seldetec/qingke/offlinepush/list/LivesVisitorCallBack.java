/*
 * Declares one hook, doAfter, which is handed an Android Handler.
 */
package com.seldetec.qingke.offlinepush.list;

import android.os.Handler;

/**
 * 流量统计
 *
 */

public interface LivesVisitorCallBack {
    public void doAfter(Handler handler);
}
