package com.drarevel.android.presentation.base.state;

public enum ViewState{
    LOADING(1),
    ERROR(2),
    EMPTY(0),
    NORMAL(3);
    /**
     * Doubles as the index into StateLayout.stateViews, so codes must stay 0 to 3 and distinct.
     */
    public int code;

    ViewState(int code) {
        this.code = code;
    }
}
