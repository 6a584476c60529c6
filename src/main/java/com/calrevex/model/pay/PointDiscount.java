/*
 * Serializable bean for one points discount option. Every field has a setter and a getter except
 * id, which has only a setter. The accessors read and write the public fields directly.
 */
package com.calrevex.model.pay;

import java.io.Serializable;

public class PointDiscount implements Serializable {

    public String id;
    public String description;
    /**
     * Every value here is a String, the flags and point limits included. Callers parse them, and
     * nothing here checks that minpoint is at most maxpoint.
     */
    public String isenable;
    public String title;
    public String useDiscountId;
    public String cancelable;
    public String minpoint;
    public String maxpoint;

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsenable(String isenable) {
        this.isenable = isenable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseDiscountId(String useDiscountId) {
        this.useDiscountId = useDiscountId;
    }

    public void setCancelable(String cancelable) {
        this.cancelable = cancelable;
    }

    public void setMinpoint(String minpoint) {
        this.minpoint = minpoint;
    }

    public void setMaxpoint(String maxpoint) {
        this.maxpoint = maxpoint;
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCancelable() {
        return cancelable;
    }

    public String getIsenable() {
        return isenable;
    }

    public String getUseDiscountId() {
        return useDiscountId;
    }

    public String getMaxpoint() {
        return maxpoint;
    }

    public String getMinpoint() {
        return minpoint;
    }
}
