/*
 * A subclass of the actor module's view of the same name that adds no behaviour. Its three
 * constructors only forward, which lets layouts refer to it under this package, with or without a
 * style attribute.
 */
package com.drarevel.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's name for the actor module's follow button
 * (com.drarevel.android.presentation.actor.view.PlusToCheckmarkView): a plus that turns into a
 * check mark.
 */
public class PlusToCheckmarkView extends com.drarevel.android.presentation.actor.view.PlusToCheckmarkView {

    public PlusToCheckmarkView(Context context) {
        super(context);
    }

    public PlusToCheckmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusToCheckmarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
