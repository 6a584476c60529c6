/*
 * Subclasses b without adding behaviour. The constructor only passes the Context up, so each view
 * it makes acts as b does.
 */
package com.meituan.android.mrn.components.modal;

import android.content.Context;

import com.facebook.react.views.modal.b;

/**
 * The MRN modal host view (shrunk name as RCTModalHostManager calls it): React Native's modal host
 * view, created for MRN's modal manager.
 */
public class a extends b {
    public a(Context context) {
        super(context);
    }
}
