package com.drarevel.android.presentation.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.drarevel.android.presentation.search.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    /**
     * Colors the characters of matches in order, ignoring case, even when punctuation or spaces
     * sit between them in s. For example, "ab" colors a and b in "a, b". A null matches returns s
     * unstyled.
     */
    public static SpannableString highlightMatches(Context context, String s, String matches) {
        if (matches == null) {
            return new SpannableString(s);
        }
        final SpannableString str = new SpannableString(s);

        // Each character is its own group; punctuation and spaces may sit between them
        StringBuilder regexBuilder = new StringBuilder();
        for (int i = 0; i < matches.length(); i++) {
            regexBuilder.append("(");
            // Quoting keeps regex characters typed in the query literal.
            regexBuilder.append(Pattern.quote(String.valueOf(matches.charAt(i))));
            regexBuilder.append(")");
            regexBuilder.append("[\\p{Punct}*\\p{Space}*]*");
        }
        String regex = regexBuilder.toString();

        Pattern pattern;
        try {
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        } catch (Exception ignored) {
            return str;
        }

        final Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            // There is one group per query character, so only those characters get colored, not
            // the gaps between them.
            for (int i = 1; i <= matcher.groupCount(); i++) {
                int s2 = matcher.start(i);
                int e = matcher.end(i);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                str.setSpan(new ForegroundColorSpan(context.getResources()
                                .getColor(R.color.movie_color_ef4238)),
                        s2, e, 33);
            }
        }

        return str;
    }

    /**
     * from must lie within the formatted string, or setSpan throws.
     */
    public static SpannableString highlightFrom(final Context context, int resId, String text, int from) {
        String format = context.getString(resId, text);

        SpannableString s = SpannableString.valueOf(format);
        s.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.movie_color_ef4238)), from, s.length(), 33);
        return s;
    }
}
