package com.dianping.anr;

public final class R {
    public static final class color {
        public static final int colorAccent = 2131099733;
        public static final int colorPrimary = 2131099734;
        public static final int colorPrimaryDark = 2131099735;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
    }

    public static final class string {
        public static final int app_name = 2131820602;
    }

    public static final class style {
        public static final int AppTheme = 2131886097;
    }
}
