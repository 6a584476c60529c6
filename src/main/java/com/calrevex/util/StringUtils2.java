/*
 * Holds the static string helpers that StringUtils, StringHelper and StringUtil inherit. They
 * cover emptiness and blank checks that accept null, many trim aliases that all end in normalize,
 * and input validators built on precompiled patterns. Further helpers pick prices from comma
 * lists, colour keywords with spans and build HTML snippets for order lines. Nothing keeps state.
 * Most validators trim before matching; isValidPassword and isValidNickname judge the text as
 * given.
 */
package com.calrevex.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers shared by the parsers and screens: emptiness checks, the null-safe trims the SAX
 * handlers apply to collected text, validation of user input and keyword highlighting.
 */
public class StringUtils2 {

    /** Colour of highlighted keywords in search results. */
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#FF6633");

    /**
     * Eleven digits starting with 1; the callers trim before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * A whole number with an optional leading minus; no plus sign, spaces or decimals.
     */
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+$");
    private static final Pattern DECIMAL = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Either 15 digits, or 17 digits followed by a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * The range 0x21 to 0x7e is printable ASCII without the space, so any space fails the check.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);
    /**
     * This pattern is used with find, so a single character in the range is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    // ---------------------------------------------------------------- emptiness

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        // Checks character by character instead of trimming, so no new string is made;
        // Character.isWhitespace does not count the no-break space.
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean hasText(CharSequence s) {
        return isNotBlank(s);
    }

    /** Same as {@link #isBlank}. */
    public static boolean h(CharSequence s) {
        return isBlank(s);
    }

    /** Same as {@link #isBlank}. */
    public static boolean i(CharSequence s) {
        return isBlank(s);
    }

    /** Same as {@link #isNotBlank}. */
    public static boolean j(CharSequence s) {
        return isNotBlank(s);
    }

    /** Same as {@link #isNotBlank}. */
    public static boolean k(CharSequence s) {
        return isNotBlank(s);
    }

    // ---------------------------------------------------------------- parser text

    /** Trims; null stays null. */
    public static String trim(String s) {
        // Unlike normalize, this passes null through, for callers that must tell absent from
        // empty.
        return s == null ? null : s.trim();
    }

    /** Null-safe trim of collected element text: null gives "". */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    /** Like {@link #normalize(String)}, with a fallback for blank text. */
    public static String normalize(String s, String def) {
        // Blank text, not only null, gives def: "  " returns def rather than "".
        return isBlank(s) ? def : s.trim();
    }

    public static String clean(String s) {
        return normalize(s);
    }

    public static String cleanText(String s) {
        return normalize(s);
    }

    public static String normalizeText(String s) {
        return normalize(s);
    }

    public static String safeString(String s) {
        return normalize(s);
    }

    public static String safeTrim(String s) {
        return normalize(s);
    }

    public static String safeText(String s) {
        return normalize(s);
    }

    public static String cleanValue(String s) {
        return normalize(s);
    }

    public static String trimValue(String s) {
        return normalize(s);
    }

    public static String trimString(String s) {
        return normalize(s);
    }

    public static String formatString(String s) {
        return normalize(s);
    }

    public static String cleanString(String s) {
        return normalize(s);
    }

    public static String toFeedText(String s) {
        return normalize(s);
    }

    public static String toMemberText(String s) {
        return normalize(s);
    }

    public static String toDisplayText(String s) {
        return normalize(s);
    }

    public static String toSafeString(String s) {
        return normalize(s);
    }

    /** Trimmed text, or def when the text is blank. */
    public static String toSafeString(String s, String def) {
        return normalize(s, def);
    }

    /** Text for Double.parseDouble: blank gives "0". */
    public static String toNumberText(String s) {
        // Whitespace-only text also gives "0", so parsing it does not throw; other non-numeric
        // text is passed on trimmed and can still fail to parse.
        return isBlank(s) ? "0" : s.trim();
    }

    /** A switch value as "1" (on: "1" or "true" in any case) or "0" (anything else, blank included). */
    public static String parseFlag(String s) {
        String v = normalize(s);
        // The trimmed value is compared, so " TRUE " gives "1", while "yes" and "2" give "0".
        return "1".equals(v) || "true".equalsIgnoreCase(v) ? "1" : "0";
    }

    // ---------------------------------------------------------------- building

    /** Joins the parts' string forms; null parts are skipped. */
    public static String join(Object... parts) {
        // Each part is appended in its toString form: join("a", null, 1) gives "a1".
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object o : parts) {
                if (o != null) {
                    sb.append(o);
                }
            }
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        // The varargs array is passed on as is, so the parts are not wrapped in another array.
        return join(parts);
    }

    public static String format(Object... parts) {
        return join(parts);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /** Counts of 10000 and more are shown in units of 万 with one decimal, e.g. 12345 gives "1.2万". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // tenth is the count in whole thousands, truncated rather than rounded. 12345 gives tenth
        // 12 and "1.2万", 19999 gives "1.9万", and 10000 gives tenth 10 and "1万" without ".0".
        // Negative counts are below 10000 and come back as plain digits.
        long tenth = count / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "万" : (tenth / 10) + "." + (tenth % 10) + "万";
    }

    public static String formatCount(String count) {
        try {
            // On null, trim throws, and non-numeric text fails to parse; both are caught, and the
            // trimmed text, or "" for null, is returned.
            return formatCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            return normalize(count);
        }
    }

    /**
     * Groups a code for reading: the first group has firstGroup characters, the rest groups of
     * groupSize, separated by spaces. "1234567890" with 4, 4 gives "1234 5678 90".
     */
    public static String formatCode(String code, int firstGroup, int groupSize) {
        if (isEmpty(code) || firstGroup <= 0 || groupSize <= 0) {
            return code;
        }
        StringBuilder sb = new StringBuilder();
        // A code no longer than firstGroup comes back as one group with no spaces.
        int pos = Math.min(firstGroup, code.length());
        sb.append(code, 0, pos);
        while (pos < code.length()) {
            int end = Math.min(pos + groupSize, code.length());
            sb.append(' ').append(code, pos, end);
            pos = end;
        }
        return sb.toString();
    }

    /** Replaces the characters from start (inclusive) to end (exclusive) with '*'. */
    public static String mask(String s, int start, int end) {
        if (isEmpty(s)) {
            return s;
        }
        // Both bounds are clamped to the string: mask("abcdefgh", 2, 5) gives "ab***fgh", and an
        // end before the start masks nothing.
        int from = Math.max(0, Math.min(start, s.length()));
        int to = Math.max(from, Math.min(end, s.length()));
        StringBuilder sb = new StringBuilder(s);
        for (int i = from; i < to; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }

    /** The first n characters of s (all of it when shorter); null gives "". */
    public static String a(String s, int n) {
        if (s == null) {
            return "";
        }
        // Returns s itself when it is short enough.
        return s.length() <= n ? s : s.substring(0, n);
    }

    // ---------------------------------------------------------------- validation

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isMobileNumber(String s) {
        return isMobile(s);
    }

    public static boolean isMobileNo(String s) {
        return isMobile(s);
    }

    public static boolean isNumeric(String s) {
        return s != null && NUMERIC.matcher(s.trim()).matches();
    }

    public static boolean isIdCardNumber(String s) {
        return s != null && ID_CARD.matcher(s.trim()).matches();
    }

    /** 6 to 16 printable ASCII characters without spaces. */
    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean f(String s) {
        return isValidPassword(s);
    }

    /** A mobile number or an e-mail address. */
    public static boolean isValidAccount(String s) {
        // The e-mail pattern is matched on trimmed text, like isMobile, so surrounding spaces are
        // accepted.
        return s != null && (isMobile(s) || EMAIL.matcher(s.trim()).matches());
    }

    /** 2 to 20 characters, none of them whitespace. */
    public static boolean isValidNickname(String s) {
        if (s == null) {
            return false;
        }
        // The length counts UTF-16 units, so a character outside the basic plane counts twice.
        int len = s.length();
        if (len < 2 || len > 20) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }

    public static boolean isFilePath(String s) {
        return isNotBlank(s) && (s.startsWith("/") || s.startsWith("file://"));
    }

    public static boolean isChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    /** True for a single ASCII letter or digit. */
    public static boolean isPlainChar(String s) {
        if (s == null || s.length() != 1) {
            return false;
        }
        char c = s.charAt(0);
        // Only ASCII letters and digits pass; accented letters and full-width digits fail.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    // ---------------------------------------------------------------- prices

    /** Smallest number in a comma separated price list ("80,380" gives "80"); "" when none. */
    public static String getMinPrice(String prices) {
        return pickPrice(prices, true);
    }

    /** Largest number in a comma separated price list ("80,380" gives "380"); "" when none. */
    public static String getMaxPrice(String prices) {
        return pickPrice(prices, false);
    }

    private static String pickPrice(String prices, boolean min) {
        if (isBlank(prices)) {
            return "";
        }
        String best = "";
        double bestValue = 0;
        // ASCII and full-width commas both separate, and pieces that are not plain decimals are
        // skipped: "80,abc,380" gives "80" as the minimum.
        for (String p : prices.split("[,，]")) {
            String v = p.trim();
            if (!DECIMAL.matcher(v).matches()) {
                continue;
            }
            double d = Double.parseDouble(v);
            // An empty best means no price has been taken yet, so the first valid number is always
            // taken, even though bestValue starts at 0. On a tie the earlier text is kept.
            if (best.length() == 0 || (min ? d < bestValue : d > bestValue)) {
                best = v;
                bestValue = d;
            }
        }
        // The text is returned as written, so "80.50" keeps its trailing zero.
        return best;
    }

    // ---------------------------------------------------------------- highlighting

    /** The text with every occurrence of keyword (ignoring case) coloured. */
    public static CharSequence highlightKeyword(String text, String keyword) {
        if (text == null) {
            return "";
        }
        return highlightKeywordSpanned(text, keyword);
    }

    public static CharSequence highlight(String text, String keyword) {
        return highlightKeyword(text, keyword);
    }

    /** Adds keyword colouring on top of the spans text already has. */
    public static CharSequence highlightKeywordSpanned(CharSequence text, String keyword) {
        if (text == null) {
            return "";
        }
        if (isEmpty(keyword)) {
            return text;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Both sides are lower-cased so the match ignores case, while the spans go on the original
        // text at the indices found.
        String lower = text.toString().toLowerCase();
        String key = keyword.toLowerCase();
        int from = 0;
        int idx;
        while ((idx = lower.indexOf(key, from)) >= 0) {
            sb.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), idx, idx + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aaa" with key "aa"
            // colours only the first two characters.
            from = idx + key.length();
        }
        return sb;
    }

    public static CharSequence markKeyword(CharSequence text, String keyword) {
        return highlightKeywordSpanned(text, keyword);
    }

    // ---------------------------------------------------------------- order HTML

    private static String grey(String s) {
        // The value is HTML-encoded before it goes into the font tag, so text containing < or &
        // cannot break the markup.
        return "<font color=\"#999999\">" + TextUtils.htmlEncode(s == null ? "" : s) + "</font>";
    }

    private static String dark(String s) {
        return "<font color=\"#333333\">" + TextUtils.htmlEncode(s == null ? "" : s) + "</font>";
    }

    /**
     * One line of a ticket: the area and seat, then the value. Null parts are left out; an
     * expired line is struck through.
     */
    public static String buildHtmlText(String area, String seat, String value, boolean expired) {
        StringBuilder sb = new StringBuilder();
        if (area != null) {
            // A no-break space separates each present part from the next.
            sb.append(dark(area)).append("&nbsp;");
        }
        if (seat != null) {
            sb.append(dark(seat)).append("&nbsp;");
        }
        if (value != null) {
            sb.append(grey(value));
        }
        // The strike tag wraps the whole line, area and seat included.
        return expired ? "<strike>" + sb + "</strike>" : sb.toString();
    }

    public static String formatTicketInfo(String area, String seat, String price, boolean canceled) {
        return buildHtmlText(area, seat, price, canceled);
    }

    public static String formatExpressInfo(String company, String number) {
        return dark(company) + "&nbsp;" + grey(number);
    }

    public static String buildRefundAmountHtml(android.content.Context context, String amount) {
        // The amount is HTML-encoded and followed by a unit text inside the coloured font tag.
        return dark("退款金额：") + "<font color=\"#FF6633\">" + TextUtils.htmlEncode(amount == null ? "" : amount) + "元</font>";
    }

    /** Line index of a code list: "name: code", a line break before every line but the first. */
    public static String buildCodeItemHtml(int index, String name, String code) {
        // Index 0 gets no leading break, so a list starts without an empty line; grey and dark
        // encode both the name and the code.
        return (index > 0 ? "<br/>" : "") + grey(name + "：") + dark(code);
    }

    // ---------------------------------------------------------------- more checks

    /** Blank gives "", other text is trimmed. */
    public static String value(String s) {
        return normalize(s);
    }

    public static String toText(String s) {
        // Unlike value, this does not trim; only null is replaced.
        return s == null ? "" : s;
    }

    public static String toText(int i) {
        return String.valueOf(i);
    }

    public static boolean hasValue(String s) {
        return isNotBlank(s);
    }

    public static boolean notEmpty(String s) {
        return isNotEmpty(s);
    }

    public static boolean isValid(String s) {
        return isNotBlank(s);
    }

    /** Blank, or a number equal to 0. */
    public static boolean isEmptyNumber(String s) {
        if (isBlank(s)) {
            return true;
        }
        try {
            // Any number equal to 0, such as "0.00" or "-0", counts as empty; non-numeric text
            // such as "abc" is not an empty number and gives false.
            return Double.parseDouble(s.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The integer part of a count with ',' between groups of thousands; other text as given. */
    public static String formatNumber(String s) {
        if (isBlank(s)) {
            return "";
        }
        String t = s.trim();
        int dot = t.indexOf('.');
        // The fraction is dropped, not rounded: "1234567.89" gives "1,234,567". Text whose integer
        // part is not a whole number, such as ".5" or "1a", is returned trimmed.
        String intPart = dot >= 0 ? t.substring(0, dot) : t;
        if (!NUMERIC.matcher(intPart).matches()) {
            return t;
        }
        try {
            // Locale.US fixes ',' as the separator on any device locale; a number too large for a
            // long fails to parse, and the trimmed text is returned.
            return String.format(java.util.Locale.US, "%,d", Long.parseLong(intPart));
        } catch (NumberFormatException e) {
            return t;
        }
    }

    /** The text with every occurrence of keyword in the colour of colorRes. */
    public static CharSequence highlight(String text, String keyword, int colorRes) {
        if (text == null) {
            return "";
        }
        if (isEmpty(keyword)) {
            return text;
        }
        // The colour is read from the app resources on each call, so CalrevexApp's context must be
        // available.
        int color = com.calrevex.CalrevexApp.getAppContext().getResources().getColor(colorRes);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int from = 0;
        int idx;
        // Unlike highlightKeyword, this match is case-sensitive.
        while ((idx = text.indexOf(keyword, from)) >= 0) {
            sb.setSpan(new ForegroundColorSpan(color), idx, idx + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = idx + keyword.length();
        }
        return sb;
    }

    /** s without one trailing suffix. */
    public static String trimSuffix(String s, String suffix) {
        if (s == null || suffix == null || suffix.length() == 0 || !s.endsWith(suffix)) {
            return s;
        }
        // Only one occurrence is removed: trimSuffix("aa", "a") gives "a".
        return s.substring(0, s.length() - suffix.length());
    }

    public static boolean isIdCard(String s) {
        return isIdCardNumber(s);
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    public static boolean isPostcode(String s) {
        return s != null && s.trim().matches("\\d{6}");
    }

    /** Only Chinese characters, with '·' between parts of a name. */
    public static boolean isChineseName(String s) {
        // Either the middle dot or the bullet may join name parts, but not at the start, at the
        // end or twice in a row.
        return s != null && s.trim().matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*");
    }

    /** Not blank and made of letters (any script), spaces and '·' only. */
    public static boolean isValidName(String s) {
        if (isBlank(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Character.isLetter accepts letters of any script, Chinese characters included;
            // digits, tabs and punctuation other than the two dots fail.
            if (!Character.isLetter(c) && c != ' ' && c != '·' && c != '•') {
                return false;
            }
        }
        return true;
    }
}
