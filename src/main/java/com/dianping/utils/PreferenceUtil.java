/*
 * Reads and writes string values in private SharedPreferences files chosen by name. edit() wraps
 * that file's editor in a PreferenceEditor; its put calls chain and only take effect on commit().
 * getString reads a single key directly.
 */
package com.dianping.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small string stores in SharedPreferences files. */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    /** Collects changes to the named store; commit() writes them at once. */
    public static final class PreferenceEditor {
        private final SharedPreferences.Editor editor;

        PreferenceEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public PreferenceEditor put(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public boolean commit() {
            // A synchronous write; it returns false when the values could not be saved.
            return editor.commit();
        }
    }

    public static PreferenceEditor edit(Context context, String name) {
        return new PreferenceEditor(context.getSharedPreferences(name, Context.MODE_PRIVATE).edit());
    }

    /** The value stored under key in the named store; def when there is none. */
    public static String getString(Context context, String name, String key, String def) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, def);
    }
}
