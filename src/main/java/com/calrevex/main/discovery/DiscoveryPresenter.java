package com.calrevex.main.discovery;

import com.calrevex.base.Startable;

public interface DiscoveryPresenter extends Startable {

    /** 刷新数据 */
    void refresh();

    /** 加载数据 */
    void loadInfo(boolean isResume);

    /** 重新加载设置 */
    void reloadSettings();

    /** 导航实例 */
    DiscoveryNavigator getNavigator();

    void openUpgradeNotice();

    DiscoveryItemStore getDataSource();

}
