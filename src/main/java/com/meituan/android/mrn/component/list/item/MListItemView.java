/*
 * Flips its whole content vertically when told and records the choice in inverted. setInversion is
 * the only place where both the flag and the scale change.
 */
package com.meituan.android.mrn.component.list.item;

import android.content.Context;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * An item of an MRN list. In an inverted list (newest at the bottom, e.g. chats) the list is
 * drawn upside down, so each item flips itself back.
 */
public class MListItemView extends ReactViewGroup {
    public boolean inverted;

    public MListItemView(Context context) {
        super(context);
    }

    /**
     * true (or a non-zero number) turns the item upside down to undo the list's inversion.
     */
    public void setInversion(Dynamic dynamic) {
        // Null, undefined and any type other than boolean or number all leave the item upright.
        boolean on = false;
        if (dynamic != null && !dynamic.isNull()) {
            if (dynamic.getType() == ReadableType.Boolean) {
                on = dynamic.asBoolean();
            } else if (dynamic.getType() == ReadableType.Number) {
                // Any non-zero number counts, so 1 or -0.5 flips the item and 0 does not.
                on = dynamic.asDouble() != 0;
            }
        }
        inverted = on;
        // A Y scale of -1 mirrors the item about its pivot, and 1 restores normal drawing.
        setScaleY(on ? -1f : 1f);
    }
}
