/*
 * Waits for the page to load. Entry moves on at once when the page has already finished and the
 * machine accepts the resume; otherwise it arms the idle timeout. next() leads to DetectState
 * unless the machine was cancelled.
 */
package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/**
 * The delay is over: the check waits for the page to finish loading (the host then calls
 * tryResume() and advanceIfFinished()), or gives up after the idle timeout.
 */
public class LoadingState extends AbstractState {

    public LoadingState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        super.enter(context);
        // Because of the short-circuit &&, tryResume() is asked only when the page has finished.
        // If it returns false, the timeout is armed as for an unfinished page.
        if (context.isPageFinished() && machine.tryResume()) {
            machine.scheduleTransition();
        } else {
            machine.scheduleIdleTimeout();
        }
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        if (machine.isCanceled()) {
            return new CancelState(machine);
        }
        return new DetectState(machine);
    }

    @Override
    public int getState() {
        return WhiteConstants.STATE_LOADING;
    }
}
