/*
 * Base class for the check's states, holding the machine they schedule transitions on. Subclasses
 * call super.enter first, so the entry is logged before their own work.
 */
package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/** A step of the white-screen check on its machine; entering it is logged. */
public abstract class AbstractState implements State {

    public final WhiteStateMachine machine;

    public AbstractState(WhiteStateMachine stateMachine) {
        this.machine = stateMachine;
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        // Logging is skipped when the context supplies no logger.
        if (context.getLogger() != null) {
            context.getLogger().debug(WhiteConstants.TAG, "enter " + getClass().getSimpleName());
        }
    }
}
