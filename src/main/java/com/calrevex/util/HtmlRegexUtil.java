/*
 * Strips html from comment texts with three precompiled patterns applied in a fixed order, then
 * decodes the common entities.
 */
package com.calrevex.util;

import java.util.regex.Pattern;

/**
 * Plain text out of the html of comments.
 */
public class HtmlRegexUtil {
    private static final Pattern SCRIPT = Pattern.compile("<(script|style)[^>]*>.*?</\\1>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BREAK = Pattern.compile("<\\s*(br|/p|/div)\\s*/?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * The text with scripts, styles and tags removed; line breaks (br, end of p/div) become "\n"
     * and the common entities are decoded. Null gives "".
     */
    public static String filterHtml(String html) {
        if (html == null) {
            return "";
        }
        // Scripts and styles are removed first, together with their content, so that content does
        // not survive as text once the tags are stripped. The backreference makes the closing tag
        // match the opening one.
        String s = SCRIPT.matcher(html).replaceAll("");
        s = BREAK.matcher(s).replaceAll("\n");
        s = TAG.matcher(s).replaceAll("");
        // &amp; is decoded last, so "&amp;lt;" ends as the text "&lt;" rather than "<".
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").trim();
    }
}
