package com.zalnovan.movie;

import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * Fields are not initialized, so data defaults to null and want and seen default to 0.
 */
public class YPWantStatusResponse extends YPResponse {

    public WantStatus data;

    public static class WantStatus implements UnProguardable{
        public int want;
        public int seen;
    }
}
