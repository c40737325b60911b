// Stand-in for the Google Play services Tasks API (Google Play services can't be had here): only the members QingKe calls.
package com.google.android.gms.tasks;

/** Told when a task completes; called on the main thread. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
