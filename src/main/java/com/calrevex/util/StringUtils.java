/*
 * Adds helpers for the older screens to StringUtils2: an MD5 hex digest, pickup-code extraction
 * and colouring, and input checks that mostly delegate to the inherited validators. It also parses
 * lists and actors from server text and builds the two pay request strings. All methods are static
 * and keep no state; the compiled patterns are shared constants. Most helpers map null or blank
 * input to "" or an empty result instead of throwing.
 */
package com.calrevex.util;

import com.calrevex.model.Actor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The older string helper of the app. It has every helper of {@link StringUtils2} and adds the
 * ones only the older screens call: digests, pickup-code extraction and input checks.
 */
public class StringUtils extends StringUtils2 {

    /**
     * The lookbehind and lookahead reject runs longer than eight digits: "A123456789" has no
     * match, while "code 12345678 ok" gives "12345678".
     */
    private static final Pattern EIGHT_DIGITS = Pattern.compile("(?<!\\d)\\d{8}(?!\\d)");
    private static final Pattern DIGITS = Pattern.compile("\\d{4,}");
    private static final Pattern BIRTHDAY = Pattern.compile("^\\d{4}-\\d{1,2}-\\d{1,2}$");
    /**
     * The same expression as the private EMAIL of StringUtils2, which a subclass cannot reach.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern WEB_URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /** Lower-case hex MD5 of the UTF-8 bytes; null gives "". */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 explicitly keeps the digest independent of the platform charset;
            // any exception yields "".
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0 to 255, so each byte prints as
                // exactly two hex digits.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The first stand-alone run of exactly eight digits (a pickup code), or "" when none. */
    public static String get8bitNumberInString(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = EIGHT_DIGITS.matcher(s);
        return m.find() ? m.group() : "";
    }

    /** The text following a pickup code, with further codes (4 digits or more) coloured as HTML. */
    public static String execStringFor8bit(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = DIGITS.matcher(s);
        StringBuffer sb = new StringBuffer();
        // Each match is digits only, so it holds no '$' or '\' that appendReplacement would read
        // as group references or escapes.
        while (m.find()) {
            m.appendReplacement(sb, "<font color='#e36a35'>" + m.group() + "</font>");
        }
        // appendTail copies the text after the last match; without it the rest of the string would
        // be lost.
        m.appendTail(sb);
        return sb.toString();
    }

    /** "unit price x count" as HTML, the price coloured. */
    public static String formatPrice(String unitPrice, String count) {
        // normalize trims both parts and turns null into "".
        return "<font color='#e36a35'>\uffe5" + normalize(unitPrice) + "</font> x " + normalize(count);
    }

    /** Empty, blank or the text "null". */
    public static boolean isURLStringEmpty(String s) {
        // isBlank handles null first, so trim is never called on null.
        return isBlank(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean checkMobile(String s) {
        return isMobile(s);
    }

    public static boolean checkNickName(String s) {
        return isValidNickname(s);
    }

    public static boolean checkPassword(String s) {
        return isValidPassword(s);
    }

    public static boolean checkAccount(String s) {
        return isValidAccount(s);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isValidUrl(String s) {
        return s != null && WEB_URL.matcher(s.trim()).matches();
    }

    /** A positive whole number. */
    public static boolean isValidId(String s) {
        // isNumeric accepts a leading minus and surrounding spaces, and the trimmed text must then
        // parse above 0. So "-5" and "0" fail, and a number too long for a long fails through the
        // caught exception.
        if (!isNumeric(s)) {
            return false;
        }
        try {
            return Long.parseLong(s.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** yyyy-M-d text. */
    public static boolean isValidBirthday(String s) {
        return s != null && BIRTHDAY.matcher(s.trim()).matches();
    }

    /** ["a","b"] or a,b gives {"a", "b"}; blank gives an empty array. */
    public static String[] splitToArray(String s) {
        if (isBlank(s)) {
            return new String[0];
        }
        // Unlike SplitUtils.split, only commas separate here and empty items are kept: "a,,b"
        // gives {"a", "", "b"}.
        String v = s.replace("[", "").replace("]", "").replace("\"", "").trim();
        if (v.length() == 0) {
            return new String[0];
        }
        String[] parts = v.split("[,，]");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /** The search keyword as the adapters highlight it: trimmed, "" for null. */
    public static String toHighlightKey(String key) {
        // Gives the same result as buildHighlight.
        return normalize(key);
    }

    public static String buildHighlight(String key) {
        return normalize(key);
    }

    /**
     * The upper-case first letters of the name's ASCII words; a Chinese name, which has no
     * letters, gives its first character.
     */
    public static String getInitials(String name) {
        if (isBlank(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Only ASCII letters start initials; any other character, including spaces, dots and
            // Chinese characters, starts a new word. "john smith" gives "JS" and "A.B" gives "AB".
            if (Character.isLetter(c) && c < 128) {
                if (start) {
                    sb.append(Character.toUpperCase(c));
                }
                start = false;
            } else {
                start = true;
            }
        }
        // Without ASCII letters the first non-blank character is used; the isBlank check above
        // guarantees that trim leaves at least one.
        return sb.length() > 0 ? sb.toString() : name.trim().substring(0, 1);
    }

    /**
     * The movie's head-logo JSON (objects with starid, rolename, headlogo and name) as actors;
     * malformed text gives the actors read so far.
     */
    public static ArrayList<Actor> formatHeadLogo(String headLogoInfo) {
        ArrayList<Actor> actors = new ArrayList<>();
        if (isBlank(headLogoInfo)) {
            return actors;
        }
        try {
            JSONArray array = new JSONArray(headLogoInfo);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those are
                // skipped rather than ending the loop.
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                Actor actor = new Actor();
                actor.id = o.optString("starid");
                actor.rolename = o.optString("rolename");
                actor.headLogo = o.optString("headlogo");
                actor.name = o.optString("name");
                // Entries with neither an id nor a name are left out; optString gives "" for
                // absent keys.
                if (isNotBlank(actor.id) || isNotBlank(actor.name)) {
                    actors.add(actor);
                }
            }
        } catch (Exception e) {
            // Parse failures are printed and swallowed, so callers always get a list, never an
            // exception.
            e.printStackTrace();
        }
        return actors;
    }

    /** A drama's actors: the same JSON form as the head logos, or plain names separated by commas. */
    public static ArrayList<Actor> formatActors(String actorsText) {
        if (isBlank(actorsText)) {
            return new ArrayList<>();
        }
        // The "[{" prefix is what routes text to the JSON parser; a list of quoted names such as
        // ["a","b"] is split as plain names.
        if (actorsText.trim().startsWith("[{")) {
            return formatHeadLogo(actorsText);
        }
        ArrayList<Actor> actors = new ArrayList<>();
        for (String name : splitToArray(actorsText)) {
            // splitToArray keeps empty items, so they are filtered out here.
            if (name.length() > 0) {
                Actor actor = new Actor();
                actor.name = name;
                actors.add(actor);
            }
        }
        return actors;
    }

    /**
     * The Alipay (mobile secure pay) order string of the pay params: name="value" pairs joined
     * with "&", in the server's order.
     */
    public static String createAliKuaiPayParam(java.util.List<com.calrevex.model.pay.PayParam> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (com.calrevex.model.pay.PayParam p : params) {
                // A param without a name is skipped entirely; a null value is written as an empty
                // string.
                if (p == null || p.getParamName() == null) {
                    continue;
                }
                // '&' goes before every pair but the first, so no separator leads or trails:
                // [(a,1),(b,null)] gives a="1"&b="".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(p.getParamName()).append("=\"").append(p.getParamValue() == null ? "" : p.getParamValue()).append('"');
            }
        }
        return sb.toString();
    }

    /**
     * The UnionPay plugin request of the pay params: an upomp LanchPay.Req document with one
     * element per param (values xml-escaped).
     */
    public static String createUnionpayXml(java.util.List<com.calrevex.model.pay.PayParam> params) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>");
        sb.append("<upomp application=\"LanchPay.Req\" version=\"1.0.0\">");
        if (params != null) {
            for (com.calrevex.model.pay.PayParam p : params) {
                if (p == null || p.getParamName() == null) {
                    continue;
                }
                String v = p.getParamValue() == null ? "" : p.getParamValue();
                // Ampersands are escaped first, so the entities added for < and > are not escaped
                // again.
                v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                sb.append('<').append(p.getParamName()).append('>').append(v)
                        .append("</").append(p.getParamName()).append('>');
            }
        }
        // The closing root tag is appended even when params is null, so the result is always a
        // complete document.
        return sb.append("</upomp>").toString();
    }
}
