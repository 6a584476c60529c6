/*
 * isSupported accepts only dio-scheme URIs, in any letter case, with a non-empty path. getFile
 * checks that first, then opens the path as an EasyFile and requires it to exist; any failed check
 * throws an IOException.
 */
package com.meituan.android.mrn.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.dio.easy.EasyFile;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Local pages of MRN bundles, addressed as "dio:///path/in/bundle": read from the device instead
 * of loaded by the web view.
 */
public class UriDataLoader {
    public static final String SCHEME = "dio";

    public static boolean isSupported(Uri uri) {
        return uri != null && SCHEME.equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getPath());
    }

    public static EasyFile getFile(Uri uri) throws IOException {
        if (!isSupported(uri)) {
            throw new IOException("unsupported uri " + uri);
        }
        // Only the path is used; the URI's host, query and fragment are ignored.
        EasyFile file = new EasyFile(uri.getPath());
        if (!file.exists()) {
            throw new FileNotFoundException(uri.getPath());
        }
        return file;
    }
}
