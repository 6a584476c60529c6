package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseSubHolder;
import com.calrevex.activity.movie.adapter.viewholder.ScoreHolder;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.util.MobileInfoHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.AutoTextImage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Header of a comment item: avatar, bought badge, score, and nickname with an optional user-mark
 * image.
 */
public class MovieDetailVHeaderHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View head;
    private ImageView headPicIV;
    private View headBuyed;
    private ScoreHolder scoreHolder;
    private AutoTextImage autoTextImage;

    public MovieDetailVHeaderHolder(View itemView, Context context) {
        super(itemView, context);
        if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "3c9fbaa5052682f94f03ace26c1f7741", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "3c9fbaa5052682f94f03ace26c1f7741", new Class[]{View.class, Context.class}, Void.TYPE);
        } else {
            head = itemView.findViewById(R.id.wala_comment_item_header);
            // The view at wala_comment_item_headpic must be a RoundedImageView, or this cast
            // throws.
            headPicIV = (RoundedImageView) itemView.findViewById(R.id.wala_comment_item_headpic);
            headBuyed = itemView.findViewById(R.id.wala_comment_item_headimg_buy);

            autoTextImage = (AutoTextImage) itemView.findViewById(R.id.ll_wala_comment_item);
            scoreHolder = new ScoreHolder(itemView.findViewById(R.id.movie_show_wala_score), context);
        }

    }

    public void resetTextColor(boolean isRead) {
        // The boolean is passed to the patch hook as a Byte, 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(isRead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "88c55a8b57451ed21a458d16d8ac999f", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "88c55a8b57451ed21a458d16d8ac999f", new Class[]{boolean.class}, Void.TYPE);
        } else {
            // Read comments get the nickname color. Unread ones get white.
            autoTextImage.setTextColor(context.getResources().getColor(isRead ? R.color.wala_nickname_color : R.color.white));
        }
    }

    @Override
    public boolean setViewData(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "50b61ba5a70094cd7b96ef1a6b986fd5", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "50b61ba5a70094cd7b96ef1a6b986fd5", new Class[]{Comment.class}, Boolean.TYPE);
        }
        // INVISIBLE keeps the badge's space, so the name does not shift between rows.
        headBuyed.setVisibility(comment.isbuy ? View.VISIBLE : View.INVISIBLE);
        if (scoreHolder != null) {
            scoreHolder.setViewData(comment);
        }
        // When the comment has a mobile number, a non-empty nickname from MobileInfoHelper wins
        // over the comment's own nickname. Otherwise comment.nickname is shown.
        if (StringUtils2.isNotEmpty(comment.mobile)) {
            String n = MobileInfoHelper.getInstance().getNickname(comment.mobile);
            if (StringUtils2.isNotEmpty(n)) {
                autoTextImage.setText(n);
            } else {
                autoTextImage.setText(comment.nickname);
            }
        } else {
            autoTextImage.setText(comment.nickname);
        }

        MemberHelper.setUserHeader(context, headPicIV, comment.logo);
        // Re-set on each bind so the click opens the footmark page for this comment's member.
        head.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "414eca774c3e614baaaec41971068dbd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "414eca774c3e614baaaec41971068dbd", new Class[]{View.class}, Void.TYPE);
                    return;
                }

                Intent intent = new Intent(context, UserFootmarkActivity.class);
                intent.putExtra("member", comment.createRelatedMember());
                context.startActivity(intent);
            }
        });
        // Removed first so rebinding does not stack images. Only the first user mark is shown.
        autoTextImage.removeImageView();
        if (comment.userMark != null && comment.userMark.size() > 0) {
            autoTextImage.addImage(comment.userMark.get(0));
        }
        // Always reports success.
        return true;
    }
}
