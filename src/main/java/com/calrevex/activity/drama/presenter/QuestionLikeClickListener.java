package com.calrevex.activity.drama.presenter;

import com.calrevex.R;
import com.calrevex.activity.drama.view.WalaItemListener;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Comment;
import com.calrevex.stateasync.CommentLikeStateManager;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ImageWithTextView;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles like taps on question rows. A like is toggled only for a logged-in user, and logging in
 * is required first.
 */
public class QuestionLikeClickListener implements WalaItemListener.OnLikeClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Used as the login context and to obtain CommentLikeStateManager.
     */
    public final QuestionActivity activity;

    public QuestionLikeClickListener(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override
    public void onLikeClicked(final ImageWithTextView imageWithTextView, final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{imageWithTextView, comment}, this, patchRedirect, false, "f3c1a5ad09fcfc5aeafe79a9c7ea07e2", 4611686018427387904L, new Class[]{ImageWithTextView.class, Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageWithTextView, comment}, this, patchRedirect, false, "f3c1a5ad09fcfc5aeafe79a9c7ea07e2", new Class[]{ImageWithTextView.class, Comment.class}, Void.TYPE);
        } else if (UserManager.isLogin()) {
            toggleLike(imageWithTextView, comment);
        } else {
            // like once the user has logged in
            LoginHelper.getInstance().login(this.activity, userInfo -> onLoggedInLike(imageWithTextView, comment, userInfo));
        }
    }

    private void onLoggedInLike(ImageWithTextView imageWithTextView, Comment comment, MYUserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{imageWithTextView, comment, userInfo}, this, patchRedirect, false, "2c77234b6ce71bafd59c159750acd783", 4611686018427387904L, new Class[]{ImageWithTextView.class, Comment.class, MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageWithTextView, comment, userInfo}, this, patchRedirect, false, "2c77234b6ce71bafd59c159750acd783", new Class[]{ImageWithTextView.class, Comment.class, MYUserInfo.class}, Void.TYPE);
        } else {
            toggleLike(imageWithTextView, comment);
        }
    }

    private void toggleLike(ImageWithTextView imageWithTextView, Comment comment) {
        if (PatchProxy.isSupport(new Object[]{imageWithTextView, comment}, this, patchRedirect, false, "9650117bfe59d872b69bcdf2876baf23", 4611686018427387904L, new Class[]{ImageWithTextView.class, Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageWithTextView, comment}, this, patchRedirect, false, "9650117bfe59d872b69bcdf2876baf23", new Class[]{ImageWithTextView.class, Comment.class}, Void.TYPE);
            return;
        }
        // The like is toggled first, then the count and icon are read back, so the view shows the
        // state after the toggle.
        CommentLikeStateManager likeManager = CommentLikeStateManager.getInstance(this.activity);
        likeManager.toggleLike(comment, false);
        imageWithTextView.setTextWithInt(likeManager.getLikeCount(comment));
        imageWithTextView.setImgResource(likeManager.isLiked(comment) ? R.drawable.wala_like : R.drawable.wala_dislike);
    }
}
