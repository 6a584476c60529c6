package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Carries a performance id and a phone number. Both can be replaced through the setters after
 * construction.
 */
public class SaleRemindRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String performanceId;
    private String phoneNumber;

    public SaleRemindRequest(String performanceId, String phoneNumber) {
        if (PatchProxy.isSupport(new Object[]{performanceId, phoneNumber}, this, changeQuickRedirect, false, "dca4429fbededb4b69cf34792f0f44e2", 6917529027641081856L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{performanceId, phoneNumber}, this, changeQuickRedirect, false, "dca4429fbededb4b69cf34792f0f44e2", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Stores both values as given, with no null or format check.
        this.performanceId = performanceId;
        this.phoneNumber = phoneNumber;
    }

    public String getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(String performanceId) {
        this.performanceId = performanceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
