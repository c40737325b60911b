// Stand-in for the Google Play services Tasks API (Google Play services can't be had here): only the members QingKe calls.
package com.google.android.gms.tasks;

/** An asynchronous operation's result. */
public abstract class Task<TResult> {
    /** Adds a listener told on the main thread once the task is complete; returns this task. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
