package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.stateasync.CommentLikeStateManager;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ImageWithTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bottom bar of a comment with like, reply and delete buttons and a time label. Clicks on the
 * buttons go to the listener given to the constructor.
 */
public class WalaOperateHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageWithTextView likeBtn;

    private ImageWithTextView commentBtn;

    private ImageWithTextView commentDelete;

    private TextView commentTime;
    private String from;
    private View mRoot;
    private boolean isHideTime;
    private CommentLikeStateManager mSyncHelper;
    private View.OnClickListener listener;

    public WalaOperateHolder(View rootview, Context context1, View.OnClickListener listener, String from) {
        super(rootview, context1);
        if (PatchProxy.isSupport(new Object[]{rootview, context1, listener, from}, this, changeQuickRedirect, false, "bfb6f1b9b7ba750c60cd31b79b48dc97", 6917529027641081856L, new Class[]{View.class, Context.class, View.OnClickListener.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootview, context1, listener, from}, this, changeQuickRedirect, false, "bfb6f1b9b7ba750c60cd31b79b48dc97", new Class[]{View.class, Context.class, View.OnClickListener.class, String.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
        mRoot = rootview;
        this.from = from;
        commentBtn = (ImageWithTextView) rootview.findViewById(R.id.wala_comment_item_comment);
        commentBtn.setLayoutGravity(Gravity.BOTTOM);
        likeBtn = (ImageWithTextView) rootview.findViewById(R.id.wala_comment_item_like);
        likeBtn.setLayoutGravity(Gravity.BOTTOM);
        commentDelete = (ImageWithTextView) rootview.findViewById(R.id.wala_comment_item_delete);
        commentTime = (TextView) rootview.findViewById(R.id.wala_comment_time);
        mSyncHelper = CommentLikeStateManager.getInstance(context1);
        commentBtn.setTextColor(context1.getResources().getColor(R.color.wala_operate_gray));
        likeBtn.setTextColor(context1.getResources().getColor(R.color.wala_operate_gray));
    }

    /**
     * Only the bar's root is hidden. setViewData() shows it again.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6d77129a6c9a2d7fcec89be898de075", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6d77129a6c9a2d7fcec89be898de075", new Class[0], Void.TYPE);
        } else {
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect on the next setViewData() call only.
     */
    public void setHideTime(boolean isHideTime) {
        this.isHideTime = isHideTime;
    }

    @Override
    public boolean setViewData(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "36f4b73cfb15d80a85d8269480f02f3b", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "36f4b73cfb15d80a85d8269480f02f3b", new Class[]{Comment.class}, Boolean.TYPE);
        }
        // -1 is passed because this call has no list position.
        return setViewData(comment, -1);
    }

    public boolean setViewData(final Comment comment, int position) {
        if (PatchProxy.isSupport(new Object[]{comment, new Integer(position)}, this, changeQuickRedirect, false, "c64667516cb8e4b8ab641eae854551f9", 4611686018427387904L, new Class[]{Comment.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{comment, new Integer(position)}, this, changeQuickRedirect, false, "c64667516cb8e4b8ab641eae854551f9", new Class[]{Comment.class, Integer.TYPE}, Boolean.TYPE);
        }
        // The root is shown again because an earlier bind of this reused view may have hidden it.
        mRoot.setVisibility(View.VISIBLE);
        likeBtn.setOnClickListener(listener);
        commentBtn.setOnClickListener(listener);
        commentDelete.setOnClickListener(listener);
        commentBtn.setImgResource(R.drawable.wala_comment);
        if (isHideTime) {
            commentTime.setVisibility(View.GONE);
        } else {
            commentTime.setVisibility(View.VISIBLE);
            // timedesc wins. Otherwise the label shows the text of addTimeStr before its first
            // space, and only when addtime is non-zero. For "a b" it shows "a".
            if (!TextUtils.isEmpty(comment.timedesc)) {
                commentTime.setText(comment.timedesc);
            } else {
                if (comment.addtime != 0) {
                    String addTime;
                    // With no space, indexOf gives -1 and substring throws. A null string throws
                    // too. Both cases leave the label empty.
                    try {
                        addTime = comment.addTimeStr.substring(0, comment.addTimeStr.indexOf(" "));
                    } catch (Exception e) {
                        addTime = "";
                    }
                    commentTime.setText(addTime);
                }
            }
        }

        // Delete shows only on the "usercenter" origin, for a logged-in user who owns the comment.
        if ("usercenter".equalsIgnoreCase(from) && UserManager.isLogin() && UserManager.getMemberId(context).equals(comment.memberid)) {
            commentDelete.setVisibility(View.VISIBLE);
        } else {
            commentDelete.setVisibility(View.GONE);
        }

        // A reply count of zero or less shows no number, only the icon.
        if (comment.replycount > 0) {
            commentBtn.setText(comment.replycount + "");
        } else {
            commentBtn.setText("");
        }

        // The shared like state is refreshed first, so the count and liked flag read next are
        // current.
        mSyncHelper.updateState(comment, position);
        int diffInt = mSyncHelper.getLikeCount(comment);
        // A count of 0 shows blank. A count of 3 shows "3".
        likeBtn.setText((diffInt == 0 ? "" : diffInt) + "");
        likeBtn.setImgResource(mSyncHelper.isLiked(comment) ? R.drawable.wala_like : R.drawable.wala_dislike);
        return true;
    }

}
