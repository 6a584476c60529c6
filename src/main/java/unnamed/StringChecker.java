package unnamed;

import com.calrevex.util.StringUtils2;

/**
 * String checks (as {@link StringUtils2}) and masking.
 */
public class StringChecker extends StringUtils2 {

    /** s with all but its first head and last tail characters shown as '*'. */
    public static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /** The parameters of Alipay's wap pay: name=value pairs joined with '&'. */
    public static String toAlipayParams(java.util.List<com.calrevex.model.pay.PayParam> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (com.calrevex.model.pay.PayParam p : params) {
                if (p == null || p.getParamName() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(p.getParamName()).append('=').append(p.getParamValue() == null ? "" : p.getParamValue());
            }
        }
        return sb.toString();
    }

    /** The order text of Alipay's app pay: name="value" pairs joined with '&'. */
    public static String toAlipayAppParams(java.util.List<com.calrevex.model.pay.PayParam> params) {
        return StringUtils.createAliKuaiPayParam(params);
    }
}
