/*
 * Subclasses put their startup work in init, which receives the application context rather than
 * the provider's own. Every data method returns null or 0, so a client of this authority gets no
 * rows and changes nothing.
 */
package com.seldetec.qingke.imcore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 随应用启动的模块：在清单中声明为 ContentProvider，应用启动时由系统创建，onCreate 中以应用上下文调用 init。
 * 它不提供任何数据。
 */
public abstract class ServiceInitializer extends ContentProvider {

    public abstract void init(Context context);

    @Override
    public boolean onCreate() {
        // Provider onCreate runs on the main thread before the Application's onCreate, so state
        // set in MyApplication.onCreate is not yet available inside init; returning true reports a
        // successful start.
        init(getContext().getApplicationContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
