/*
 * Holds the log tag and the integer codes 1 to 7 that each State returns from getState(). The code
 * tells which step the check is in.
 */
package com.sankuai.titans.adapter.base.white;

/** Names and state codes of the white-screen check. */
public final class WhiteConstants {

    public static final String TAG = "TitansWhiteScreen";

    /**
     * Entered when the check begins; the delay is set here.
     */
    public static final int STATE_START = 1;
    /** Waiting out the delay while the page is shown. */
    public static final int STATE_RESUMED = 2;
    /** Waiting for the page to finish loading. */
    public static final int STATE_LOADING = 3;
    /** The page went to the background during the delay. */
    public static final int STATE_PAUSED = 4;
    /** Taking and checking the screenshot. */
    public static final int STATE_DETECT = 5;
    /**
     * The check was cancelled; FinishState follows.
     */
    public static final int STATE_CANCEL = 6;
    /**
     * The final step; the machine stays here.
     */
    public static final int STATE_FINISH = 7;

    private WhiteConstants() {
    }
}
