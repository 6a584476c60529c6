/*
 * Each of the three flags has a getter and a setter, so implementations hold the values and
 * callers both read and change them.
 */
package com.sankuai.titans.base;

/** The state flags of a page: paused, active, finished. */
public interface FlagsContract {
    boolean isPaused();

    boolean isActive();

    boolean isFinished();

    void setPause(boolean paused);

    void setFinished(boolean finished);

    void setActive(boolean active);
}
