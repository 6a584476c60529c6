/*
 * Keeps the last user id and change type in memory and broadcasts changes through the
 * ContentResolver. update and insert, which delegates to it, parse both values from a URI built by
 * getUri; delete clears the user id; query returns the pair as one row. Every write notifies
 * observers of the exact URI written.
 */
package com.meituan.passport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Shares the signed-in user between the app's processes: a process that changes the user
 * updates content://AUTHORITY/user/<type>/<userId> (type 1: user changed), and the provider keeps
 * the last user id and notifies observers of that URI.
 */
public class PassportContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.meituan.passport.provider";

    /**
     * Volatile so a write on one binder thread is seen by queries on others. The state starts as
     * an empty id with type 0.
     */
    private volatile String userId = "";
    private volatile int lastType;

    public static Uri getUri(String userId, int type) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath("user").appendPath(String.valueOf(type)).appendPath(userId != null ? userId : "").build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores the URI, projection and selection; the cursor always has exactly one row.
        MatrixCursor cursor = new MatrixCursor(new String[]{"userId", "type"});
        cursor.addRow(new Object[]{userId, lastType});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY + ".user";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the user id is cleared; lastType keeps its last value.
        userId = "";
        notifyChange(uri);
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        java.util.List<String> parts = uri.getPathSegments();
        // The segments are [user, type, userId]: for .../user/1/42, lastType becomes 1 and userId
        // becomes 42. A non-numeric type becomes 0. With fewer than two segments both values stay
        // unchanged, but observers are still notified.
        if (parts.size() >= 2) {
            try {
                lastType = Integer.parseInt(parts.get(1));
            } catch (NumberFormatException ignored) {
                lastType = 0;
            }
            userId = parts.size() >= 3 ? parts.get(2) : "";
        }
        notifyChange(uri);
        return 1;
    }

    private void notifyChange(Uri uri) {
        // getContext is null until the provider is attached, and then no notification is sent.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
