/*
 * Holds two pairs of public, writable addresses that callers set before a pay; apply copies the
 * chosen value of each pair into the a_2 fields.
 */
package unnamed;

import com.icbc.paysdk.constants.a_2;

/**
 * Addresses the ICBC pay SDK sends the user to: the B2C gateway (B2C_URL / b2cUrl) and the mobile
 * bank (MYWAP_URL / wapUrl). The pay screens set them before a pay; each {@link IcbcRequest}
 * hands the values last set to the SDK.
 */
public final class IcbcConfig {
    private static final String DEFAULT_B2C = "https://b2c.icbc.com.cn";
    private static final String DEFAULT_WAP = "https://mywap2.icbc.com.cn";

    public static String B2C_URL = DEFAULT_B2C;
    public static String MYWAP_URL = DEFAULT_WAP;
    public static String b2cUrl = DEFAULT_B2C;
    public static String wapUrl = DEFAULT_WAP;

    private IcbcConfig() {
    }

    /**
     * A value that differs from its default wins; otherwise the other name's value is used, or the
     * default if that is null. Example: with b2cUrl left at its default and B2C_URL set elsewhere,
     * B2C_URL is picked.
     */
    private static String pick(String a, String b, String fallback) {
        if (a != null && !a.equals(fallback)) {
            return a;
        }
        return b != null ? b : fallback;
    }

    /** Gives the SDK the addresses last set under either name. */
    static void apply() {
        a_2.e = pick(b2cUrl, B2C_URL, DEFAULT_B2C);
        a_2.f = pick(wapUrl, MYWAP_URL, DEFAULT_WAP);
    }
}
