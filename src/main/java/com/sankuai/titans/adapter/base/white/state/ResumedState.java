package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteContext;

public class ResumedState extends AbstractState {

    public ResumedState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        // Coming back from a pause restarts the clock, so updateRemainDelay counts only time since
        // resume.
        super.enter(context);

        if (machine.isPaused()) {
            machine.markResumed();
            machine.markStartTimestamp();
        }

        machine.startTimeoutHandler();
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        // Cancel takes precedence over pause, and pause over loading.
        if (machine.isCanceled()) {
            return new CancelState(machine);
        }

        if (machine.isPaused()) {
            return new PausedState(machine);
        }

        return new LoadingState(machine);
    }

    @Override
    public int getState() {
        return 2;
    }

}
