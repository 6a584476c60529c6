package com.jaldaria.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MYADConfig {
    private static final String TAG = MYADConfig.class.getSimpleName();

    /*
    广告类型
    */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADType{
    }

    /**
     * Source-only marker, like ADType, and dropped after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADInddex {
    }
}
