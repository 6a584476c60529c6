/*
 * Holds the check while the page is in the background. next() returns to ResumedState, where the
 * saved delay continues, or goes to CancelState if the check was cancelled meanwhile.
 */
package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/** The page went to the background: the delay left is kept until the host resumes the check. */
public class PausedState extends AbstractState {

    public PausedState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        super.enter(context);
        // The remaining delay is recorded on entry, so the resumed wait covers only the part not
        // yet spent.
        machine.updateRemainDelay();
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        if (machine.isCanceled()) {
            return new CancelState(machine);
        }
        return new ResumedState(machine);
    }

    @Override
    public int getState() {
        return WhiteConstants.STATE_PAUSED;
    }
}
