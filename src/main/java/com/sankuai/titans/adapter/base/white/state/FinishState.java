/*
 * Terminal state. On entry it clears pending timeouts, reports the result, reason and screenshot
 * to the host, and shuts the executor down. next() returns itself, so further transitions leave
 * the machine here.
 */
package com.sankuai.titans.adapter.base.white.state;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

/** The last step: timers stop, the host gets the result, the machine's thread ends. */
public class FinishState extends AbstractState {

    public FinishState(WhiteStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void enter(@NonNull WhiteContext context) {
        super.enter(context);
        // Every pending callback and message on timeoutHandler is removed, so none of them runs
        // after the result is delivered.
        if (machine.timeoutHandler != null) {
            machine.timeoutHandler.removeCallbacksAndMessages(null);
        }
        // The reason is passed only for a cancelled check.
        context.onCheckFinished(machine.getCancelResult(), machine.isCanceled() ? machine.getCancelReason() : null,
                machine.getScreenshot());
        machine.shutdownExecutor();
    }

    @Override
    public @NonNull
    State next(@NonNull WhiteContext context) {
        return this;
    }

    @Override
    public int getState() {
        return WhiteConstants.STATE_FINISH;
    }
}
