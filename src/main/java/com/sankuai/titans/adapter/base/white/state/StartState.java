/*
 * The first step of every check: it loads the configured delay, marks the start time and schedules
 * the next step. next() then chooses among cancel, pause and resume.
 */
package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/** The check begins: the delay is set from the config and starts running. */
public class StartState extends AbstractState {

    public StartState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        super.enter(context);
        // Both values are set before the transition is scheduled, so the following state finds
        // them in place.
        machine.setRemainDelay(context.getConfig().delayMillis());
        machine.markStartTimestamp();
        machine.scheduleTransition();
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        // Cancel is checked before pause, so a check that is both cancelled and paused goes to
        // CancelState.
        if (machine.isCanceled()) {
            return new CancelState(machine);
        }
        if (machine.isPaused()) {
            return new PausedState(machine);
        }
        return new ResumedState(machine);
    }

    @Override
    public int getState() {
        return WhiteConstants.STATE_START;
    }
}
