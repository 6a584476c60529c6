/*
 * Appends each parameter to the url as an encoded key=value pair; nothing here computes a
 * signature.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** The GET address of a call: the url with its (already signed) parameters as the query. */
public class RequestSigner {

    public static String sign(String url, Map<String, String> params) {
        // A null url is treated as empty.
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        // Uses '&' when the url already has a query, so "list?a=1" gains "&k=v".
        sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or value are left out.
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Pairs follow the map's iteration order, and form encoding turns "a b" into "a+b".
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback does not run in practice.
            return s;
        }
    }
}
