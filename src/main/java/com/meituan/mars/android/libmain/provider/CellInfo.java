/*
 * Plain holder for one tower's identity, signal and registration state; its radio type decides
 * which identity fields getId uses and which fields CellInfoProvider fills.
 */
package com.meituan.mars.android.libmain.provider;

/**
 * One cell tower as seen by the phone. GSM, WCDMA and LTE cells carry lac/cid (for LTE tac/ci),
 * CDMA cells sid/nid/bid.
 */
public class CellInfo {
    /**
     * Defaults to gsm. Only "cdma" switches getId and the JSON to sid/nid/bid.
     */
    public String radioType = "gsm";
    public int mcc;
    public int mnc;
    public int lac;
    public long cid;
    public int sid;
    public int nid;
    public int bid;
    public int signal;
    /**
     * True for a serving cell; CellInfoProvider puts such cells first.
     */
    public boolean registered;
    /**
     * City and area code of the tower when known (filled from the last server answer for this
     * tower), else null.
     */
    public String cityId;
    public String adcode;

    public boolean isCdma() {
        return "cdma".equals(radioType);
    }

    /**
     * Key that names the tower: "gsm|460|0|4301|12345" or "cdma|460|13824|1|5".
     */
    public String getId() {
        if (isCdma()) {
            return radioType + "|" + mcc + "|" + sid + "|" + nid + "|" + bid;
        }
        return radioType + "|" + mcc + "|" + mnc + "|" + lac + "|" + cid;
    }

    @Override
    public String toString() {
        // For example "lte|460|0|4301|12345 signal -95".
        return getId() + " signal " + signal;
    }
}
