/*
 * Describes one feature of a cinema or theatre together with the section it belongs to. A
 * section's order number, rather than the item's own name or code, decides how items sort.
 */
package com.calrevex.model;

import java.io.Serializable;

/**
 * One feature of a cinema or theatre, under its section (parent); items sort by their section's
 * order.
 */
public class CinemaFeatureItem implements Serializable, Comparable<CinemaFeatureItem> {

    public String feature;
    public String code;
    public String parentCode;
    public String parentName;
    public String name;
    public int iconId;
    public int parentOrder;

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getCode() {
        return code;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getFeature() {
        return feature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(CinemaFeatureItem other) {
        // Only parentOrder is compared, so items of one section compare equal; with orders 1 and 3
        // the result is -1. Comparing instead of subtracting avoids int overflow when the values
        // are far apart, and a stable sort keeps each section's items in their prior order.
        return parentOrder < other.parentOrder ? -1 : (parentOrder == other.parentOrder ? 0 : 1);
    }
}
