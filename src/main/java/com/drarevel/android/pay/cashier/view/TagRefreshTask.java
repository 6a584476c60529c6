package com.drarevel.android.pay.cashier.view;

public final class TagRefreshTask implements Runnable {
    public final BankActivityView.ActivityTagDrawer tagDrawer;

    public TagRefreshTask(BankActivityView.ActivityTagDrawer tagDrawer) {
        this.tagDrawer = tagDrawer;
    }

    public static Runnable createRefreshTask(BankActivityView.ActivityTagDrawer tagDrawer) {
        return new TagRefreshTask(tagDrawer);
    }

    @Override
    public void run() {
        tagDrawer.refresh();
    }
}
