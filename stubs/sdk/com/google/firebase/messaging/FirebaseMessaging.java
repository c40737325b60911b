// Stand-in for the Firebase Cloud Messaging SDK (Google Play services and Firebase can't be had here): only the members QingKe calls.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

/**
 * FCM registration token: a random instance token made on the first getToken and kept for the
 * process. getToken returns an already completed task.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public Task<String> getToken() {
        synchronized (this) {
            if (token == null) {
                token = randomPart(16) + ":APA91b" + randomPart(100);
            }
            return new CompletedTask(token);
        }
    }

    private static String randomPart(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** A task that has already succeeded with its result. */
    private static final class CompletedTask extends Task<String> {
        private final String result;

        CompletedTask(String result) {
            this.result = result;
        }

        @Override
        public Task<String> addOnCompleteListener(final OnCompleteListener<String> listener) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(CompletedTask.this);
                    }
                });
            }
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public String getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return null;
        }
    }
}
