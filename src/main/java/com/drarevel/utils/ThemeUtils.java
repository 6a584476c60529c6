package com.drarevel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

public class ThemeUtils {

    /**
     * @return 成功返回resolve的结果，失败返回原值
     */
    public static String getThemeString(Context context, @AttrRes int attrId, String defaultValue) {
        if (context == null || context.getTheme() == null) {
            return defaultValue;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);

        // defaultValue is returned when the attribute is missing, not a string, or empty.
        // References are followed because resolveRefs is true.
        return TextUtils.isEmpty(typedValue.string) ? defaultValue : typedValue.string.toString();
    }
}
