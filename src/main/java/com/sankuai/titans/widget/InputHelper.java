/*
 * Static check that a path names a regular, readable file holding at least one byte; null or empty
 * paths, directories and empty files give false.
 */
package com.sankuai.titans.widget;

import android.text.TextUtils;

import java.io.File;

/** Checks of what the widgets are given. */
public final class InputHelper {

    private InputHelper() {
    }

    /** True for the path of an existing, readable, non-empty file. */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
