package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.circle.MoreAttentionActivity;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.util.MobileInfoHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.AutoTextImage;
import com.calrevex.views.ScoreView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主要功能：头部信息
 */
public class HeadHolder extends BaseSubHolder<Comment> {
    /**
     * Shared by every PatchProxy check in this class. When a check accepts, the call goes to
     * accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseWalaAdapter adapter;
    private View head;
    private ImageView headPicIV;
    private View headBuyed;
    private AutoTextImage autoTextImage;
    private TextView stateView;
    private View morefollow;

    public HeadHolder(final View userView, Context mContext, BaseWalaAdapter adapter) {
        super(userView, mContext);
        // If this call is dispatched, none of the view fields are looked up here, so the bind code
        // below assumes this else branch ran.
        if (PatchProxy.isSupport(new Object[]{userView, mContext, adapter}, this, changeQuickRedirect, false, "a54a29baccea1af1f082e3d71b37173e", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userView, mContext, adapter}, this, changeQuickRedirect, false, "a54a29baccea1af1f082e3d71b37173e", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
        } else {
            this.head = userView.findViewById(R.id.wala_comment_item_header);
            // The header picture must be a RoundedImageView in the layout, or this cast throws.
            this.headPicIV = (RoundedImageView) userView.findViewById(R.id.wala_comment_item_headpic);
            this.headBuyed = userView.findViewById(R.id.wala_comment_item_headimg_buy);
            this.autoTextImage = (AutoTextImage) userView.findViewById(R.id.ll_wala_comment_item);
            this.stateView = (TextView) userView.findViewById(R.id.wala_comment_publish_state);
            mWalaScore = (ScoreView) userView.findViewById(R.id.wala_score);
            mItemMovieHref = (TextView) userView.findViewById(R.id.wala_comment_item_href);
            morefollow = userView.findViewById(R.id.more_follow_layout);
            this.adapter = adapter;
        }

    }

    @Override
    public boolean setViewData(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "872cb969d8e8f210cabba6df12a94690", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "872cb969d8e8f210cabba6df12a94690", new Class[]{Comment.class}, Boolean.TYPE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the name does not shift
            // between bought and unbought rows.
            headBuyed.setVisibility(comment.isbuy ? View.VISIBLE : View.INVISIBLE);
            // The name label prefers the city resolved from the mobile number. An empty mobile or
            // an empty lookup result both fall back to the nickname.
            if (StringUtils2.isNotEmpty(comment.mobile)) {
                String mobileCity = MobileInfoHelper.getInstance().getMobileCity(comment.mobile);
                if (StringUtils2.isNotEmpty(mobileCity)) {
                    autoTextImage.setText(mobileCity);
                } else {
                    autoTextImage.setText(comment.nickname);
                }
            } else
                autoTextImage.setText(comment.nickname);
            setWalaHerfTag(comment);
            // publishState 0 hides the label, 1 shows sending and 2 shows failed. Any other value
            // shows the label with empty text.
            if (comment.publishState == 0) {
                stateView.setVisibility(View.GONE);
            } else {
                stateView.setVisibility(View.VISIBLE);
                String txt = "";
                if (comment.publishState == 1) {
                    txt = "正在发送...";
                } else if (comment.publishState == 2) {
                    txt = "发送失败";
                }
                stateView.setText(txt);
            }

            MemberHelper.setUserHeader(context, headPicIV, comment.logo);
            // The listener is replaced on every bind so it captures the current comment, not one
            // from a recycled row.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6c7d6ef8b8568efe4abcc0f8e1ee8d55", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6c7d6ef8b8568efe4abcc0f8e1ee8d55", new Class[]{View.class}, Void.TYPE);
                    } else {
                        Intent it = new Intent(context, UserFootmarkActivity.class);
                        it.putExtra("member", comment.createRelatedMember());
                        context.startActivity(it);
                    }
                }
            });

            // Clear the old badge first so a recycled row never keeps a previous user's mark. Only
            // the first entry of userMark is shown.
            this.autoTextImage.removeImageView();
            if (comment.userMark != null && comment.userMark.size() > 0) {
                this.autoTextImage.addImage(comment.userMark.get(0));
            }

            // The entry appears only when selectEntrance is non-empty and isFollowView is set. The
            // else branch hides it again for recycled rows.
            if (!TextUtils.isEmpty(comment.selectEntrance) && comment.isFollowView) {
                morefollow.setVisibility(View.VISIBLE);
                morefollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dcfd8e23f7fbcf89b255f03b18d4427b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dcfd8e23f7fbcf89b255f03b18d4427b", new Class[]{View.class}, Void.TYPE);
                        } else {
                            Intent it = new Intent(v.getContext(), MoreAttentionActivity.class);
                            context.startActivity(it);
                            EventTracker.onEvent(v.getContext(), "Follow_More_Click", "点击");
                        }
                    }
                });
            } else {
                morefollow.setVisibility(View.GONE);
            }
            // The local path always reports the data as bound.
            return true;
        }

    }
}
