/*
 * Turns emoticon texts inside chat text into inline pictures. A static block gathers every public
 * ee_ String constant into a text-to-name map once, at class load. getSmiledText then searches the
 * text for each entry and lays an ImageSpan over every hit, and containsKey tests a text against
 * the same map.
 */
package com.calrevex.chatlib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons of the customer-service chat: each text (ee_1 "[):]" ... ee_35 "[(D)]") stands for
 * the drawable of the same name as its field.
 */
public class SmileUtils {
    public static final String ee_1 = "[):]";
    public static final String ee_2 = "[:D]";
    public static final String ee_3 = "[;)]";
    public static final String ee_4 = "[:-o]";
    public static final String ee_5 = "[:p]";
    public static final String ee_6 = "[(H)]";
    public static final String ee_7 = "[:@]";
    public static final String ee_8 = "[:s]";
    public static final String ee_9 = "[:$]";
    public static final String ee_10 = "[:(]";
    public static final String ee_11 = "[:'(]";
    public static final String ee_12 = "[:|]";
    public static final String ee_13 = "[(a)]";
    public static final String ee_14 = "[8o|]";
    public static final String ee_15 = "[8-|]";
    public static final String ee_16 = "[+o(]";
    public static final String ee_17 = "[<o)]";
    public static final String ee_18 = "[|-)]";
    public static final String ee_19 = "[*-)]";
    public static final String ee_20 = "[:-#]";
    public static final String ee_21 = "[:-*]";
    public static final String ee_22 = "[^o)]";
    public static final String ee_23 = "[8-)]";
    public static final String ee_24 = "[(|)]";
    public static final String ee_25 = "[(u)]";
    public static final String ee_26 = "[(S)]";
    public static final String ee_27 = "[(*)]";
    public static final String ee_28 = "[(#)]";
    public static final String ee_29 = "[(R)]";
    public static final String ee_30 = "[({)]";
    public static final String ee_31 = "[(})]";
    public static final String ee_32 = "[(k)]";
    public static final String ee_33 = "[(F)]";
    public static final String ee_34 = "[(W)]";
    public static final String ee_35 = "[(D)]";

    /** Emoticon text to drawable name, in field order. */
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<String, String>();

    static {
        // getFields returns public fields only, so a new emoticon is picked up only if it is a
        // public static String whose name starts with ee_.
        for (java.lang.reflect.Field f : SmileUtils.class.getFields()) {
            if (f.getName().startsWith("ee_") && f.getType() == String.class) {
                try {
                    // The key is the emoticon text and the value is the field name, which
                    // getSmiledText uses as the drawable name; two fields with the same text would
                    // leave only the later one in the map.
                    EMOTICONS.put((String) f.get(null), f.getName());
                } catch (IllegalAccessException e) {
                    // public static fields are always readable
                }
            }
        }
    }

    /** Whether the text is one of the emoticon texts. */
    public static boolean containsKey(String key) {
        // Matches the whole string exactly: "[:D]" gives true and " [:D]" gives false.
        return EMOTICONS.containsKey(key);
    }

    /** The text with each emoticon text shown as its picture. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // A null text yields an empty result instead of failing, and the new SpannableString
        // leaves the caller's text unchanged.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        String s = spannable.toString();
        for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
            int res = context.getResources().getIdentifier(e.getValue(), "drawable", context.getPackageName());
            // When no drawable bears the field name, getIdentifier returns 0 and that emoticon
            // stays as plain text.
            if (res == 0) {
                continue;
            }
            // Pattern.quote is needed because the texts hold regex characters such as [ ( ) | * +;
            // unquoted, "[:D]" would be a character class.
            Matcher m = Pattern.compile(Pattern.quote(e.getKey())).matcher(s);
            while (m.find()) {
                // A range that already carries an image keeps it, so the first entry in map order
                // wins; for "ok [:D]" the match from 3 to 7 gets the ee_2 picture.
                if (spannable.getSpans(m.start(), m.end(), ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, res), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
