/*
 * Implements MtContentResolver by passing every call unchanged to the system ContentResolver it
 * wraps. The caller token is kept only for getToken.
 */
package com.meituan.android.privacy.interfaces;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content resolver handed out under a caller token, so that each access to user data is
 * attributed to the business that made it; the calls go to the system resolver.
 */
public class PrivacyContentResolver implements MtContentResolver {

    private final ContentResolver resolver;
    private final String token;

    /**
     * Package-private, so outside code gets an instance only through
     * Privacy.createContentResolver, which checks the context and resolver first.
     */
    PrivacyContentResolver(ContentResolver resolver, String token) {
        this.resolver = resolver;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        return resolver.update(uri, values, where, whereArgs);
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public int delete(Uri uri, String where, String[] whereArgs) {
        return resolver.delete(uri, where, whereArgs);
    }

    /**
     * The returned cursor may be null; when it is not, the caller owns it and must close it.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
