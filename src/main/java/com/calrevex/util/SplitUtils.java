/*
 * Splits separated list texts from the server into arrays of trimmed, non-empty items.
 */
package com.calrevex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits list texts of the server ("导演,编剧", ["a","b"], "a/b") into their items.
 */
public class SplitUtils {

    /**
     * The items of the text, trimmed and without empty ones; brackets and quotes of a JSON-style
     * list are dropped, and ",", "，", "/", "、", "|" separate. Null gives an empty array.
     */
    public static String[] split(String text) {
        if (text == null) {
            return new String[0];
        }
        // Brackets and double quotes are removed anywhere in the text, not only at the ends, so an
        // item that contains them loses them too.
        String s = text.replace("[", "").replace("]", "").replace("\"", "");
        List<String> items = new ArrayList<String>();
        for (String part : s.split("[,，/、|]")) {
            String item = part.trim();
            // Empty pieces are dropped: "a / b ,, c" gives {"a", "b", "c"}.
            if (item.length() > 0) {
                items.add(item);
            }
        }
        return items.toArray(new String[0]);
    }
}
