package com.calrevex.main.discovery.entity;

/**
 * Carries a single flag for its section. The view type is 1.
 */
public class BooleanViewable extends DiscoveryItem {
    public boolean flag;

    public static BooleanViewable withFlag(boolean flag) {
        final BooleanViewable booleanViewable = new BooleanViewable();
        booleanViewable.setFlag(flag);
        return booleanViewable;
    }

    /**
     * Declared final, so subclasses cannot change what withFlag sets.
     */
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
