package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.common.H5VideoActivity;
import com.calrevex.activity.common.MediaPlayActivity;
import com.calrevex.activity.common.MovieVideoActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.calrevex.model.Movie;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 【Function】
 * 评论中的视频头部，点击后按视频类型打开对应的播放页
 */
public class VideoHeaderHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View videoParent;
    private ImageView preview;
    private View preParent;
    private ImageView play;

    private int margin;
    private CommentItem.VedioType vedioType;

    public VideoHeaderHolder(View view, Context context, CommentItem.VedioType fromType) {
        super(view, context);
        // When a hot patch is installed for a method, the patched body runs and the rest is
        // skipped. Every method here uses this guard.
        if (PatchProxy.isSupport(new Object[]{view, context, fromType}, this, changeQuickRedirect, false, "0da60164ce38a01a6358c998f99d7927", 6917529027641081856L, new Class[]{View.class, Context.class, CommentItem.VedioType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, fromType}, this, changeQuickRedirect, false, "0da60164ce38a01a6358c998f99d7927", new Class[]{View.class, Context.class, CommentItem.VedioType.class}, Void.TYPE);
            return;
        }
        // Stored only. The click handler branches on each item's own vedioType.
        this.vedioType = fromType;
        videoParent = view.findViewById(R.id.adapter_videio_header_playview_parent);
        preview = (ImageView) view.findViewById(R.id.adapter_videio_header_preview);
        preParent = view.findViewById(R.id.adapter_videio_header_parent);
        play = (ImageView) view.findViewById(R.id.adapter_videio_header_play);
        // initLP runs here while margin is still 0, so the default side margins apply. A later
        // setMargin takes effect only if initLP is called again.
        initLP();
    }


    @Override
    public boolean setViewData(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "f134a0ca93f6c486965f6c10aef8e63e", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "f134a0ca93f6c486965f6c10aef8e63e", new Class[]{Comment.class}, Boolean.TYPE);
        } else {
            // If the picture URL is empty, the preview keeps whatever image it already shows.
            if (comment.videoList != null && comment.videoList.size() > 0) {
                //只取第一个视频
                CommentItem item = comment.videoList.get(0);

                if (item.picture != null && StringUtils2.isNotEmpty(item.picture.getPictureUrl())) {
                    ImageLoader2.with(context).displayImage(preview, item.picture.getPictureUrl(), R.drawable.bg_def_black, R.drawable.bg_def_black);
                }
            }
            // The listener is replaced on every bind and captures this comment, so a click always
            // acts on the latest bound data.
            videoParent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "98f62011d1373a098f91045b64175d91", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "98f62011d1373a098f91045b64175d91", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    if (comment.videoList != null && comment.videoList.size() > 0) {

                        //只取第一个视频
                        CommentItem item = comment.videoList.get(0);
                        // The image passed to the player falls back to the related movie's logo
                        // when the video has no picture.
                        String imgUrl = item.picture != null ? item.picture.getPictureUrl() : null;
                        // Only a Movie result contributes a fallback logo and a movie extra. Any
                        // non-null item still selects the movie player below.
                        Object relateItem = CommentHelper.getRelatedItem(comment.relateid, "movie");
                        if (TextUtils.isEmpty(imgUrl)) {
                            if (relateItem != null && relateItem instanceof Movie) {
                                imgUrl = ((Movie) relateItem).logo;
                            }
                        }

                        // Only CALREVEX and YOUKU open a player. Any other type starts nothing but
                        // is still tracked.
                        if (item.vedioType == CommentItem.VedioType.CALREVEX) {
                            if (relateItem != null) {//关联电影的视频播放
                                Intent intent = new Intent(context, MovieVideoActivity.class);
                                intent.putExtra("VIDEO_NO", item.videono);
                                intent.putExtra("VIDEO_TITLE", item.videotitle);
                                intent.putExtra("MOVIE_ID", comment.relateid);
                                intent.putExtra("VIDEO_LOGO", imgUrl);
                                if (relateItem instanceof Movie) {
                                    intent.putExtra("intent__movie_detail", (Movie) relateItem);
                                }
                                context.startActivity(intent);
                            } else {//无关联电影的视频播放
                                Intent intent = new Intent(context, MediaPlayActivity.class);
                                intent.putExtra("VIDEO_NO", item.videono);
                                intent.putExtra("VIDEO_TITLE", item.videotitle);
                                intent.putExtra("MOVIE_ID", comment.relateid);
                                // Unlike the movie player, this screen also receives the comment
                                // id.
                                intent.putExtra("WALA_ID", comment.commentid);
                                intent.putExtra("VIDEO_LOGO", imgUrl);
                                context.startActivity(intent);
                            }
                        } else if (item.vedioType == CommentItem.VedioType.YOUKU) {
                            Intent intent = new Intent(context, H5VideoActivity.class);
                            intent.putExtra("title", item.videotitle);
                            intent.putExtra("VIDEO_TITLE", item.videotitle);
                            intent.putExtra("MOVIE_ID", comment.relateid);
                            intent.putExtra("WALA_ID", comment.commentid);
                            intent.putExtra("link", item.vedioUrl);
                            if (relateItem != null) {
                                if (relateItem instanceof Movie) {
                                    intent.putExtra("intent__movie_detail", (Movie) relateItem);
                                }
                            }
                            intent.putExtra("VIDEO_LOGO", imgUrl);
                            intent.putExtra("useport", false);
                            context.startActivity(intent);
                        }
                    }
                    // Tracked on every click, whether or not a video was opened.
                    if (comment != null) {
                        EventTracker.onEvent(context, "Wala_Video", (comment.title + " - " + comment.commentid));
                    }
                }
            });
            // Always reports true, even when the comment has no video.
            return true;
        }
    }

    public void initLP() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c36fefdf6399d81579f69f622a4fba03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c36fefdf6399d81579f69f622a4fba03", new Class[0], Void.TYPE);
            return;
        }
        // Without layout params, the view's size and visibility are left untouched.
        ViewGroup.LayoutParams lp = rootview.getLayoutParams();
        if (lp != null) {
            int screenWdith = ScreenUtil.getScreenWidth(context);
            // A positive custom margin is subtracted once as the total; otherwise twice the
            // video_wala_margin dimension is subtracted. For example, a 1080 px screen with a 15
            // px dimension gives 1080 − 30 = 1050 px.
            screenWdith -= (margin > 0) ? margin : context.getResources().getDimensionPixelSize(R.dimen.video_wala_margin) * 2;

            float ratio = 0.5625f; //16:9

            // Height is width × 9/16, truncated: 1050 px wide gives 590 px, since 590.625 is
            // rounded down.
            int height = (int) (screenWdith * ratio);
            lp.width = screenWdith;
            lp.height = height;
            rootview.setLayoutParams(lp);
            rootview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the value; call initLP afterwards to apply it.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }
}
