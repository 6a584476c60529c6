package com.calrevex.activity.actor;

import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Actor;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps the activity and the actor it was created with. bindActor makes a new instance for each
 * actor it binds.
 */
public class ActorDetailWalaCallback implements ActorDetailActivity.WalaSendCallback {
    public static ChangeQuickRedirect patchRedirect;

    private final ActorDetailActivity activity;
    private final Actor actor;

    public ActorDetailWalaCallback(ActorDetailActivity activity, Actor actor) {
        this.activity = activity;
        this.actor = actor;
    }

    @Override
    public void onWalaClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ff2a35b2fef23b0f34c511c94525a773", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ff2a35b2fef23b0f34c511c94525a773", new Class[0], Void.TYPE);
        } else {
            // Logs the post event with the actor name first. When not logged in, login runs and
            // sending continues in sendWala. The service passed along is null until the activity's
            // connection is made.
            activity.doUmengCustomEvent("StarPage_PostWala", ActorDetailActivity.getActorName(activity));
            if (!UserManager.isLogin()) {
                LoginHelper.getInstance().login(activity, user -> sendWala(actor, user));
            } else {
                WalaSend2Activity.verifyToWala(false, activity, null, activity.getWalaSendService(), ActorDetailActivity.getRootGroup(activity).getTmpComment(), activity.actorId, actor);
            }
        }
    }

    private void sendWala(Actor actor, MYUserInfo user) {
        if (PatchProxy.isSupport(new Object[]{actor, user}, this, patchRedirect, false, "1c34a7a9415a3ee9d981c9fbfeb66b69", 4611686018427387904L, new Class[]{Actor.class, MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actor, user}, this, patchRedirect, false, "1c34a7a9415a3ee9d981c9fbfeb66b69", new Class[]{Actor.class, MYUserInfo.class}, Void.TYPE);
        } else {
            WalaSend2Activity.verifyToWala(false, activity, null, activity.getWalaSendService(), ActorDetailActivity.getRootGroup(activity).getTmpComment(), activity.actorId, actor);
        }
    }

    /**
     * Static bridge to the private sendWala.
     */
    public static void sendWala(ActorDetailWalaCallback actorDetailWalaCallback, Actor actor, MYUserInfo user) {
        actorDetailWalaCallback.sendWala(actor, user);
    }
}
