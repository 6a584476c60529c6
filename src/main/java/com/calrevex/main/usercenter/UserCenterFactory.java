package com.calrevex.main.usercenter;

import android.content.Context;

/**
 * Each call builds a new model, so an announce presenter and a menu presenter never share a
 * listener or subscriptions.
 */
public class UserCenterFactory {
    public static UserCenterPresenterImpl createPresenter(Context context,UserCenterAnnounceView view){
        return new UserCenterPresenterImpl(view,createModel(context));
    }

    public static UserCenterPresenterImpl createPresenter(Context context,UserCenterMenuView view){
        return new UserCenterPresenterImpl(view,createModel(context));
    }

    public static UserCenterModel createModel(Context context){
        return new UserCenterModel(context);
    }

}
