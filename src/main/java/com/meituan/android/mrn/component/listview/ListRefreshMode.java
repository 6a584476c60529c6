/*
 * Holds the mode enum that MRNListView.setMode reads. Only PULL_DOWN_TO_REFRESH enables the
 * refresh gesture.
 */
package com.meituan.android.mrn.component.listview;

/**
 * Pull-to-refresh modes of the MRN list.
 */
public class ListRefreshMode {
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH
    }
}
