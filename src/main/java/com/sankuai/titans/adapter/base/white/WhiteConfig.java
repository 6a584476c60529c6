package com.sankuai.titans.adapter.base.white;

/** Timing of the white-screen check. */
public interface WhiteConfig {
    /** How long after the page starts the check is made (ms of the page being shown). */
    long delayMillis();

    /** How long the check waits for the page to finish loading before it gives up (ms). */
    long idleTimeoutMillis();
}
