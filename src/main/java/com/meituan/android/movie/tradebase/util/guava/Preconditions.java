package com.meituan.android.movie.tradebase.util.guava;

import androidx.annotation.Nullable;

/**
 * Each check throws at once and returns nothing beyond the checked reference.
 */
public final class Preconditions {
	 /**
     * 确保对象非空
     */
	public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
	
	/**
	 * 确保对象非空
	 */
	public static <T> T checkNotNull(T reference,@Nullable Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
	
	/**
	 * 检查关于对象状态的布尔表达式。
	 */
	public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
	
	
	public static void checkArgument(boolean expression,@Nullable String errorMessageTemplate,@Nullable Object... errorMessageArgs){
		if (!expression) {
            // The message is only formatted when the check fails.
            throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
        }
	}
	
	/**
     * 依据简单模板和一组参数，以下列方式格式化一个字符串。
     * @param template 占位符%s  的字符串.
     */
	public static String format(String template, @Nullable Object... args) {
        template = String.valueOf(template); // null -> "null"
        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        // Each "%s" takes the next argument in order; any other text, including other % sequences,
        // is copied as is. Example: format("a%sb%s", 1) gives "a1b%s".
        while (i < args.length) {
            // Only the template is searched, so "%s" inside an argument's text is never
            // substituted.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            // Skips the two characters of "%s".
            templateStart = placeholderStart + 2;
        }
        // The rest of the template, with any unused placeholders left as they are.
        builder.append(template.substring(templateStart));

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            // Leftover arguments follow in brackets: format("x%s", 1, 2, 3) gives "x1 [2, 3]".
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
