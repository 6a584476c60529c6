package unnamed;

import android.text.Html;

import com.calrevex.model.Movie;
import com.calrevex.util.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers. The common checks and clean-ups are those of {@link StringUtils2} (this is the
 * same helper under another name); the members below are the ones only these callers use.
 */
public class StringUtils extends StringUtils2 {

    /** s, or "" for null. */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Whether s holds something other than white space. */
    public static boolean hasContent(String s) {
        return isNotBlank(s);
    }

    /** Whether s holds something other than white space. */
    public static boolean isValid(String s) {
        return isNotBlank(s);
    }

    /** The cleaned text of s, or def when nothing is left. */
    public static String cleanTextWithDefault(String s, String def) {
        String cleaned = cleanText(s);
        return isEmpty(cleaned) ? def : cleaned;
    }

    /** Parsed element text: the cleaned text, or def when nothing is left. */
    public static String convert(String s, String def) {
        return cleanTextWithDefault(s, def);
    }

    public static boolean isValidMobile(String s) {
        return isMobile(s);
    }

    /** The message as shown text; HTML markup in it is rendered, line breaks are kept. */
    public static CharSequence formatMessage(String message) {
        if (message == null) {
            return "";
        }
        return Html.fromHtml(message.replace("\r\n", "<br/>").replace("\n", "<br/>"));
    }

    /** s split into groups of size characters joined by a space: "12345678" gives "1234 5678". */
    public static String formatGroups(String s, int size) {
        if (s == null || size <= 0) {
            return s;
        }
        String plain = s.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i += size) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(plain, i, Math.min(plain.length(), i + size));
        }
        return sb.toString();
    }

    /** The movie's release day (its playdate, yyyy-MM-dd), or null when there is none. */
    public static Date parseShowDate(Movie movie) {
        if (movie == null || isBlank(movie.playdate)) {
            return null;
        }
        String date = movie.playdate.trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * The request of the UnionPay plugin: each pay parameter as an element of the upomp
     * document (the "requestxml" parameter, when given, is the whole document already).
     */
    public static String createUnionpayXml(java.util.List<com.calrevex.model.pay.PayParam> params) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (com.calrevex.model.pay.PayParam p : params) {
                if (p == null || p.getParamName() == null) {
                    continue;
                }
                if ("requestxml".equals(p.getParamName())) {
                    return p.getParamValue();
                }
                body.append('<').append(p.getParamName()).append('>')
                        .append(p.getParamValue() == null ? "" : p.getParamValue())
                        .append("</").append(p.getParamName()).append('>');
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\">"
                + body + "</upomp>";
    }

    /** The order text of Alipay's secure pay: name="value" pairs joined with '&'. */
    public static String createAliKuaiPayParam(java.util.List<com.calrevex.model.pay.PayParam> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (com.calrevex.model.pay.PayParam p : params) {
                if (p == null || p.getParamName() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(p.getParamName()).append("=\"")
                        .append(p.getParamValue() == null ? "" : p.getParamValue()).append('"');
            }
        }
        return sb.toString();
    }
}
