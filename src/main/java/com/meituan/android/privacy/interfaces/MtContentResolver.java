/*
 * Lists the content-resolver operations a privacy-layer resolver offers. The insert, update,
 * delete and query signatures match the system ContentResolver, so callers can switch to it
 * directly.
 */
package com.meituan.android.privacy.interfaces;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content resolver handed out by the privacy layer for one caller (token).
 */
public interface MtContentResolver {

    Uri insert(Uri uri, ContentValues values);

    int update(Uri uri, ContentValues values, String where, String[] whereArgs);

    int delete(Uri uri, String where, String[] whereArgs);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
}
