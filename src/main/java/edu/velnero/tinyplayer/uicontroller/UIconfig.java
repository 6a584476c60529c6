/*
 * Holds static, process-wide settings that every overlay reads. Changing a field affects overlays
 * created afterwards and any code that reads it later.
 */
package edu.velnero.tinyplayer.uicontroller;

/**
 * What the player overlay shows: the current configuration, the play scheme and a few flags of
 * the video being played. Process-wide, set by the host before playing.
 */
public final class UIconfig {

    /** Which controls the overlay offers. */
    public static class CONFIG {
        /**
         * UIManager reads this field to decide whether to build a controller at all.
         */
        public boolean mHaveController = true;
        public boolean mHaveBackBtn = true;
        public boolean mHaveBackLiteBtn = true;
        public boolean mHaveDanmu = false;
        public boolean mHaveDefn = true;
        public boolean mHaveDlna = false;
        public boolean mHaveEspi = false;
        public boolean mHaveMultiTouchScale = false;
        public boolean mHaveScreenShot = false;
        public boolean mHaveShotLite = false;
        public boolean mHaveShowMore = false;
    }

    /** How a video is offered: freely, or within limits (trial, pay). */
    public enum SCHEME {
        COMMON_STYPE, LIMIT_STYPE
    }

    /** What the user tapped, as handed to UIControllerListener.UIClickResponse. */
    public enum RESPANSESTATE {
        BACK_CLICK, BACK_CLICK_ON_FULLSCREEN, SCREENSHOT_CLICK, FEEDBACK_CLICK, CACHE_CLICK, ATTATION_CLICK
    }

    /**
     * Set to a default instance, but UIManager also accepts null and treats it as "controller
     * shown".
     */
    public static CONFIG mCurrentConfig = new CONFIG();
    /**
     * Defaults to the unrestricted scheme until the host sets it.
     */
    public static SCHEME mScheme = SCHEME.COMMON_STYPE;
    public static boolean mIsAutoPlay = true;
    public static boolean mVideoHasDanmu = false;

    private UIconfig() {
    }
}
