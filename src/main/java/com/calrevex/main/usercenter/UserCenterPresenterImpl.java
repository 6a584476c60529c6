package com.calrevex.main.usercenter;

import com.calrevex.model.json.MYDynamicNode;

/**
 * Built with either an announce view or a menu view. The other view field stays null, so only the
 * callbacks for that view may fire.
 */
public class UserCenterPresenterImpl implements UserCenterPresenter
        ,UserCenterModel.UserCenterModelListener{
    public UserCenterMenuView menuView;
    public UserCenterAnnounceView announceView;
    public UserCenterModel model;

    public UserCenterPresenterImpl(UserCenterAnnounceView view,UserCenterModel model) {
        this.announceView = view;
        this.model = model;
        // setPresenter runs before setListener, so the view is bound before any model result can
        // arrive.
        view.setPresenter(this);
        this.model.setListener(this);
    }

    @Override
    public void onAnnounceLoaded(String noticeInfo) {
        announceView.showAnnounceIfNedd(noticeInfo);
        // Must follow showAnnounceIfNedd, because the margin is adjusted only when the
        // announcement is actually shown.
        updateAnnounceMargin();
    }

    public UserCenterPresenterImpl(UserCenterMenuView menuView, UserCenterModel model) {
        this.menuView = menuView;
        this.model = model;
        menuView.setPresenter(this);
        this.model.setListener(this);
    }

    @Override
    public void loadDynamicMenu() {
        if(model!=null){
            model.loadDynamicMenu();
        }
    }

    public final void updateAnnounceMargin() {
        if (announceView.isShowAnnounce()) {
            announceView.adjusetCenterMargin();
        }
    }

    @Override
    public void notifyDynamicMenu(MYDynamicNode node) {
        menuView.notifyDynamicMenu(node);
    }

    @Override
    public void start() {
        if(model!=null){
            model.start();
        }
    }
}
