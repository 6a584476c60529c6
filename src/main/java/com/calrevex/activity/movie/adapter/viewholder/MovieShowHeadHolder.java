package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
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
 * 显示影片的头部
 */
public class MovieShowHeadHolder extends BaseSubHolder<Comment> {
    /**
     * Same PatchProxy pattern as the other holders: an accepted check sends the call to
     * accessDispatch and skips the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScoreHolder scoreHolder;
    private View head;
    private ImageView headPicIV;
    private View headBuyed;
    private AutoTextImage autoTextImage;
    private TextView walaState;

    public MovieShowHeadHolder(final View userView, Context context) {
        super(userView, context);
        if (PatchProxy.isSupport(new Object[]{userView, context}, this, changeQuickRedirect, false, "86ee6c0a40f240f8935b0d0dc3cf6455", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userView, context}, this, changeQuickRedirect, false, "86ee6c0a40f240f8935b0d0dc3cf6455", new Class[]{View.class, Context.class}, Void.TYPE);
        } else {
            this.head = userView.findViewById(R.id.wala_comment_item_header);
            this.headPicIV = (RoundedImageView) userView.findViewById(R.id.wala_comment_item_headpic);
            this.headBuyed = userView.findViewById(R.id.wala_comment_item_headimg_buy);
            this.autoTextImage = (AutoTextImage) userView.findViewById(R.id.ll_wala_comment_item);
            this.walaState = (TextView) userView.findViewById(R.id.wala_comment_publish_state);
            // The score area is handled by its own holder, built on the movie_show_wala_score
            // sub-view.
            scoreHolder = new ScoreHolder(userView.findViewById(R.id.movie_show_wala_score), context);
        }
    }

    public void resetTextColor(boolean isFullPlayView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullPlayView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "241cbf87faaf24fe100b994b5a57a48a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullPlayView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "241cbf87faaf24fe100b994b5a57a48a", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The full-play view uses the nickname color; any other mode uses white.
            this.autoTextImage.setTextColor(context.getResources().getColor(isFullPlayView ? R.color.wala_nickname_color : R.color.white));

        }
    }

    @Override
    public boolean setViewData(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "1a8a97cc1280ae8886f6a31f4d8bde39", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "1a8a97cc1280ae8886f6a31f4d8bde39", new Class[]{Comment.class}, Boolean.TYPE);
        } else {
            // INVISIBLE keeps the badge's space so the name stays aligned.
            headBuyed.setVisibility(comment.isbuy ? View.VISIBLE : View.INVISIBLE);
            // scoreHolder is null only when the constructor body was dispatched through
            // PatchProxy.
            if (scoreHolder != null)
                scoreHolder.setViewData(comment);
            // The city from the mobile number wins. An empty mobile or an empty lookup result
            // falls back to the nickname.
            if (StringUtils2.isNotEmpty(comment.mobile)) {
                String mobileCity = MobileInfoHelper.getInstance().getMobileCity(comment.mobile);
                if (StringUtils2.isNotEmpty(mobileCity)) {
                    autoTextImage.setText(mobileCity);
                } else {
                    autoTextImage.setText(comment.nickname);
                }
            } else
                autoTextImage.setText(comment.nickname);
            // 0 hides the state, 1 shows sending and 2 shows failed. Other values show an empty
            // label.
            if (comment.publishState == 0) {
                walaState.setVisibility(View.GONE);
            } else {
                walaState.setVisibility(View.VISIBLE);
                String txt = "";
                if (comment.publishState == 1) {
                    txt = "正在发送...";
                } else if (comment.publishState == 2) {
                    txt = "发送失败";
                }
                walaState.setText(txt);
            }

            MemberHelper.setUserHeader(context, headPicIV, comment.logo);

            // The listener is rebound each time so a recycled row opens the member of the current
            // comment.
            head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8d66f3e221f75eec3a8a311e5fab58da", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8d66f3e221f75eec3a8a311e5fab58da", new Class[]{View.class}, Void.TYPE);
                    } else {
                        Intent it = new Intent(context, UserFootmarkActivity.class);
                        it.putExtra("member", comment.createRelatedMember());
                        context.startActivity(it);
                    }
                }
            });

            // Clear before adding so badges never pile up on reuse. Only the first entry of
            // userMark is shown.
            this.autoTextImage.removeImageView();
            if (comment.userMark != null && comment.userMark.size() > 0) {
                this.autoTextImage.addImage(comment.userMark.get(0));
            }
            // Always true on the local path.
            return true;
        }

    }
}
