/*
 * Callback surface between the white-screen state machine and the page. The states read the
 * logger, timing and page status from it and ask it for a screenshot. When the check ends, they
 * hand it the result once.
 */
package com.sankuai.titans.adapter.base.white;

import android.graphics.Bitmap;

import com.sankuai.titans.protocol.services.Logger;

/**
 * The page a white-screen check runs on. The host drives the machine: start() when the page
 * starts; onPauseRequested() when the page goes to the background and, back in front,
 * scheduleTransition() (the delay then continues where it stopped); when the page has finished
 * loading, tryResume() and, when that is true, advanceIfFinished(); cancel(...) when the check is
 * no longer wanted.
 */
public interface WhiteContext {
    /**
     * May return null; AbstractState checks before logging.
     */
    Logger getLogger();

    /**
     * StartState reads delayMillis() from it at the start of every check.
     */
    WhiteConfig getConfig();

    /** Whether the page has finished loading already. */
    boolean isPageFinished();

    /** The page as shown now; null when it cannot be captured. */
    Bitmap captureScreenshot();

    /**
     * The check is over: result true when the page was white, false when not, null when unknown
     * (reason: why the check was cancelled, else null).
     */
    void onCheckFinished(Boolean result, String reason, Bitmap screenshot);
}
