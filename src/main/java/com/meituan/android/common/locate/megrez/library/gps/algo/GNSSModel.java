package com.meituan.android.common.locate.megrez.library.gps.algo;

/**
 * Scores signal quality in [0, 1]: 75% average SNR, 25% count of satellites above 25.
 */
public class GNSSModel {
    public final static double GNSS_SNR_AVG_MAX = 35.0;//最大GPS信号强度
    public final static double GNSS_SNR_AVG_MIN = 5.0;//最小GPS信号强度
    public final static double SNR_AVG_THAN25_COUNT_MAX = 15.0;
    public final static double SNR_AVG_THAN25_COUNT_MIN = .0;

    /**
     * 定位的综合评价分数
     */
    public final static double getModelValue(double snrAvg, int snrAvgThan25Count) {
        // E.g. snrAvg 20 and count 6: 0.75*0.5 + 0.25*0.4 = 0.475.
        return 0.75  * snrAvgNorm(snrAvg) + 0.25 * snrThan25CountNorm(snrAvgThan25Count);
    }

    public static final double snrAvgNorm(double snrAvg) {
        if (snrAvg >= GNSS_SNR_AVG_MAX) {
            snrAvg = GNSS_SNR_AVG_MAX;
        }
        if (snrAvg <= GNSS_SNR_AVG_MIN) {
            snrAvg = GNSS_SNR_AVG_MIN;
        }
        // Clamped to [5, 35] and scaled, so 20 maps to 0.5.
        return (snrAvg - GNSS_SNR_AVG_MIN)/(GNSS_SNR_AVG_MAX - GNSS_SNR_AVG_MIN);
    }

    public static final double snrThan25CountNorm(int snrThan25Count) {
        double d = snrThan25Count;
        if (snrThan25Count <= SNR_AVG_THAN25_COUNT_MIN) d = SNR_AVG_THAN25_COUNT_MIN;
        if (snrThan25Count >= SNR_AVG_THAN25_COUNT_MAX) d = SNR_AVG_THAN25_COUNT_MAX;
        // Clamped to [0, 15] and scaled, so 6 maps to 0.4.
        return (d - SNR_AVG_THAN25_COUNT_MIN)/(SNR_AVG_THAN25_COUNT_MAX - SNR_AVG_THAN25_COUNT_MIN);
    }

}
