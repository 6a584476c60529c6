/*
 * resolvePath picks a strategy by scheme: no scheme or file gives the Uri path, and any other
 * non-content scheme gives null. Document Uris are sorted by their provider authority and mapped
 * either to a storage path or to a media or downloads query, while other content Uris are queried
 * as they are. queryDataColumn runs those queries and reads the DATA column of the first row.
 */
package com.meituan.android.movie.tradebase.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Turns a file or content Uri (media store, documents provider) into a file system path, so the
 * file can be decoded directly. Null when the Uri names no local file.
 */
public final class UriPathResolver {

    private UriPathResolver() {
    }

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // An empty scheme counts as a plain path, so a bare path such as /x/y.jpg comes back as it
        // is.
        if (TextUtils.isEmpty(scheme) || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids here have the form volume:relative path, e.g. primary:DCIM/a.jpg becomes the
                // external storage directory plus /DCIM/a.jpg; volumes other than primary give
                // null.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id already holds the path after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Any other id must be a number, used as the row id in the public downloads table;
                // a non-number gives null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // Ids have the form type:row id, e.g. image:42 selects row 42 of the external
                // images table.
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Document Uris from any other provider are not resolved.
            return null;
        }
        // Content Uris that are not documents are asked for their DATA column directly.
        return queryDataColumn(context, uri, null, null);
    }

    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the DATA column is projected; when given, the selection args bind the row id.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // Only the first row is read, and a missing column gives null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
