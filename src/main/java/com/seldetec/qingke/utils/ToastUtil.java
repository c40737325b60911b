/*
 * Shows a long toast on the application context when called on the main thread; from any other
 * thread, it passes the message to the application handler's showHit.
 */
package com.seldetec.qingke.utils;

import android.os.Looper;
import android.widget.Toast;

import com.seldetec.qingke.MyApplication;

public class ToastUtil {

    public static void toastLongMessage(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.instance(), message, Toast.LENGTH_LONG).show();
        } else {
            MyApplication.getHandler().showHit(message);
        }
    }
}
