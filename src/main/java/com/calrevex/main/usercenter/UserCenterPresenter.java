package com.calrevex.main.usercenter;

import com.calrevex.base.Startable;

/**
 * start() comes from Startable and fetches the announcement; the dynamic menu is requested
 * separately.
 */
public interface UserCenterPresenter extends Startable{

    //请求动态菜单
    void loadDynamicMenu();

}
