/*
 * Creates KNBWebCompat containers. The type is stored, and only TYPE_TITLE_BAR changes the layout;
 * the optional bundle is kept as the fallback arguments read in onCreate.
 */
package com.sankuai.meituan.android.knb;

/** Makes KNB web containers. */
public final class KNBWebCompactFactory {

    /** A plain web container. */
    public static final int TYPE_DEFAULT = 0;
    /** A web container with the title bar. */
    public static final int TYPE_TITLE_BAR = 1;

    private KNBWebCompactFactory() {
    }

    public static KNBWebCompat getKNBCompact(int type) {
        return new KNBWebCompat(type);
    }

    /** A container of the type that uses the arguments (may be null) when onCreate is given none. */
    public static KNBWebCompat getKNBCompact(int type, android.os.Bundle arguments) {
        KNBWebCompat compat = new KNBWebCompat(type);
        compat.defaultArguments = arguments;
        return compat;
    }
}
