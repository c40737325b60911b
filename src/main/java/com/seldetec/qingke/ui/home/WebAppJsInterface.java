/*
 * Bridge object whose @JavascriptInterface methods the loaded page calls through AndroidWebView.
 * The room and audio calls forward straight to the activity returned by
 * MyApplication.getsHomeActivity(). logout shows a dialog that cannot be dismissed; its button
 * logs out through the main activity and then opens MainActivity.
 */
package com.seldetec.qingke.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.imcore.interfaces.TUICallback;

public class WebAppJsInterface {

    /**
     * The context given by HomeFragment; it builds the dialog and starts MainActivity.
     */
    Context mContext;

    WebAppJsInterface(Context ctx) {
        mContext = ctx;
    }

    @JavascriptInterface
    public void enterRoom(final String json) {
        // The JSON string is passed on unparsed; the activity reads it.
        MyApplication.getsHomeActivity().enterRoom(json);
    }

    @JavascriptInterface
    public void exitRoom() {
        MyApplication.getsHomeActivity().exitRtcRoom();
    }

    @JavascriptInterface
    public void muteLocalAudio(final String json) {
        MyApplication.getsHomeActivity().muteLocalAudio();
    }

    @JavascriptInterface
    public void unmuteLocalAudio(final String json) {
        MyApplication.getsHomeActivity().unmuteLocalAudio();
    }

    @JavascriptInterface
    public void logout() {
        // Page scripts call the bridge on a background thread of the WebView. The dialog is
        // built and shown on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setTitle(mContext.getString(R.string.login_exception));
            builder.setMessage(mContext.getString(R.string.login_repeat));
            // Not cancelable, so back or an outside tap cannot close it; only the exit button
            // does.
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.common_button_exit),
                    new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both outcomes start MainActivity, so the user leaves the page even
                            // when the logout call reports an error.
                            MyApplication.getMainActivity().logout(new TUICallback() {
                                @Override
                                public void onSuccess() {
                                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                                }
                            });
                        }
                    });
            builder.show();
        });
    }


}
