package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

public class YPBonusNumberResponse extends YPResponse {

    public BonusData data;

    public static class BonusData implements UnProguardable {
        /**
         * Stays 0 when never assigned, which reads the same as a count of zero.
         */
        public int num;
    }

}
