package com.calrevex.main.usercenter;

import com.calrevex.base.PresenterAware;
import com.calrevex.model.json.MYDynamicNode;

public interface UserCenterMenuView extends PresenterAware<UserCenterPresenter> {
    /**
     * Called on the main thread, and only with a non-null, successful node.
     */
    void notifyDynamicMenu(MYDynamicNode node);
}
