/*
 * Pulls mrn_biz, mrn_entry and mrn_component from a URI's query, treating a null URI as all-null.
 */
package com.meituan.android.mrn.container;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The MRN page an URI names: mrn_biz (business), mrn_entry (bundle entry) and mrn_component.
 * The bundle is "rn_" + biz + "_" + entry.
 */
public final class MRNPageParams {

    public final String biz;
    public final String entry;
    public final String component;

    public MRNPageParams(Uri uri) {
        this.biz = uri != null ? uri.getQueryParameter("mrn_biz") : null;
        this.entry = uri != null ? uri.getQueryParameter("mrn_entry") : null;
        this.component = uri != null ? uri.getQueryParameter("mrn_component") : null;
    }

    public String bundleName() {
        // Needs both parts: mrn_biz=food&mrn_entry=home gives "rn_food_home", while a missing
        // entry gives null.
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
            return null;
        }
        return "rn_" + biz + "_" + entry;
    }
}
