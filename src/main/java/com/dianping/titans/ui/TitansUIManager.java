/*
 * Holds the host's appearance choices as plain mutable fields with getters and setters, with no
 * validation and no defaults of its own.
 */
package com.dianping.titans.ui;

import com.dianping.titans.widget.BaseTitleBar;

/**
 * The host's look for the web container: the share icon, the progress bar drawable, the layout
 * shown over a page that failed to load, and the title bar to use.
 */
public class TitansUIManager {

    /**
     * Each resource id reads 0 until its setter runs, because Java zeroes int fields.
     */
    private int shareIconId;
    private int progressDrawableResId;
    private int maskLayoutResId;
    /**
     * Null until setDefaultTitleBar runs; every getter call returns the same instance, so all
     * users share one view.
     */
    private BaseTitleBar defaultTitleBar;

    public void setShareIconId(int id) {
        this.shareIconId = id;
    }

    public int getShareIconId() {
        return shareIconId;
    }

    public void setProgressDrawableResId(int id) {
        this.progressDrawableResId = id;
    }

    public int getProgressDrawableResId() {
        return progressDrawableResId;
    }

    public void setMaskLayoutResId(int id) {
        this.maskLayoutResId = id;
    }

    public int getMaskLayoutResId() {
        return maskLayoutResId;
    }

    public void setDefaultTitleBar(BaseTitleBar titleBar) {
        this.defaultTitleBar = titleBar;
    }

    public BaseTitleBar getDefaultTitleBar() {
        return defaultTitleBar;
    }
}
