package com.meituan.msi.pip;

import android.widget.RelativeLayout;

/**
 * PipManager holds at most one instance in a static field and drops it on release.
 */
public class PipLayout extends RelativeLayout {
    protected PipLayout() {
        super(null);
    }

}
