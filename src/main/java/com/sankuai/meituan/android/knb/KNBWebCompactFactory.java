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
}
