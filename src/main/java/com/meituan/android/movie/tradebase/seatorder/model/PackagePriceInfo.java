package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PackagePriceInfo implements Serializable {
    /**
     * Money fields are floats, so sums of them can carry rounding error; for example, 0.1f + 0.2f
     * is not exactly 0.3f.
     */
    public float feePerSeat;
    /**
     * May be null. It carries the same deduct and mode pair as NodeMigrate.MigrateTarget, where
     * mode 1 means extra payment.
     */
    public PackageMigratePrice migratePrice;
    // 订单需要支付的钱
    public float needPayMoney;
    /**
     * An int, while NodePricePackage picks a package by the strings "activity" and "base". The two
     * are not linked in this code.
     */
    public int priceType;
    public float sellMoney;
    public boolean withActivity;

    public float getFeePerSeat() {
        return feePerSeat;
    }

    public PackageMigratePrice getMigratePrice() {
        return migratePrice;
    }

    public float getNeedPayMoney() {
        return needPayMoney;
    }

    public int getPriceType() {
        return priceType;
    }

    public float getSellMoney() {
        return sellMoney;
    }

    public boolean isWithActivity() {
        return withActivity;
    }

    public void setFeePerSeat(float feePerSeat) {
        this.feePerSeat = feePerSeat;
    }

    public void setMigratePrice(PackageMigratePrice migratePrice) {
        this.migratePrice = migratePrice;
    }

    public void setNeedPayMoney(float needPayMoney) {
        this.needPayMoney = needPayMoney;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setSellMoney(float sellMoney) {
        this.sellMoney = sellMoney;
    }

    public void setWithActivity(boolean withActivity) {
        this.withActivity = withActivity;
    }

    @Keep
    public static class PackageMigratePrice implements Serializable {
        public float deduct;
        public int mode;

        public float getDeduct() {
            return deduct;
        }

        public int getMode() {
            return mode;
        }

        public void setDeduct(float deduct) {
            this.deduct = deduct;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
