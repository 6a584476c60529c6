/*
 * A passing step on the way to FinishState. Entering it only logs and schedules the next
 * transition.
 */
package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/** The check was cancelled (its reason is kept); it goes on to finish. */
public class CancelState extends AbstractState {

    public CancelState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        super.enter(context);
        // The transition is scheduled at once, and next() always returns a new FinishState.
        machine.scheduleTransition();
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        return new FinishState(machine);
    }

    @Override
    public int getState() {
        return WhiteConstants.STATE_CANCEL;
    }
}
