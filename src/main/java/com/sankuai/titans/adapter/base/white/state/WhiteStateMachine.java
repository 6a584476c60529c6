package com.sankuai.titans.adapter.base.white.state;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.titans.adapter.base.white.WhiteConstants;
import com.sankuai.titans.adapter.base.white.WhiteContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Steps through State objects under synchronized transitions. A null state reports code 7, and 7
 * is treated as terminal.
 */
public class WhiteStateMachine {

    public State state;

    public WhiteContext context;

    public long startTimestamp;

    public long remainDelay;

    public String cancelReason;

    public Bitmap screenshot;

    public boolean paused = false;

    public Boolean cancelResult;

    public ExecutorService executor;

    /**
     * Volatile so the unlocked first check in cancel sees the write made under cancelLock.
     */
    public volatile boolean canceled = false;

    // idle超时已抢占标记
    public volatile boolean idleLocked = false;

    // 已经安排解除暂停标记
    public volatile boolean resumeLocked = false;

    // 两个标志变量共同的同步锁
    public final Object flagLock = new Object();

    public WhiteStateMachine(WhiteContext context) {
        this.context = context;
    }

    public Map<Integer, Long> delays = new HashMap<>();

    /**
     * Only the first call creates and enters StartState; later calls do nothing.
     */
    public synchronized void start() {
        if (state == null) {
            state = new StartState(this);
            state.enter(context);
        }
    }

    public final Object cancelLock = new Object();

    /**
     * Double-checked: the volatile read skips the lock once canceled, and the locked re-check sets
     * result and reason only once. A null state reads as 7, so a cancel before start is ignored.
     */
    public void cancel(Boolean result, String reason) {
        if (canceled) {
            return;
        }
        synchronized (cancelLock) {
            if (canceled) {
                // double check
                return;
            }

            // 状态6和7不再取消
            if (getStateCode() != 6 && getStateCode() != 7) {
                context.getLogger().info(WhiteConstants.TAG, "canceled: " + reason);
                canceled = true;
                cancelResult = result;
                cancelReason = reason;
            }
        }
    }

    public int getStateCode() {
        // Read once so the null check and getState() act on the same object.
        State current = state;
        return current == null ? 7 : current.getState();
    }

    public Boolean getCancelResult() {
        return cancelResult;
    }

    public long getRemainDelay() {
        return remainDelay;
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * State 7 is never left. The machine points at the new state before its enter() runs.
     */
    public synchronized void advance() {
        if (state != null && state.getState() != 7) {
            this.state = state.next(context);
            state.enter(context);
        }
    }

    public boolean isPaused() { return paused; }

    /**
     * 在单线程执行器中切换状态
     */
    public synchronized void scheduleTransition() {
        // Created lazily on first use. A single thread runs submitted transitions in submission
        // order.
        if (executor == null) {
            executor = Jarvis.newSingleThreadExecutor(WhiteConstants.TAG + "-" + System.currentTimeMillis());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                advance();
            }
        });
    }

    public synchronized void advanceIfFinished() {
        if (getStateCode() == 3) {
            advance();
        }
    }

    /**
     * Acts only in state 2 and only after startTimeoutHandler has run.
     */
    public synchronized void cancelPending() {
        if (getStateCode() == 2 && timeoutHandler != null) {
            timeoutHandler.removeMessages(TransitionHandler.MSG_DELAY);
            advance();
        }
    }

    public Handler timeoutHandler;

    /**
     * Does nothing if tryResume already won. Otherwise it cancels with a null result and advances.
     */
    public synchronized void onIdleTimeout() {
        if (!tryIdleTimeout()) {
            return;
        }

        cancel(null, "idle timeout");
        advance();
    }

    /**
     * Removing the pending MSG_DELAY stops that delay from advancing a second time. Paused is set
     * before advance so ResumedState.next picks PausedState.
     */
    public synchronized void onPauseRequested() {
        if (getStateCode() == 2 && timeoutHandler != null) {
            timeoutHandler.removeMessages(TransitionHandler.MSG_DELAY);
            markPaused();
            advance();
        }
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelResult(boolean result) {
        this.cancelResult = result;
    }

    public void setScreenshot(Bitmap image) {
        this.screenshot = image;
    }

    public void markPaused() {
        this.paused = true;
    }

    public void markResumed() {
        paused = false;
    }

    public void shutdownExecutor() {
        ExecutorService current = executor;
        if (current != null) {
            current.shutdown();
        }
    }

    public void setRemainDelay(long remainDelay) {
        context.getLogger().debug(WhiteConstants.TAG, "remainDelay: " + remainDelay);
        this.remainDelay = remainDelay;
    }

    /**
     * Does nothing until startTimeoutHandler has created the handler.
     */
    public void scheduleIdleTimeout() {
        Handler handler = timeoutHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(
                    TransitionHandler.MSG_IDLE_TIMEOUT,
                    context.getConfig().idleTimeoutMillis());
        }
    }

    /**
     * The handler runs on the main looper, so MSG_DELAY advances on the main thread after
     * remainDelay ms. Each call replaces the handler field without removing the old handler's
     * messages.
     */
    public void startTimeoutHandler() {
        timeoutHandler = new TransitionHandler(Looper.getMainLooper(), this);
        timeoutHandler.sendEmptyMessageDelayed(TransitionHandler.MSG_DELAY, getRemainDelay());
    }

    /**
     * 设定idle超时和恢复之间的互斥量
     * @return true则安排IDLE任务，否则失败放弃
     * */
    public boolean tryIdleTimeout() {
        if (!resumeLocked) {
            synchronized (flagLock) {
                if (!resumeLocked) {
                    idleLocked = true;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 与tryIdleTimeout互斥
     * @return true则标记恢复，否则失败放弃
     * */
    public boolean tryResume() {
        if (!idleLocked) {
            synchronized (flagLock) {
                if (!idleLocked) {
                    resumeLocked = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subtracts time since markStartTimestamp. For example, 3000 remaining with a start 1200 ms
     * ago gives 1800. The result can go negative.
     */
    public long updateRemainDelay() {
        long now = System.currentTimeMillis();
        remainDelay -= (now - startTimestamp);
        context.getLogger().debug(WhiteConstants.TAG, "updateRemainDelay: " + remainDelay);
        return remainDelay;
    }

    public void markStartTimestamp() {
        startTimestamp = System.currentTimeMillis();
        context.getLogger().debug(WhiteConstants.TAG, "startTimestamp: " + startTimestamp);
    }

    public static class TransitionHandler extends Handler {

        public static final int MSG_IDLE_TIMEOUT = 2;

        public static final int MSG_DELAY = 1;

        public WhiteStateMachine owner;

        public TransitionHandler(Looper looper, WhiteStateMachine owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case MSG_DELAY:
                    owner.advance();
                    break;

                case MSG_IDLE_TIMEOUT:
                    owner.onIdleTimeout();
                    break;

                default:
                    break;
            }
        }
    }
}
