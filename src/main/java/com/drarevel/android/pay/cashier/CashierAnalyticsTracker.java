package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.bridge.CashierLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Single shared tracker: fields persist between reports, so values set for one payment remain
 * until overwritten.
 */
public class CashierAnalyticsTracker {

    public CashierLogger bridge;
    public int channel;
    public String tradeNumber;
    public String thirdCode;
    public int result;

    public CashierAnalyticsTracker() {
    }

    public static CashierAnalyticsTracker getInstance() {
        return Holder.getInstance();
    }

    public void setBridge(CashierLogger bridge) {
        this.bridge = bridge;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void report() {
        // Without a bridge, report() sends nothing and the fields keep their values.
        if (this.bridge != null) {
            // HashMap accepts null values, so an unset tradeNumber or thirdCode is sent as null.
            Map<String, Object> map = new HashMap<>(4);
            map.put("channel", this.channel);
            map.put("tradenum", this.tradeNumber);
            map.put("result", this.result);
            map.put("thirdcode", this.thirdCode);
            this.bridge.logEvent("c_7ge1l5eo", "b_g02mnqik", "MV", map);
        }
    }

    public static final class Holder {

        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        public static CashierAnalyticsTracker INSTANCE = new CashierAnalyticsTracker();

        public static CashierAnalyticsTracker getInstance() {
            return INSTANCE;
        }
    }
}
