package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class NodePricePackage implements Serializable {
    /**
     * These are the values chosenPackage is compared against. Only ACTIVITY_PRICE_TYPE is checked
     * directly.
     */
    public static final String ACTIVITY_PRICE_TYPE = "activity";
    public static final String BASE_PRICE_TYPE = "base";

    public ChosenMagiccards chosenMagiccards;
    public String chosenPackage;
    public Packages packages;

    /**
     * Returns 0 when no magic cards were chosen, so callers can subtract it without a null check.
     */
    public float getChosenMagicCardsTotalValue() {
        if (getChosenMagiccards() == null) {
            return 0;
        }
        return getChosenMagiccards().getTotalValue();
    }

    public ChosenMagiccards getChosenMagiccards() {
        return chosenMagiccards;
    }

    public String getChosenPackage() {
        return chosenPackage;
    }

    /**
     * 根据 chosenPackage 的值,获取当前选定的价格包信息
     */
    public PackagePriceInfo getCurrentPackagePriceInfo() {
        // Picks activity only when chosenPackage equals "activity". Any other value, null
        // included, falls back to base. Returns null when packages is missing, and also when the
        // chosen entry is absent.
        return getPackages() != null ? ACTIVITY_PRICE_TYPE.equals(getChosenPackage()) ? getPackages().getActivity() : getPackages().getBase() : null;
    }

    public Packages getPackages() {
        return packages;
    }

    public void setChosenMagiccards(ChosenMagiccards chosenMagiccards) {
        this.chosenMagiccards = chosenMagiccards;
    }

    public void setChosenPackage(String chosenPackage) {
        this.chosenPackage = chosenPackage;
    }

    public void setPackages(Packages packages) {
        this.packages = packages;
    }

    @Keep
    public static class ChosenMagiccards implements Serializable {
        public List<String> codes;
        public int count;
        public List<CouponCode> couponCodes;
        public float totalValue;

        public List<String> getCodes() {
            // A fresh empty list comes back only when codes is null, so adding to it changes
            // nothing here. Otherwise the stored list itself is returned.
            return codes == null ? new ArrayList<>() : codes;
        }

        public int getCount() {
            return count;
        }

        /**
         * Unlike getCodes, this may return null.
         */
        public List<CouponCode> getCouponCodes() {
            return couponCodes;
        }

        public float getTotalValue() {
            return totalValue;
        }

        public void setCodes(List<String> codes) {
            this.codes = codes;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCouponCodes(List<CouponCode> couponCodes) {
            this.couponCodes = couponCodes;
        }

        public void setTotalValue(float totalValue) {
            this.totalValue = totalValue;
        }

        @Keep
        public static final class CouponCode implements Serializable {
            public String code;
            public int source;

            public String getCode() {
                return code;
            }

            public int getSource() {
                return source;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setSource(int source) {
                this.source = source;
            }
        }
    }

    @Keep
    public static class Packages implements Serializable {
        public PackagePriceInfo activity;
        public PackagePriceInfo base;

        public PackagePriceInfo getActivity() {
            return activity;
        }

        public PackagePriceInfo getBase() {
            return base;
        }

        public void setActivity(PackagePriceInfo activity) {
            this.activity = activity;
        }

        public void setBase(PackagePriceInfo base) {
            this.base = base;
        }
    }
}
