package com.drarevel.android.pay.cashier.view;

public final class TagOffsetTask implements Runnable {
    public final BankActivityView.ActivityTagDrawer tagDrawer;
    public final int offset;

    public TagOffsetTask(BankActivityView.ActivityTagDrawer tagDrawer, int offset) {
        this.tagDrawer = tagDrawer;
        this.offset = offset;
    }

    public static Runnable createOffsetTask(BankActivityView.ActivityTagDrawer tagDrawer, int offset) {
        return new TagOffsetTask(tagDrawer, offset);
    }

    @Override
    public void run() {
        BankActivityView.ActivityTagDrawer.refreshDrawer(tagDrawer, offset);
    }
}
