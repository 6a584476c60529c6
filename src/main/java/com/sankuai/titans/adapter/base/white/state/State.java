package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteContext;

/** A step of the white-screen check (WhiteStateMachine). */
public interface State {
    /** The step begins. */
    void enter(@NonNull WhiteContext context);

    /** The step after this one. */
    @NonNull
    State next(@NonNull WhiteContext context);

    /** Its WhiteConstants state code. */
    int getState();
}
