package com.calrevex.main.usercenter;

import com.calrevex.base.PresenterAware;

public interface UserCenterAnnounceView extends PresenterAware<UserCenterPresenter> {
    boolean isShowAnnounce();

    void adjusetCenterMargin();

    /**
     * Receives only non-empty notice text, on the main thread.
     */
    void showAnnounceIfNedd(String notice);
}
