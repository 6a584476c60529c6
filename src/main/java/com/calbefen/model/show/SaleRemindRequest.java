package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds a performance id and phone number. Both are stored as given, with no null or format check.
 */
@Keep
public class SaleRemindRequest implements Serializable {
    public String performanceId;
    public String phoneNumber;

    public SaleRemindRequest(String performanceId, String phoneNumber) {
        this.performanceId = performanceId;
        this.phoneNumber = phoneNumber;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
