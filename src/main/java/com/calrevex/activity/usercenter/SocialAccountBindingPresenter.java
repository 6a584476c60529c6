/*
 * Declares only the presenter contract. Every per-account query and action takes one of the type
 * numbers above, and the lifecycle methods receive the Activity they serve.
 */
package com.calrevex.activity.usercenter;

import android.app.Activity;
import android.content.Intent;

/**
 * Presenter of the social account binding screens (SocialAccountBindingActivity, FollowActivity).
 * The type numbers are 1 QQ, 2 Sina Weibo, 3 phone contacts, 4 WeChat, 5 the app's own account.
 */
public interface SocialAccountBindingPresenter {
    /**
     * Tag of the binding requests, so onCancelProgress can cancel them all at once.
     */
    String CANCEL_TAG = "SocialAccountBindingPresenter";

    void onInit(Activity ctx);

    void onUnInit(Activity ctx);

    int getBindPromptRes(int type);

    int getBindState(int type);

    /**
     * The parameters match Activity.onActivityResult, so the screen can pass its result straight
     * through.
     */
    void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data);

    void bind(int type);

    boolean canBind(int type);

    void onCancelProgress();

    String getNickNameByType(int type);
}
