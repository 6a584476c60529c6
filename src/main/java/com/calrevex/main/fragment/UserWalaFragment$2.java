package com.calrevex.main.fragment;

import android.graphics.Bitmap;

import com.calrevex.R;
import com.calrevex.activity.movie.UserWalaShareBaseDialog;
import com.calrevex.base.LoginHelper;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

/**
 * Share-dialog listener for UserWalaFragment. It reads the fragment's activity, resources, user
 * info and cached avatar when each call runs, not when the listener is built.
 */
public class UserWalaFragment$2 implements UserWalaShareBaseDialog.onShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UserWalaFragment fragment;

    public UserWalaFragment$2(UserWalaFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onShareWeixin() {
        // If PatchProxy reports a replacement for this method, accessDispatch runs it and the body
        // below is skipped. The same guard opens every method in these classes.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d462e43e4fe12fb826031f842d9c233", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d462e43e4fe12fb826031f842d9c233", new Class[0], Void.TYPE);
            return;
        }
        // The continuation is built before the avatar check, so the cached path and the fetched
        // path end in the same share call.
        UserWalaFragment.ParamRunnable runnable = UserWalaFragment$2$$Lambda$1.lambdaFactory$(this);
        // With no cached avatar, userInfo must be non-null here, because its headpic is read to
        // request one.
        if (this.fragment.mUserAvatar == null) {
            this.fragment.requestUserAvatar(this.fragment.userInfo.headpic, runnable);
        } else {
            runnable.run(this.fragment.mUserAvatar);
        }
    }

    final void shareWeixinWithBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "807138580c829b6c882e0ae0c87d6f19", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "807138580c829b6c882e0ae0c87d6f19", new Class[]{Bitmap.class}, Void.TYPE);
        } else if (bitmap != null) {
            // A null bitmap skips the share without any other action.
            ShareDispatcher.share(this.fragment.activity, this.fragment.getShareWXModule(bitmap), new SharePlatform("Wechat", this.fragment.getResources().getString(R.string.share_wx)), null);
        }
    }

    @Override
    public void onShareSina() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97d4d3480c260d949d7d2cf327c8c536", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97d4d3480c260d949d7d2cf327c8c536", new Class[0], Void.TYPE);
            return;
        }
        UserWalaFragment.ParamRunnable runnable = UserWalaFragment$2$$Lambda$2.lambdaFactory$(this);
        if (this.fragment.mUserAvatar == null) {
            this.fragment.requestUserAvatar(this.fragment.userInfo.headpic, runnable);
        } else {
            runnable.run(this.fragment.mUserAvatar);
        }
    }

    final void shareSinaWithBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "2e70f1283f6e29fe73d1185141f418b8", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "2e70f1283f6e29fe73d1185141f418b8", new Class[]{Bitmap.class}, Void.TYPE);
        } else if (bitmap != null) {
            // Like the WeChat path, a null avatar means nothing is sent to Weibo.
            ShareDispatcher.share(this.fragment.activity, this.fragment.getShareWEIBOModule(bitmap), new SharePlatform("SinaWeibo", this.fragment.getResources().getString(R.string.share_weibo)), null);
        }
    }

    @Override
    public void onShareQQ() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "471763e5d6b76ccc454d2ac1d1aee27d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "471763e5d6b76ccc454d2ac1d1aee27d", new Class[0], Void.TYPE);
        } else {
            // QQ sharing does not use the avatar, so it needs no fetch and runs right away.
            ShareDispatcher.share(this.fragment.activity, this.fragment.getShareQQModule(), new SharePlatform("QQ", this.fragment.getResources().getString(R.string.share_qq)), null);
        }
    }

    @Override
    public void onShareBlack(boolean isBlack) {
        // The boolean is passed as a Byte of 1 or 0 in the dispatch arguments, while the declared
        // parameter type stays boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(isBlack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "511605d147e87246b31937a0824232c3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBlack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "511605d147e87246b31937a0824232c3", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // isBlack is captured now, so the action taken after login follows the state when the
            // button was pressed.
            UserWalaFragment$2$1 callback = new UserWalaFragment$2$1(this, isBlack);
            LoginHelper.getInstance().checkLogin(this.fragment.getActivity(), UserWalaFragment$2$$Lambda$3.lambdaFactory$(callback));
        }
    }

    // Runs the black-list action once the login check has passed.
    static void handleBlackUser(UserManager.LoginCallback callback, MYUserInfo user) {
        if (PatchProxy.isSupport(new Object[]{callback, user}, null, changeQuickRedirect, true, "198fc0c656ad3ad306e5bca552df1ec6", 4611686018427387904L, new Class[]{UserManager.LoginCallback.class, MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, user}, null, changeQuickRedirect, true, "198fc0c656ad3ad306e5bca552df1ec6", new Class[]{UserManager.LoginCallback.class, MYUserInfo.class}, Void.TYPE);
        } else {
            // The user info from the login check is ignored. Only the captured callback is
            // resumed.
            callback.userLogin();
        }
    }

    @Override
    public void onShareFriend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c2484ad704f60276777d3292c60d21a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c2484ad704f60276777d3292c60d21a", new Class[0], Void.TYPE);
            return;
        }
        UserWalaFragment.ParamRunnable runnable = UserWalaFragment$2$$Lambda$4.lambdaFactory$(this);
        if (this.fragment.mUserAvatar == null) {
            this.fragment.requestUserAvatar(this.fragment.userInfo.headpic, runnable);
        } else {
            runnable.run(this.fragment.mUserAvatar);
        }
    }

    final void shareFriendWithBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "21ad46e49796cb2a8dd5fe12742f0911", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "21ad46e49796cb2a8dd5fe12742f0911", new Class[]{Bitmap.class}, Void.TYPE);
        } else if (bitmap != null) {
            // The bitmap only decides whether this share happens. The Moments module is built
            // without it.
            ShareDispatcher.share(this.fragment.activity, this.fragment.getShareFRIENDSModule(), new SharePlatform("WechatMoments", this.fragment.getResources().getString(R.string.share_wxtimeline)), null);
        }
    }
}
