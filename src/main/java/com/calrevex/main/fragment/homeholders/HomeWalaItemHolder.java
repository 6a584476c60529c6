package com.calrevex.main.fragment.homeholders;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.MoviePreviewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaBodyHolder;
import com.calrevex.activity.wala.WalaPictureView;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.AutoTextImage;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.MarqueeWalaCommentGroup;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import unnamed.BigImagePreviewOpener;
import unnamed.WalaLikeState;
import unnamed.BitmapScaleUtils;

/**
 * Base row for one wala comment: header, pictures, reply and like counts, and recomments. Every
 * click is passed to the provider with the adapter position.
 */
public class HomeWalaItemHolder extends BaseViewHolder<Comment> implements
        View.OnClickListener {
    private View shareView;// 分享按钮
    private ImageWithTextView commentBtn;// 评论按钮
    protected BigImagePreview mImgBig;
    protected Activity context;
    private View head;// 头像
    private View headBuyed;// 是否看过电影
    private ImageView headPicIV;// 头像图片
    private AutoTextImage atiWalaComment;// 昵称
    private TextView walaTimeTV;// 时间描述(几秒前)
    private View bodyLayout;// body内容
    private WalaPictureView picture;// 图片

    private ImageWithTextView likeBtn;// 赞按钮
    protected IHomeWalaDataProvider iProvider;

    private View movieDetailLL;
    private MoviePreviewHolder mPreviewHolder;

    protected WalaBodyHolder walaBodyHolder;
    private WalaLikeState mHelper;


    private AutoHScrollListview.IScrollStateGetter mStateGetter;

    private MarqueeWalaCommentGroup recommentsLayout;
    private boolean canLoadImg = true;

    public HomeWalaItemHolder(View itemView, BigImagePreview bigImagePreview,
                              Activity context, IHomeWalaDataProvider provider,
                              WalaBodyHolder walaBodyHolder,
                              AutoHScrollListview.IScrollStateGetter stateGetter) {
        super(itemView);
        // The results of mHelper.getLikeCount and mHelper.isLiked set the like count text and icon at the end of
        // resetView.
        mHelper = WalaLikeState.getInstance(context);
        this.context = context;
        this.mImgBig = bigImagePreview;
        this.iProvider = provider;
        bodyLayout = itemView.findViewById(R.id.wala_comment_item_layout);
        picture = (WalaPictureView) itemView
                .findViewById(R.id.wala_comment_item_picture);
        picture.setClickable(false);
        shareView = itemView.findViewById(R.id.wala_comment_item_share);
        commentBtn = (ImageWithTextView) itemView
                .findViewById(R.id.wala_comment_item_comment);
        commentBtn.setLayoutGravity(Gravity.BOTTOM);

        likeBtn = (ImageWithTextView) itemView
                .findViewById(R.id.wala_comment_item_like);
        likeBtn.setLayoutGravity(Gravity.BOTTOM);

        movieDetailLL = itemView
                .findViewById(R.id.wala_comment_item_moviedetail);
        mPreviewHolder = new MoviePreviewHolder(movieDetailLL, context, null);

        head = itemView.findViewById(R.id.wala_comment_item_header);
        // The layout must have a RoundedImageView at this id, or the cast fails.
        headPicIV = (RoundedImageView) itemView
                .findViewById(R.id.wala_comment_item_headpic);
        headBuyed = (ImageView) itemView
                .findViewById(R.id.wala_comment_item_headimg_buy);
        atiWalaComment = (AutoTextImage) itemView
                .findViewById(R.id.wala_comment_item_nickname_ll);
        walaTimeTV = (TextView) itemView
                .findViewById(R.id.wala_comment_item_timedesc);
        this.walaBodyHolder = walaBodyHolder;
        this.mStateGetter = stateGetter;

        recommentsLayout = (MarqueeWalaCommentGroup) itemView
                .findViewById(R.id.wala_comment_item_recomment_layout);
        commentBtn.setTextColor(context.getResources().getColor(R.color.common_t3));
        likeBtn.setTextColor(context.getResources().getColor(R.color.common_t3));
    }

    public void setCanLoadImg(boolean canLoadImg) {
        this.canLoadImg = canLoadImg;
    }

    @Override
    public void resetView(Comment viewData) {
        // When blockRefreshContent is set, the content rebuild is skipped and only the like count
        // and icon below are refreshed.
        if (!viewData.blockRefreshContent) {
            if(mPreviewHolder != null) {
                mPreviewHolder.setViewData(viewData);
            }
            // Records the adapter position at bind time on the comment.
            viewData.position = getPosition();
            headBuyed.setVisibility(viewData.isbuy ? View.VISIBLE : View.INVISIBLE);
            atiWalaComment.setText(viewData.nickname);
            walaTimeTV.setText(viewData.timedesc);
            MemberHelper.setUserHeader(context, headPicIV, viewData.logo);
            // Rows are recycled, so the previous mark image is removed first. Only the first
            // userMark is shown.
            atiWalaComment.removeImageView();
            if (viewData.userMark != null && viewData.userMark.size() > 0) {
                atiWalaComment.addImage(viewData.userMark.get(0));
            }
            // Listeners are set again on every full bind. All of them go through onClick to the
            // provider.
            head.setOnClickListener(this);
            bodyLayout.setOnClickListener(this);
            likeBtn.setOnClickListener(this);
            shareView.setOnClickListener(this);
            commentBtn.setOnClickListener(this);
            // pictureList must not be null. With no pictures the gallery is hidden and the
            // nickname uses wala_nickname_color. With pictures the nickname is white.
            if (viewData.pictureList.size() == 0) {
                picture.setVisibility(View.GONE);
                atiWalaComment.setTextColor(context.getResources().getColor(R.color.wala_nickname_color));
            } else {
                picture.setVisibility(View.VISIBLE);
                picture.setTag(viewData.pictureList);
                picture.setPictureList(viewData.pictureList);
                picture
                        .setChildOnClickListener(new WalaPictureView.PictureOnClickListener() {
                            @Override
                            public void onClick(View v, int p) {
                                // The picture list is read from the tapped view's
                                // transition_pic_id tag. If that tag is missing or is not a List,
                                // null is passed on.
                                Object obj = v.getTag(R.id.transition_pic_id);
                                List imageList = null;
                                if (obj != null && (obj instanceof List<?>)) {
                                    imageList = (List) obj;
                                }

                                BigImagePreviewOpener.open(mImgBig, v, BitmapScaleUtils
                                        .getBitmapFromView((ImageView) v), imageList, p);
                                if (iProvider != null) {
                                    iProvider.hideMenu();
                                }
                            }
                        });
                atiWalaComment.setTextColor(context.getResources().getColor(R.color.white));
            }
            commentBtn.setImgResource(R.drawable.wala_comment);
            commentBtn.setText(viewData.replycount + "");
            mHelper.remember(viewData, getPosition());
            // Recomments are shown, and get a click listener, only when the count is above zero.
            // Otherwise the layout is hidden.
            if (viewData.getRecommentsCount() > 0) {
                recommentsLayout.setVisibility(View.VISIBLE);
                recommentsLayout.setIScrollStateGetter(mStateGetter);
                recommentsLayout.fillReComments(viewData.getRecommentList(),
                        walaBodyHolder);
                recommentsLayout.setOnClickListener(this);
            } else {
                recommentsLayout.setVisibility(View.GONE);
            }
        }
        // The flag is cleared after every bind, so a block lasts for one refresh only.
        viewData.blockRefreshContent = false;
        int likecount = mHelper.getLikeCount(viewData);
        likeBtn.setText("" + likecount);
        likeBtn
                .setImgResource(mHelper.isLiked(viewData) ? R.drawable.wala_like
                        : R.drawable.wala_dislike);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when there is no provider.
        if (iProvider != null) {
            iProvider.doClickEvent(v, getPosition());
        }
    }

}
