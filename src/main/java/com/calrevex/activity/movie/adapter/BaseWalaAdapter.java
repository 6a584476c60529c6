package com.calrevex.activity.movie.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.ShowGifActivity;
import com.calrevex.activity.common.ShowImageActivity;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calrevex.activity.drama.presenter.ShowDetailActivity;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.activity.movie.WalaControl;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DraftViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.FriendCountViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.FriendLikeViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.LoadingViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.ScoreViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.ShowHotViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaBodyHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaFilterHolder;
import com.calrevex.activity.movie.adapter.viewholder.WriteWalaHolder;
import com.calrevex.activity.usercenter.BindingState;
import com.calrevex.activity.usercenter.FollowActivity;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.activity.wala.OnAdapterUpdateListener;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.activity.wala.WalaListActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.fragment.IUmengCollector;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.CommentItem;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.ReComment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.model.json.Label;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ShareUrls;
import com.calrevex.user.MemberListActivity;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BaseWalaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnClickListener, WalaAdpaterHelper.IWalaShareModule, WalaBodyHolder {

    /**
     * When set and PatchProxy reports support for a method, the call is dispatched through
     * PatchProxy and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected OnAdapterUpdateListener adapterUpdateListener;
    public Context context;
    public int HEAD_SIZE;

    protected static final int TYPE_SQUARE = 1;
    public static final int TYPE_CIRCLE = 2;

    protected Movie movie;
    protected Drama mDrama;
    protected Actor actor;
    public CinemaDetail cinema;
    protected TheatreDetail theatreDetail;
    public CommendAct hotact;
    public Label label;
    public List<Comment> comments;
    protected IUmengCollector iUmeng; // mob 统计
    public FriendCommentFeed friendCommentFeed;
    private BigImagePreview mImgBig;
    private AutoHScrollListview.IScrollStateGetter mStateGetter;

    public int subPosition; //孩子的position
    protected boolean haveMusic;

    protected View.OnClickListener clickListener;

    /**
     * One header row sits before the data, so adapter rows are offset by HEAD_SIZE. A subPosition
     * of -1 means no child row is selected.
     */
    public BaseWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "919d9d23a294a652118810d5a9287153", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "919d9d23a294a652118810d5a9287153", new Class[0], void.class);
        } else {
            HEAD_SIZE = 1;
            subPosition = -1;
        }
    }

    /**
     * Only fires when context is an AbstractBaseActivity. The id is derived from label, and
     * eventId is passed as the second argument. A blank id sends nothing.
     */
    public void doUmengCustomEvent(String eventId, String label) {
        if (PatchProxy.isSupport(new Object[]{eventId, label}, this, changeQuickRedirect, false, "97f0bb7bef49037ef0b9550bb4877c18", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventId, label}, this, changeQuickRedirect, false, "97f0bb7bef49037ef0b9550bb4877c18", new Class[]{String.class, String.class}, void.class);
        } else if (context != null && context instanceof AbstractBaseActivity) {
            if (StringUtils2.isNotBlank(getUmengId(label)))
                ((AbstractBaseActivity) context).doUmengCustomEvent(getUmengId(label), eventId);
        }
    }

    /**
     * Subclasses return true to enable the movie-detail analytics events in onClick.
     */
    public boolean isMovieDetailWala() {// 是不是从影片详情哇啦进入
        return false;
    }
    /**
     * Subclasses return true to enable the drama-detail click events and the drama send path.
     */
    public boolean isDramaDetailWala() {// 是不是从戏剧详情哇啦进入

        return false;
    }

    public void setGACollector(IUmengCollector umeng) {
        this.iUmeng = umeng;
    }

    /**
     * Square adapters (type 1) always get an id. Circle adapters (type 2) get one only when the
     * argument is not empty. Every other adapter type gets "", which doUmengCustomEvent treats as
     * "do not send".
     */
    private String getUmengId(String eventId) {
        if (PatchProxy.isSupport(new Object[]{eventId}, this, changeQuickRedirect, false, "4eb7253273535c7c76a377ae35877365", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{eventId}, this, changeQuickRedirect, false, "4eb7253273535c7c76a377ae35877365", new Class[]{String.class}, String.class);
        }

        int type = getAdapterType();
        String id = "";
        if (TYPE_SQUARE == type) {
            id = "Square_enterWala";
        } else if (TYPE_CIRCLE == type && !TextUtils.isEmpty(eventId)) {
            id = "Timeline_recommendWala";
        }
        return id;
    }

    /**
     * 0 means neither square (1) nor circle (2). Subclasses return their own type, and analytics
     * and event names depend on it.
     */
    public int getAdapterType() {
        return 0;
    }

    public interface ImageViewOnClickListener {
        void onClick(ImageView view, List<Picture> pictures, int position);
    }

    private ImageViewOnClickListener onClickListener;

    public void setImageViewOnClickListener(ImageViewOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdapterUpdateListener(OnAdapterUpdateListener adapterUpdateListener) {
        this.adapterUpdateListener = adapterUpdateListener;
    }

    public ImageViewOnClickListener getImageViewOnClickListener() {
        return onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "9c5a0d900edfeee878bf37aff41bbfcb", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "9c5a0d900edfeee878bf37aff41bbfcb", new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        }

        RecyclerView.ViewHolder vh = null;
        View view = null;
        // Maps built-in view types to holders. Types 4 and 23 share ShowHotViewHolder with
        // different layouts, and 25 is an empty View. Any other type goes to
        // onChildCreateViewHolder, so a subclass that emits more types must override it: the base
        // returns null.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_draft, parent, false);
                vh = new DraftViewHolder(view, context, this);
                break;
            case 21:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_score, parent, false);
                vh = new ScoreViewHolder(view, context, this);
                break;
            case 4:
            case 23:
                view = LayoutInflater.from(context).inflate(viewType == 4 ? R.layout.adapter_movie_showhot : R.layout.adapter_wala_show_more_friend, parent, false);
                vh = new ShowHotViewHolder(view, this);
                break;
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_usercenter_writewala, parent, false);
                vh = new WriteWalaHolder(view, context, this);
                ((WriteWalaHolder) vh).init();
                break;
            case 24:
                view = LayoutInflater.from(context).inflate(R.layout.load_end_layout, parent, false);
                vh = new DefaultCommnetBaseViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.walalist_loading_layout, parent, false);
                vh = new LoadingViewHolder(view);
                break;
            case 19:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_friendcount, parent, false);
                vh = new FriendCountViewHolder(view, this);
                break;
            case 20:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_friendlike, parent, false);
                vh = new FriendLikeViewHolder(view, context, this);
                break;
            case 14:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_filter, parent, false);
                vh = new WalaFilterHolder(view, this);
                break;
            case 25:
                view = new View(context);
                vh = new DefaultCommnetBaseViewHolder(view);
                break;
            default:
                vh = onChildCreateViewHolder(parent, viewType);
                break;
        }
        return vh;
    }

    /**
     * Base version creates nothing. Subclasses override it for their own view types.
     */
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "acd90bca50576fe62803108ecaa57a99", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "acd90bca50576fe62803108ecaa57a99", new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class);
        } else {
            // View type 36 always goes to the subclass, even when its holder is a BaseViewHolder.
            // Other BaseViewHolders get the comment for this row, or null for header rows. The row
            // index is stored on the comment before resetView.
            int type = holder.getItemViewType();
            if (type == 36) {
                onChildBindViewHolder(holder, position);
            } else if (holder instanceof BaseViewHolder) {
                Comment comment = getComment(position);
                if (comment != null) {
                    comment.position = position;
                }
                ((BaseViewHolder) holder).resetView(comment);
            } else {
                onChildBindViewHolder(holder, position);
            }
        }
    }

    public void onChildBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Only the first entry of videoList decides the type: CALREVEX gives 40 and YOUKU gives 41. With
     * no videos, or another video type, the passed type is returned unchanged.
     */
    public static int getVideoType(int type, Comment comment) {
        if (PatchProxy.isSupport(new Object[]{type, comment}, null, changeQuickRedirect, true, "9336ba4b921257c2c540955563f25f76", 4611686018427387904L, new Class[]{int.class, Comment.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type, comment}, null, changeQuickRedirect, true, "9336ba4b921257c2c540955563f25f76", new Class[]{int.class, Comment.class}, int.class);
        }
        if (comment.videoList != null && comment.videoList.size() > 0) {
            CommentItem item = comment.videoList.get(0);
            if (item.vedioType == CommentItem.VedioType.CALREVEX) {
                type = 40;
            } else if (item.vedioType == CommentItem.VedioType.YOUKU) {
                type = 41;
            }
        }
        return type;
    }

    /**
     * Same mapping as getVideoType, but as an instance method.
     */
    public int getWalaType(int type, Comment comment) {
        if (PatchProxy.isSupport(new Object[]{type, comment}, this, changeQuickRedirect, false, "aed76a130716c13ffbb93df71f2e5d8b", 4611686018427387904L, new Class[]{int.class, Comment.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type, comment}, this, changeQuickRedirect, false, "aed76a130716c13ffbb93df71f2e5d8b", new Class[]{int.class, Comment.class}, int.class);
        }
        if (comment.videoList != null && comment.videoList.size() > 0) {
            CommentItem item = comment.videoList.get(0);
            if (item.vedioType == CommentItem.VedioType.CALREVEX) {
                type = 40;
            } else if (item.vedioType == CommentItem.VedioType.YOUKU) {
                type = 41;
            }
        }
        return type;
    }

    /**
     * The base adapter has no rows. Subclasses report their own count, which includes the
     * HEAD_SIZE header rows.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Returns null only when comment is null. The branch order matters: the adapter's own subject
     * field is tested before the comment's own isXxxWala flags, and the first match wins. Example
     * title with args.name "X" and no comment title: "与你分享#X#的哇啦".
     */
    @Override
    public ShareContent getShareWXModule(Bitmap bitmap, Comment comment) {
        if (PatchProxy.isSupport(new Object[]{bitmap, comment}, this, changeQuickRedirect, false, "ad0144b9d199f9aa891f9fe4fd6d3585", 4611686018427387904L, new Class[]{Bitmap.class, Comment.class}, ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{bitmap, comment}, this, changeQuickRedirect, false, "ad0144b9d199f9aa891f9fe4fd6d3585", new Class[]{Bitmap.class, Comment.class}, ShareContent.class);
        }

        ShareContent sm = null;
        ShareArgs args = getShareModule(comment);
        if (args != null && comment != null) {
            sm = new ShareContent();
            if (movie != null || comment.isMovieWala()) {
                sm.title = !TextUtils.isEmpty(comment.title) ? comment.title : "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#" + "的" : "") + "哇啦";
                sm.bitmap = bitmap;
            } else if (cinema != null || comment.isCinemaWala()) {
                sm.title = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#的" : "") + "哇啦";
                // Cinema and theatre shares always use the bundled bk_cenima image and ignore the
                // passed bitmap.
                sm.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bk_cenima);
            } else if (hotact != null || comment.isActivityWala()) {
                sm.title = !TextUtils.isEmpty(comment.title) ? comment.title : "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#" + "的" : "") + "哇啦";
                sm.bitmap = bitmap;
            } else if (actor != null || comment.isActorWala()) {
                sm.title = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#" + "的" : "") + "哇啦";
                sm.bitmap = bitmap;
            } else if (mDrama != null || comment.isDramaWala()) {
                sm.title = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#" + "的" : "") + "哇啦";
                sm.bitmap = bitmap;
            } else if (theatreDetail != null || comment.isTheatreWala()) {
                sm.title = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#的" : "") + "哇啦";
                sm.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bk_cenima);
            } else {
                sm.title = comment != null && !TextUtils.isEmpty(comment.title) ? comment.title : "与你分享哇啦";
                // In the generic case a recycled bitmap is left out, so the share has no image
                // rather than a recycled one.
                if (bitmap != null && !bitmap.isRecycled())
                    sm.bitmap = bitmap;
            }
            sm.text = WalaContentTool.getPlainText(comment.body);
            sm.url = ShareUrls.getWalaUrl(comment.commentid);
        }
        return sm;
    }

    /**
     * Same branch order as the WeChat share, but the title falls back to the comment's plain-text
     * body. There is no drama branch, so drama walas use the generic fallback.
     */
    @Override
    public ShareContent getShareFRIENDSModule(Bitmap bitmap, Comment comment) {
        if (PatchProxy.isSupport(new Object[]{bitmap, comment}, this, changeQuickRedirect, false, "efba7fdf18b79d998f5b2560d5fa1ef2", 4611686018427387904L, new Class[]{Bitmap.class, Comment.class}, ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{bitmap, comment}, this, changeQuickRedirect, false, "efba7fdf18b79d998f5b2560d5fa1ef2", new Class[]{Bitmap.class, Comment.class}, ShareContent.class);
        }

        ShareContent sm = null;
        ShareArgs args = getShareModule(comment);
        if (args != null && comment != null) {
            sm = new ShareContent();
            if (movie != null || comment.isMovieWala()) {
                sm.title = !TextUtils.isEmpty(comment.title) ? comment.title : WalaContentTool.getPlainText(comment.body);
                sm.bitmap = bitmap;
            } else if (cinema != null || comment.isCinemaWala()) {
                sm.title = WalaContentTool.getPlainText(comment.body);
                sm.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bk_cenima);
            } else if (hotact != null || comment.isActivityWala()) {
                sm.title = WalaContentTool.getPlainText(comment.body);
                sm.bitmap = bitmap;
            } else if (actor != null || comment.isActorWala()) {
                sm.title = !TextUtils.isEmpty(comment.title) ? comment.title : WalaContentTool.getPlainText(comment.body);
                sm.bitmap = bitmap;
            } else if (theatreDetail != null || comment.isTheatreWala()) {
                sm.title = WalaContentTool.getPlainText(comment.body);
                sm.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bk_cenima);
            } else {
                sm.title = comment != null && !TextUtils.isEmpty(comment.title) ? comment.title : WalaContentTool.getPlainText(comment.body);
                if (bitmap != null && !bitmap.isRecycled())
                    sm.bitmap = bitmap;
            }
            sm.url = ShareUrls.getWalaUrl(comment.commentid);
        }
        return sm;
    }

    /**
     * The subject and comment checks run on comment without a null test, so comment must be
     * non-null here. For activity, cinema and theatre, an empty args.name skips that branch and
     * falls through to the generic text.
     */
    @Override
    public ShareContent getShareWEIBOModule(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "f4df04fa6ad5d9a3a07797eb20591d7d", 4611686018427387904L, new Class[]{Comment.class}, ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "f4df04fa6ad5d9a3a07797eb20591d7d", new Class[]{Comment.class}, ShareContent.class);
        }

        ShareArgs args = getShareModule(comment);
        ShareContent sm = new ShareContent();
        if (actor != null || comment.isActorWala()) {
            String format = " 在 @示例应用";
            if (actor != null) {
                sm.text = !TextUtils.isEmpty(comment.title) ?
                        comment.title + " -" + (TextUtils.isEmpty(args.name) ? "" : " #" + args.name + "#") + format :
                        "与你分享" + (TextUtils.isEmpty(args.name) ? "" : "#" + args.name + "#" + "的") + "哇啦" + format;
                // Appends the actor's like and comment counts. An empty like count is shown as
                // "0", and an empty comment count as nothing.
                sm.text = sm.text + " 上有" + (TextUtils.isEmpty(actor.collectedtimes) ? "0" : actor.collectedtimes) + "人喜爱Ta， " + (TextUtils.isEmpty(actor.commentnum) ? "" : actor.commentnum) + "人留下了评论";
            } else {
                sm.text = !TextUtils.isEmpty(comment.title) ?
                        comment.title + " -" + (TextUtils.isEmpty(args.name) ? "" : " #" + args.name + "#") + format :
                        "与你分享" + (TextUtils.isEmpty(args.name) ? "" : "#" + args.name + "#" + "的") + "哇啦" + format;
            }

        } else if (movie != null || comment.isMovieWala()) {
            // The score suffix is added only when args.mark is not empty.
            String format = " 在 @示例应用" + (!TextUtils.isEmpty(args.mark) ? "   上评" + args.mark : "");
            sm.text = !TextUtils.isEmpty(comment.title)
                    ? comment.title + " -" + (TextUtils.isEmpty(args.name) ? "" : " #" + args.name + "#") + format
                    : "与你分享" + (TextUtils.isEmpty(args.name) ? "" : "#" + args.name + "#" + "的") + "哇啦" + format;
            if (comment.richtext == 1) {
                String pic = null;
                if (comment.pictureList != null && comment.pictureList.size() > 0)
                    pic = comment.pictureList.get(0).getPictureUrl();
                else {
                    Object item = CommentHelper.getRelatedItem(comment.relateid, "movie", true);
                    if (item != null && item instanceof Movie) {
                        pic = ((Movie) item).hLogo;
                    }
                }
                if (!TextUtils.isEmpty(pic))
                    sm.url = UrlUtils.getImageUrl(pic);
            }

        } else if ((hotact != null || comment.isActivityWala()) && !TextUtils.isEmpty(args.name)) {
            sm.text = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#的" : "") + "哇啦" + "。@示例应用";

        } else if ((cinema != null || comment.isCinemaWala()) && !TextUtils.isEmpty(args.name)) {
            sm.text = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#的" : "") + "哇啦" + "。@示例应用";

        } else if (mDrama != null || comment.isDramaWala()) {
            String format = " 在 @示例应用" + (!TextUtils.isEmpty(args.mark) ? "   上评" + args.mark : "");
            sm.text = !TextUtils.isEmpty(comment.title)
                    ? comment.title + " -" + (TextUtils.isEmpty(args.name) ? "" : " #" + args.name + "#") + format
                    : "与你分享" + (TextUtils.isEmpty(args.name) ? "" : "#" + args.name + "#" + "的") + "哇啦" + format;
            if (comment.richtext == 1) {
                String pic = null;
                if (comment.pictureList != null && comment.pictureList.size() > 0)
                    pic = comment.pictureList.get(0).getPictureUrl();
                else {
                    Object item = CommentHelper.getRelatedItem(comment.relateid, "drama", true);
                    if (item != null && item instanceof Drama) {
                        Drama drama = (Drama) item;
                        if (!TextUtils.isEmpty(drama.appTopPic) || !TextUtils.isEmpty(drama.dramaPicture)) {
                            // Same preference as getShareModule: appTopPic first, then
                            // dramaPicture.
                            pic = !TextUtils.isEmpty(drama.appTopPic) ? drama.appTopPic : drama.dramaPicture;
                        }
                    }
                }
                if (!TextUtils.isEmpty(pic))
                    sm.url = UrlUtils.getImageUrl(pic);
            }

        } else if ((theatreDetail != null || comment.isTheatreWala()) && !TextUtils.isEmpty(args.name)) {
            sm.text = "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#的" : "") + "哇啦" + "。@示例应用";

        } else {
            sm.text = comment != null && !TextUtils.isEmpty(comment.title) ? comment.title + " - 在 @示例应用"
                    : "与你分享哇啦。@示例应用";
        }

        sm.url = ShareUrls.getWalaUrl(comment.commentid);
        return sm;
    }

    /**
     * Unlike the WeChat share, this method reads comment and args.name without null checks. The
     * image comes from args.logo, so it is null when the share source has no logo.
     */
    @Override
    public ShareContent getShareQQModule(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "4dab8cfe9921362c5d30fc270d04b03b", 4611686018427387904L, new Class[]{Comment.class}, ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "4dab8cfe9921362c5d30fc270d04b03b", new Class[]{Comment.class}, ShareContent.class);
        }

        ShareArgs args = getShareModule(comment);
        ShareContent sm = new ShareContent();
        if (movie != null || comment.isMovieWala()) {
            sm.title = !TextUtils.isEmpty(comment.title) ? comment.title : "与你分享" + (!TextUtils.isEmpty(args.name) ? "#" + args.name + "#" + "的" : "") + "哇啦";
        } else if (hotact != null || comment.isActivityWala()) {
            sm.title = !TextUtils.isEmpty(args.name) ? "与你分享#" + args.name + "#的哇啦" : "与你分享哇啦";
        } else if (cinema != null || comment.isCinemaWala()) {
            sm.title = !TextUtils.isEmpty(args.name) ? "与你分享#" + args.name + "#的哇啦" : "与你分享哇啦";
        } else if (actor != null || comment.isActorWala()) {
            sm.title = !TextUtils.isEmpty(args.name) ? "与你分享#" + args.name + "#的哇啦" : "与你分享哇啦";
        } else if (mDrama != null || comment.isDramaWala()) {
            // Drama shares prefer the comment's title, but only when args.name is set. Without a
            // name the generic title is used, even if the comment has a title.
            sm.title = !TextUtils.isEmpty(args.name) ? (!TextUtils.isEmpty(comment.title) ? comment.title : "与你分享#" + args.name + "#的哇啦") : "与你分享哇啦";
        } else if (theatreDetail != null || comment.isTheatreWala()) {
            sm.title = !TextUtils.isEmpty(args.name) ? "与你分享#" + args.name + "#的哇啦" : "与你分享哇啦";
        } else {
            sm.title = "与你分享哇啦";
        }
        sm.text = WalaContentTool.getPlainText(comment.body);
        sm.imageUrl = args.logo;
        sm.url = ShareUrls.getWalaUrl(comment.commentid);
        return sm;
    }

    /**
     * Builds share data from the first source that is set. The adapter's own subject is checked
     * first, in the order movie, cinema, hotact, actor, mDrama, theatreDetail. Then the comment's
     * related item is looked up by relateid, in the order movie, cinema, activity, star, drama,
     * theatre. The last fallback uses the first picture of the comment as both picture and logo,
     * or null when it has none. A ShareArgs object is always returned, so callers get empty fields
     * rather than null.
     */
    public ShareArgs getShareModule(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "739e783f2f856e23485be8e6d8ba6c32", 4611686018427387904L, new Class[]{Comment.class}, ShareArgs.class)) {
            return (ShareArgs) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "739e783f2f856e23485be8e6d8ba6c32", new Class[]{Comment.class}, ShareArgs.class);
        }

        ShareArgs args = new ShareArgs();
        if (movie != null) { // 电影
            args.id = movie.movieid;
            args.name = movie.moviename;
            args.picture = movie.hLogo;
            args.mark = movie.generalMark;
            args.logo = movie.logo;

        } else if (cinema != null) { // 影院
            args.id = cinema.cinemaId;
            args.name = cinema.cinemaName;
            args.logo = cinema.logo;
            args.mark = cinema.score;

        } else if (hotact != null) { // 活动
            args.id = hotact.activityid;
            args.name = hotact.title;
            args.logo = hotact.getActDetailLogo();
            args.picture = hotact.getActDetailLogo();

        } else if (actor != null) { // 演员
            args.id = actor.id;
            args.name = actor.name;
            args.logo = actor.headLogo;
            args.picture = actor.hLogo;

        } else if (mDrama != null) { // 戏剧
            args.id = mDrama.dramaid;
            args.name = mDrama.dramaname;
            args.logo = mDrama.logo;
            args.mark = mDrama.generalmark;
            // appTopPic wins over dramaPicture. picture stays unset when both are empty.
            if (!TextUtils.isEmpty(mDrama.appTopPic) || !TextUtils.isEmpty(mDrama.dramaPicture)) {
                args.picture = !TextUtils.isEmpty(mDrama.appTopPic) ? mDrama.appTopPic : mDrama.dramaPicture;
            }

        } else if (theatreDetail != null) { // 剧院
            args.id = theatreDetail.theatreid;
            args.name = theatreDetail.theatrename;
            args.logo = theatreDetail.logo;
            args.mark = theatreDetail.generalmark;
        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "movie") != null) { // 电影
            Movie m = (Movie) CommentHelper.getRelatedItem(comment.relateid, "movie");
            args.id = m.movieid;
            args.name = m.moviename;
            args.picture = m.hLogo;
            args.mark = m.generalMark;
            args.logo = m.logo;
        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "cinema") != null) { // 影院
            Cinema c = (Cinema) CommentHelper.getRelatedItem(comment.relateid, "cinema");
            args.id = c.cinemaId;
            args.name = c.cinemaName;
            args.logo = c.logo;
            args.mark = c.score;

        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "activity") != null) { // 活动
            CommendAct act = (CommendAct) CommentHelper.getRelatedItem(comment.relateid, "activity");
            args.id = act.activityid;
            args.name = act.title;
            args.logo = act.getActDetailLogo();
            args.picture = act.getActDetailLogo();
        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "star") != null) { // 演员
            Actor star = (Actor) CommentHelper.getRelatedItem(comment.relateid, "star");
            args.id = star.id;
            args.name = star.name;
            args.logo = star.headLogo;
            args.picture = star.hLogo;
        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "drama") != null) {//戏剧
            Drama drama = (Drama) CommentHelper.getRelatedItem(comment.relateid, "drama");
            args.id = drama.dramaid;
            args.name = drama.dramaname;
            args.logo = drama.logo;
            args.mark = drama.generalmark;
            if (null != mDrama && (!TextUtils.isEmpty(mDrama.appTopPic) || !TextUtils.isEmpty(mDrama.dramaPicture))) {
                args.picture = !TextUtils.isEmpty(mDrama.appTopPic) ? mDrama.appTopPic : mDrama.dramaPicture;
            }
        } else if (comment != null && CommentHelper.getRelatedItem(comment.relateid, "theatre") != null) { // 剧院
            TheatreDetail one = (TheatreDetail) CommentHelper.getRelatedItem(comment.relateid, "theatre");
            args.id = one.theatreid;
            args.name = one.theatrename;
            args.logo = one.logo;
            args.mark = one.generalmark;
        } else {
            String picture = null;
            if (comment != null && comment.pictureList != null && comment.pictureList.size() > 0) {
                picture = comment.pictureList.get(0).getPictureUrl();
            }
            args.picture = picture;
            args.logo = picture;
        }
        return args;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public void setDrama(Drama mDrama) {
        this.mDrama = mDrama;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public void setCinema(CinemaDetail cinema) {
        this.cinema = cinema;
    }

    public void setTheatre(TheatreDetail theatreDetail) {
        this.theatreDetail = theatreDetail;
    }

    public void setCommendAct(CommendAct hotact) {
        this.hotact = hotact;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    /**
     * Packs the wala and its share data for the share screen. Only one subject is stored, chosen
     * in the order movie, cinema, actor, hotact, mDrama, theatreDetail. This order differs from
     * getTag and getShareModule, so with two subjects set they can disagree.
     */
    @Override
    public Bundle showShareImgView(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "69cca5d5e4d324db550f0dfc01ef0e94", 4611686018427387904L, new Class[]{Comment.class}, Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "69cca5d5e4d324db550f0dfc01ef0e94", new Class[]{Comment.class}, Bundle.class);
        }

        ShareArgs args = getShareModule(comment);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE_SHARE", "TYPE_WALA");
        bundle.putString("TYPE_SHARE_FROM", getTag());
        bundle.putSerializable("share_args", args);
        bundle.putSerializable("wala_model", comment);
        if (movie != null) {
            bundle.putSerializable("comment_share_movie", movie);

        } else if (cinema != null) {
            bundle.putSerializable("comment_share_cinema", cinema);

        } else if (actor != null) {
            bundle.putSerializable("comment_share_actor", actor);

        } else if (hotact != null) {
            bundle.putSerializable("comment_share_activity", hotact);

        } else if (mDrama != null) {
            bundle.putSerializable("comment_share_drama", mDrama);
        } else if (theatreDetail != null) {
            bundle.putSerializable("comment_share_theatre", theatreDetail);
        }

        return bundle;
    }

    /**
     * Returns null when no subject is set. label is checked after actor and before mDrama.
     */
    public String getTag() {
        String tag = null;
        if (movie != null) {
            tag = "movie";

        } else if (cinema != null) {
            tag = "cinema";

        } else if (hotact != null) {
            tag = "activity";

        } else if (actor != null) {
            tag = "star";

        } else if (label != null) {
            tag = "biglabel";
        } else if (mDrama != null) {
            tag = "drama";
        } else if (theatreDetail != null) {
            tag = "theatre";
        }
        return tag;
    }

    /**
     * Movies report calrevexMovieId here, while getShareModule uses movieid. Actors likewise report
     * calrevexActorId, not id. The label id is turned into a string by concatenation. Returns null
     * when nothing is set.
     */
    public String getRelatedId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a87b7790d861d5794128d522b084819", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a87b7790d861d5794128d522b084819", new Class[0], String.class);
        }

        String relatedId = null;
        if (movie != null) {
            relatedId = movie.calrevexMovieId;

        } else if (cinema != null) {
            relatedId = cinema.cinemaId;

        } else if (hotact != null) {
            relatedId = hotact.activityid;

        } else if (actor != null) {
            relatedId = actor.calrevexActorId;

        } else if (label != null) {
            relatedId = label.id + "";

        } else if (mDrama != null) {
            relatedId = mDrama.dramaid;
        } else if (theatreDetail != null) {
            relatedId = theatreDetail.theatreid;
        }
        return relatedId;
    }

    /**
     * There is no label branch, so a label-only adapter gets a null title.
     */
    public String getTitle() {
        String parentName = null;
        if (movie != null) {
            parentName = movie.moviename;

        } else if (cinema != null) {
            parentName = cinema.cinemaName;

        } else if (hotact != null) {
            parentName = hotact.title;

        } else if (actor != null) {
            parentName = actor.name;
        } else if (mDrama != null) {
            parentName = mDrama.dramaname;
        } else if (theatreDetail != null) {
            parentName = theatreDetail.theatrename;
        }
        return parentName;
    }

    public void removeBodyHolder(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "1eba8292aa5cdf66a331abc91d0ce578", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "1eba8292aa5cdf66a331abc91d0ce578", new Class[]{String.class}, void.class);
        } else {
            WalaAdpaterHelper.removeBodyString(id);
        }
    }

    @Override
    public SpannableString getBodyString(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "ddaa3d2910c7096b2aed184d6a72a172", 4611686018427387904L, new Class[]{Comment.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "ddaa3d2910c7096b2aed184d6a72a172", new Class[]{Comment.class}, SpannableString.class);
        }

        // The subject title is handed to the helper along with the comment when the body text is
        // built.
        String title = getTitle();
        return WalaAdpaterHelper.getBodyString(context, comment, title);
    }

    @Override
    public SpannableString getBodyString(ReComment reCom) {
        if (PatchProxy.isSupport(new Object[]{reCom}, this, changeQuickRedirect, false, "82692729d7d7f6fcbd45fe8282d723a2", 4611686018427387904L, new Class[]{ReComment.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{reCom}, this, changeQuickRedirect, false, "82692729d7d7f6fcbd45fe8282d723a2", new Class[]{ReComment.class}, SpannableString.class);
        }

        return WalaAdpaterHelper.getBodyString(context, reCom);
    }

    /**
     * Returns null for header rows and for rows past the end of comments, so callers must handle
     * null. comments must already be set, because its size is read here.
     */
    public Comment getComment(int position, int subPosition) {
        if (PatchProxy.isSupport(new Object[]{position, subPosition}, this, changeQuickRedirect, false, "fef3232582b6346a5d468f56f1ef9858", 4611686018427387904L, new Class[]{int.class, int.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{position, subPosition}, this, changeQuickRedirect, false, "fef3232582b6346a5d468f56f1ef9858", new Class[]{int.class, int.class}, Comment.class);
        }

        Comment comment = null;
        int index = getDataPosition(position);
        if (index > -1 && index < comments.size())
            comment = comments.get(index);
        return comment;
    }

    public Comment getComment(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "f985c8c88437b58d2a4fab7c947ad677", 4611686018427387904L, new Class[]{int.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "f985c8c88437b58d2a4fab7c947ad677", new Class[]{int.class}, Comment.class);
        }

        return getComment(position, subPosition);
    }

    /**
     * Linear scan by id. Every comment in the list needs a non-null commentid, because equals is
     * called on it. Returns null when no comment matches.
     */
    public Comment getComment(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "128eaceec9a55b8ea3b3af93b7ea2886", 4611686018427387904L, new Class[]{String.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "128eaceec9a55b8ea3b3af93b7ea2886", new Class[]{String.class}, Comment.class);
        }

        for (Comment comment : comments) {
            if (comment.commentid.equals(id))
                return comment;
        }
        return null;
    }

    public int getCommentSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0aaf433529261f9238ff24d3e440a037", 4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0aaf433529261f9238ff24d3e440a037", new Class[0], int.class);
        }

        return comments.size();
    }

    /**
     * Converts a RecyclerView row into an index into comments by skipping the header rows. With
     * HEAD_SIZE 1, row 3 maps to comments[2], and row 0 maps to -1, which getComment treats as "no
     * comment".
     */
    public int getDataPosition(int adapterPosition) {
        return adapterPosition - HEAD_SIZE;
    }

    /**
     * Inverse of getDataPosition. With HEAD_SIZE 1, comments[2] is at row 3.
     */
    public int getItemPositin(int dataPosition) {
        return HEAD_SIZE + dataPosition;
    }

    /**
     * comment is null for header rows and out-of-range rows. The branches that read it must only
     * be reached from data rows.
     */
    @Override
    public void onClick(View v, int position) {
        if (PatchProxy.isSupport(new Object[]{v, position}, this, changeQuickRedirect, false, "da8acffe17de2177bae6211a20b21d64", 4611686018427387904L, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v, position}, this, changeQuickRedirect, false, "da8acffe17de2177bae6211a20b21d64", new Class[]{View.class, int.class}, void.class);
        } else {
            Comment comment = getComment(position);

            switch (v.getId()) {
                case R.id.wala_towrite:
                    Intent send2 = new Intent(context, WalaSend2Activity.class);
                    send2.putExtra("related_id", comment.relateid);
                    // The tag sent is always "movie", whatever subject this adapter shows.
                    send2.putExtra("related_tag", "movie");
                    context.startActivity(send2);
                    break;

                case R.id.wala_comment_item_header:
                    Intent intent = new Intent(context, UserFootmarkActivity.class);
                    intent.putExtra("member", comment.createRelatedMember());
                    context.startActivity(intent);
                    break;

                case R.id.wala_comment_item_like:

                    // Adapter type 2 and type 1 log different like events. Both then log the
                    // movie-detail like event.
                    if (getAdapterType() == 2) {

                        EventTracker.onEvent(context, "discovery_circlr_wala_like_click", comment.title);

                    } else if (getAdapterType() == 1) {

                        EventTracker.onEvent(context, "discovery_find_wala_like_click", comment.title);
                    }

                    EventTracker.onEvent(context, "label_movie_detail_wala_like", "点击");
                    WalaAdpaterHelper.doLike(context, this, v, comment, position);
                    break;

                case R.id.wala_comment_item_comment:
                    intent = new Intent(context, WalaDetailActivity.class);
                    intent.putExtra("wala_model", comment);
                    intent.putExtra("wala_id", comment.commentid);
                    intent.putExtra("wala_parent_name", getTitle());
                    intent.putExtra("wala_list_position", position);
                    intent.putExtra("wala_from", getSource());

                    ShareArgs sa = getShareModule(comment);
                    if (sa != null) {
                        intent.putExtra("share_args", sa);
                    }
                    if (getAdapterType() == 2) {
                        EventTracker.onEvent(context, "discovery_circle_wala_replay_click", comment.title);

                    } else if (getAdapterType() == 1) {

                        EventTracker.onEvent(context, "discovery_find_wala_replay_click", comment.title);
                    }

                    if (isMovieDetailWala()) {
                        EventTracker.onEvent(context, "label_movie_detail_wala_replay", "点击");
                    }
                    context.startActivity(intent);
                    break;

                case R.id.wala_comment_item_delete:
                    UserManager.createDeleteDialog(context, comment.commentid, new UserManager.DeleteCallback() {
                        @Override
                        public void callback(int result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "954bc4b371d49acf5de410c35716c701", 4611686018427387904L, new Class[]{int.class}, void.class)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "954bc4b371d49acf5de410c35716c701", new Class[]{int.class}, void.class);
                            } else {
                                // Only result 1 removes the row. Any other result leaves the list
                                // untouched.
                                if (result == 1) {
                                    // position is the row captured when the delete was clicked. It
                                    // is converted back to a data index and bounds-checked,
                                    // because the list may have changed while the dialog was open.
                                    int index = getDataPosition(position);
                                    if (index > -1 && index < comments.size())
                                        comments.remove(index);
                                    notifyItemRemoved(position);
                                    if (adapterUpdateListener != null) {
                                        // The update listener runs 500 ms after the removal is
                                        // notified, not at the same moment.
                                        new WeakHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d636adff56f4910e972f749e80d6412", 4611686018427387904L, new Class[0], void.class)) {
                                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d636adff56f4910e972f749e80d6412", new Class[0], void.class);
                                                } else {
                                                    adapterUpdateListener.onAdapterUpdate();
                                                }
                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }
                    });
                    break;

                case R.id.wala_item_friend_bind:
                    intent = new Intent(context, FollowActivity.class);
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                    break;

                case R.id.text_showhot:
                    intent = new Intent(context, WalaListActivity.class);
                    intent.putExtra("list_title", "热门哇啦");
                    // Reads movie directly, so this view may only appear when a movie is set.
                    intent.putExtra("parent_id", movie.calrevexMovieId);
                    intent.putExtra("parent_tag", getTag());
                    intent.putExtra("parent_name", movie.moviename);
                    intent.putExtra("share_module", getShareModule(comment));
                    intent.putExtra("type", "hot");
                    intent.putExtra("select_position", position);
                    context.startActivity(intent);
                    break;

                case R.id.text_show_more_friend:
                    intent = new Intent(context, WalaListActivity.class);
                    intent.putExtra("list_title", "好友哇啦");
                    intent.putExtra("parent_id", getRelatedId());
                    intent.putExtra("parent_tag", getTag());
                    intent.putExtra("parent_name", getTitle());
                    intent.putExtra("share_module", getShareModule(comment));
                    intent.putExtra("type", "friend");
                    // The selected position passed on is the number of rows with curSpecialType 1.
                    intent.putExtra("select_position", getFriendCommentCount());
                    context.startActivity(intent);
                    break;

                case R.id.layout_root:
                    //草稿箱及提示布局
                    showWalaDialog(comment);
                    break;

                case R.id.wala_comment_item_layout:
                    // publishState 0 opens the wala, 1 only shows a toast, and any other value
                    // opens the edit dialog.
                    if (comment.publishState == 0) { // 已发表

                        // A comment with a link opens the web page instead of the wala detail. A
                        // comment whose onlyMark is "1" opens nothing.
                        if (!TextUtils.isEmpty(comment.url)) {
                            // 有网页链接的时候 进入网页界面
                            Intent intent1 = new Intent(context, AdActivity.class);
                            if (!TextUtils.isEmpty(comment.title)) {
                                intent1.putExtra("title", comment.title);
                            }
                            intent1.putExtra("link", comment.url);
                            context.startActivity(intent1);
                        } else if (!"1".equals(comment.onlyMark)) {
                            intent = new Intent(context, WalaDetailActivity.class);
                            intent.putExtra("wala_model", comment);
                            intent.putExtra("wala_id", comment.commentid);
                            intent.putExtra("wala_parent_name", getTitle());
                            intent.putExtra("wala_list_position", position);
                            intent.putExtra("wala_from", getSource());
                            doUmengCustomEvent(comment.commentid + "," + comment.title, comment.attentionMsg);

                            if (getAdapterType() == 1) {
                                doUmengCustomEvent("Discovery_CollectionWalaClick", "关注－点击单篇文章");
                            }

                            if (getAdapterType() == 2 || getAdapterType() == 1) {
                                // Rows 0–9 are logged by number, and later rows as "更多". For
                                // example, row 12 logs "更多".
                                String position2 = position < 10 ? String.valueOf(position) : "更多";
                                if (getAdapterType() == 2) {
                                    position2 = position < 10 ? String.valueOf(position) : "更多";
                                }
                                doUmengCustomEvent("Circle_Go_WalaDetail", "位置:" + position2 + "标题:" + comment.title);
                                intent.putExtra("wala_from_movie_circle", true);
                            }
                            if (comment.isFollowView) {
                                EventTracker.onEvent(context, "Follow_Detail_Click", "标题:" + comment.title);
                            }

                            ShareArgs args = getShareModule(comment);
                            if (args != null) {
                                intent.putExtra("share_args", args);
                            }

                            if (isMovieDetailWala()) {
                                EventTracker.onEvent(context, "label_movie_detail_wala_like", "点击");
                            }
                            if (isDramaDetailWala()) {
                                if(comment.isMovieShortWala){
                                    EventTracker.onEvent(context, "DramaDetailCommentClick", "点击-短哇啦");
                                }else{
                                    EventTracker.onEvent(context, "DramaDetailLongCommentClick", "点击-深阅读");
                                }
                            }

                            context.startActivity(intent);
                        }
                    } else if (comment.publishState == 1) { //正在发表
                        DensityUtil.showToast(context, "亲，哇啦正在发送哟，请稍等！");
                    } else { // 显示一个dialog
                        showWalaDialog(comment);
                    }
                    break;

                case R.id.wala_comment_item_picture:
                    String url = (String) v.getTag();
                    // A blank tag or a ".gif" URL opens the GIF viewer. Anything else opens the
                    // image viewer with a one-picture list.
                    if (StringUtils2.isBlank(url) || url.contains(".gif")) {
                        intent = new Intent(context, ShowGifActivity.class);
                        intent.putExtra("picture_url", url);
                        context.startActivity(intent);
                    } else {
                        ArrayList<Picture> pictures = new ArrayList<>();
                        Picture p = new Picture();
                        p.setPictureUrl(url);
                        pictures.add(p);
                        intent = new Intent(context, ShowImageActivity.class);
                        intent.putExtra("pictures", pictures);
                        context.startActivity(intent);
                    }
                    break;

                case R.id.label_detail_header_likecount:
                    Intent in = new Intent(context, MemberListActivity.class);
                    in.putExtra("type_membet_list", 2);
                    in.putExtra("relatedid", getRelatedId());
                    context.startActivity(in);
                    break;

                case R.id.wala_item_friend_count:
                    if (iUmeng != null) {
                        iUmeng.umentAnalysis("MovieDetail_toFriendsWala", getLabel());
                    }

                    intent = new Intent(context, WalaListActivity.class);
                    intent.putExtra("list_title", "好友哇啦");
                    intent.putExtra("parent_id", getRelatedId());
                    intent.putExtra("parent_tag", getTag());
                    intent.putExtra("parent_name", getTitle());
                    ShareArgs args = getShareModule(comment);
                    intent.putExtra("share_module", args);
                    intent.putExtra("type", "friend");
                    context.startActivity(intent);

                    // Opening the friends list clears the unread count and redraws the
                    // friend-count row, but only when there was something unread.
                    if (friendCommentFeed != null && friendCommentFeed.myFriendsSayUnreadNum > 0) {
                        friendCommentFeed.myFriendsSayUnreadNum = 0;
                        updateFriendCommentItem();
                    }
                    break;

                case R.id.wala_item_friend_like:
                    if (iUmeng != null) {
                        iUmeng.umentAnalysis("MovieDetail_toFriendsLike", getLabel());
                    }

                    Intent likeListIntent = new Intent(context, MemberListActivity.class);
                    likeListIntent.putExtra("type_membet_list", 1);
                    likeListIntent.putExtra("relatedid", getRelatedId());
                    likeListIntent.putExtra("relatedtag", getTag());
                    context.startActivity(likeListIntent);
                    break;

                // The send action is chosen by the concrete type of context, and the first
                // matching instanceof wins. Each branch sends at once when logged in, or after the
                // login callback otherwise. For CalrevexMainActivity, only drama-detail adapters
                // act, and only when the tagged fragment is a DramaDetailFragment.
                case R.id.send_wala:

                    if (context instanceof MyTheatreDetailActivity) {

                        if (UserManager.isLogin()) {
                            ((MyTheatreDetailActivity) context).startWalaSend();

                        } else {
                            LoginHelper.getInstance().login((MyTheatreDetailActivity) context, userInfo -> {
                                if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "977ba15eccd6cf8d0aabc85f7acc9bcb", 4611686018427387904L, new Class[]{MYUserInfo.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "977ba15eccd6cf8d0aabc85f7acc9bcb", new Class[]{MYUserInfo.class}, void.class);
                                } else {
                                    ((MyTheatreDetailActivity) context).startWalaSend();
                                }
                            });
                        }

                    } else if (context instanceof ActivityDetailActivity) {
                        if (UserManager.isLogin()) {
                            ((ActivityDetailActivity) context).send2WalaTask();

                        } else {
                            LoginHelper.getInstance().login((ActivityDetailActivity) context, userInfo -> {
                                if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "340c0ad1ce75caea2561abcf247fdb9f", 4611686018427387904L, new Class[]{MYUserInfo.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "340c0ad1ce75caea2561abcf247fdb9f", new Class[]{MYUserInfo.class}, void.class);
                                } else {
                                    ((ActivityDetailActivity) context).send2WalaTask();
                                }
                            });
                        }

                    } else if (context instanceof CalrevexMainActivity) {
                        if (isDramaDetailWala()) {
                            Fragment dramaDetailFragment = ((CalrevexMainActivity) context).getSupportFragmentManager().findFragmentByTag("drama_detail_fragment_tag");
                            if (null != dramaDetailFragment && dramaDetailFragment instanceof DramaDetailFragment) {
                                if (UserManager.isLogin()) {
                                    ((DramaDetailFragment) dramaDetailFragment).sendWala();

                                } else {
                                    LoginHelper.getInstance().login((CalrevexMainActivity) context, userInfo -> {
                                        if (PatchProxy.isSupport(new Object[]{dramaDetailFragment, userInfo}, null, changeQuickRedirect, true, "fb33d2b3ead43bf48868814a85ceef1f", 4611686018427387904L, new Class[]{Fragment.class, MYUserInfo.class}, void.class)) {
                                            PatchProxy.accessDispatch(new Object[]{dramaDetailFragment, userInfo}, null, changeQuickRedirect, true, "fb33d2b3ead43bf48868814a85ceef1f", new Class[]{Fragment.class, MYUserInfo.class}, void.class);
                                        } else {
                                            ((DramaDetailFragment) dramaDetailFragment).sendWala();
                                        }
                                    });
                                }
                            }
                        }

                    } else if (context instanceof DramaDetailActivity) {
                        Fragment dramaDetailFragment = ((DramaDetailActivity) context).getSupportFragmentManager().findFragmentByTag("drama_detail_fragment_tag");
                        if (null != dramaDetailFragment && dramaDetailFragment instanceof DramaDetailFragment) {

                            if (UserManager.isLogin()) {
                                ((DramaDetailFragment) dramaDetailFragment).sendWala();

                            } else {
                                LoginHelper.getInstance().login((DramaDetailActivity) context, userInfo -> {
                                    if (PatchProxy.isSupport(new Object[]{dramaDetailFragment, userInfo}, null, changeQuickRedirect, true, "d4497e1dd2caf12086b0777d14a77700", 4611686018427387904L, new Class[]{Fragment.class, MYUserInfo.class}, void.class)) {
                                        PatchProxy.accessDispatch(new Object[]{dramaDetailFragment, userInfo}, null, changeQuickRedirect, true, "d4497e1dd2caf12086b0777d14a77700", new Class[]{Fragment.class, MYUserInfo.class}, void.class);
                                    } else {
                                        ((DramaDetailFragment) dramaDetailFragment).sendWala();
                                    }
                                });
                            }
                        }

                    } else if (context instanceof LabelDetailActivity) {
                        if (UserManager.isLogin()) {
                            ((LabelDetailActivity) context).sendComment(false);

                        } else {
                            LoginHelper.getInstance().login((LabelDetailActivity) context, userInfo -> {
                                if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "d6a20acc7414f152965969595d64b0f0", 4611686018427387904L, new Class[]{MYUserInfo.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "d6a20acc7414f152965969595d64b0f0", new Class[]{MYUserInfo.class}, void.class);
                                } else {
                                    ((LabelDetailActivity) context).sendComment(false);
                                }
                            });
                        }

                    } else if (context instanceof ShowDetailActivity) {
                        if (UserManager.isLogin()) {
                            ((ShowDetailActivity) context).openWalaSend();

                        } else {
                            LoginHelper.getInstance().login((ShowDetailActivity) context, userInfo -> {
                                if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "7b7251c11ff4326a5667ff25922cc73a", 4611686018427387904L, new Class[]{MYUserInfo.class}, void.class)) {
                                    PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "7b7251c11ff4326a5667ff25922cc73a", new Class[]{MYUserInfo.class}, void.class);
                                } else {
                                    ((ShowDetailActivity) context).openWalaSend();
                                }
                            });
                        }

                    } else if (context instanceof WalaControl) {
                        // A WalaControl that is not an Activity does nothing, because login needs
                        // an Activity.
                        if (context instanceof Activity) {
                            if (UserManager.isLogin()) {
                                ((WalaControl) context).gotoWalaSend();

                            } else {
                                LoginHelper.getInstance().login((Activity) context, userInfo -> {
                                    if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "6eaed4b41adefddab338cffe4958fa4a", 4611686018427387904L, new Class[]{MYUserInfo.class}, void.class)) {
                                        PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "6eaed4b41adefddab338cffe4958fa4a", new Class[]{MYUserInfo.class}, void.class);
                                    } else {
                                        ((WalaControl) context).gotoWalaSend();
                                    }
                                });
                            }
                        }
                    }
                    break;

                // Ids not handled above go to the subclass.
                default:
                    onChildClick(v, position);
                    break;
            }
        }
    }

    public void onChildClick(View v, int position) {
    }

    public void setFriendCommentFeed(FriendCommentFeed friendCommentFeed) {
        this.friendCommentFeed = friendCommentFeed;
    }

    /**
     * Drops rows of curSpecialType 0 and 8. Iterator.remove is used so rows can be removed while
     * iterating. No notify call is made here, so the caller must refresh the adapter.
     */
    public void removeAllCustomComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e262c5991d46b080733003fa51a517cf", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e262c5991d46b080733003fa51a517cf", new Class[0], void.class);
        } else {
            Iterator<Comment> it = comments.iterator();
            while (it.hasNext()) {
                Comment comment = it.next();
                if (comment.curSpecialType == 0 || comment.curSpecialType == 8) {
                    it.remove();
                }
            }
        }
    }

    /**
     * curSpecialType 4 marks the friend-count row.
     */
    public boolean hasFriendComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0952c338eb5d48f047a7b920dafe5d58", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0952c338eb5d48f047a7b920dafe5d58", new Class[0], boolean.class);
        }

        for (Comment comment : comments) {
            if (comment.curSpecialType == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only rows of type 0, while removeAllCustomComment also removes type 8.
     */
    public int getCustomCommentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80cb452cf86026e80046de37ed3b8f53", 4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80cb452cf86026e80046de37ed3b8f53", new Class[0], int.class);
        }

        int count = 0;
        for (Comment comment : comments) {
            if (comment.curSpecialType == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * curSpecialType 6 marks a draft row. updateFriendCommentItem expects it at data index 0.
     */
    public boolean hasDraftComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "316a35aa57a315b13c26f9ec400269fc", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "316a35aa57a315b13c26f9ec400269fc", new Class[0], boolean.class);
        }

        for (Comment comment : comments) {
            if (comment.curSpecialType == 6) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSpecialTypeComment(int specialType) {
        if (PatchProxy.isSupport(new Object[]{specialType}, this, changeQuickRedirect, false, "bf736662b2cafe2a8b17c24342d6305c", 4611686018427387904L, new Class[]{int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{specialType}, this, changeQuickRedirect, false, "bf736662b2cafe2a8b17c24342d6305c", new Class[]{int.class}, boolean.class);
        }

        for (Comment comment : comments) {
            if (comment.curSpecialType == specialType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps a single friend-count row (curSpecialType 4). A new one goes at data index 1 when a
     * draft row (type 6) exists, otherwise at index 0, which assumes the draft, if any, is first.
     * The notified row adds HEAD_SIZE: with HEAD_SIZE 1 and a draft, the insert is reported at row
     * 2. If the row already exists, only that slot is refreshed.
     */
    public void updateFriendCommentItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43c7a488231b477e473dd29ec4d714df", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43c7a488231b477e473dd29ec4d714df", new Class[0], void.class);
        } else if (!hasFriendComment()) {
            Comment friendCount = new Comment();
            friendCount.curSpecialType = 4;

            if (hasDraftComment()) {
                comments.add(1, friendCount);
                notifyItemInserted(HEAD_SIZE + 1);
            } else {
                comments.add(0, friendCount);
                notifyItemInserted(HEAD_SIZE);
            }
        } else {
            if (hasDraftComment()) {
                notifyItemChanged(HEAD_SIZE + 1);
            } else
                notifyItemChanged(HEAD_SIZE);
        }
    }

    /**
     * break right after remove is required. Continuing the for-each after a structural change
     * would throw ConcurrentModificationException. The exact row is not tracked, so the whole list
     * is refreshed.
     */
    public void removeFriendCommentItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48972b97f70c72a623937fb7135fb56f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48972b97f70c72a623937fb7135fb56f", new Class[0], void.class);
        } else if (hasFriendComment()) {
            for (Comment comment : comments) {
                if (comment.curSpecialType == 4) {
                    comments.remove(comment);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The friend-count row is removed only when friends have neither treasures nor posts and
     * BindingState reports bound. In every other case it stays.
     */
    public void updateBindingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "637ab4518e8574a67d4c5bcc842a9c13", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "637ab4518e8574a67d4c5bcc842a9c13", new Class[0], void.class);
        } else if (hasFriendComment() && friendCommentFeed != null) {
            if (friendCommentFeed.myFriendsTreasuretotalNum <= 0 && friendCommentFeed.myFriendsSayTotalNum <= 0) {
                if (BindingState.getBindState(context)) {
                    removeFriendCommentItem();
                }
            }
        }
    }

    public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter stateGetter) {
        this.mStateGetter = stateGetter;
    }

    public AutoHScrollListview.IScrollStateGetter getIScrollStateGetter() {
        return mStateGetter;
    }


    /**
     * Reloads vote data for every comment whose vote type is not COMMON, in one request. The ids
     * are joined with commas, and each id's data index is kept in positions. The reply is matched
     * back by order: the i-th returned comment goes to positions.get(i), so the server is expected
     * to answer in the order the ids were sent.
     */
    public void refreshVoteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ef1119ca570869f49705f19ce79c148", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ef1119ca570869f49705f19ce79c148", new Class[0], void.class);
        } else {
            List<Integer> positions = new ArrayList<>();
            StringBuilder commentIds = new StringBuilder();

            for (int i = 0; i < comments.size(); i++) {
                Comment c = comments.get(i);
                if (c.voteInfo != null && c.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
                    commentIds.append(c.commentid).append(",");
                    positions.add(i);
                }
            }

            if (commentIds.length() != 0) {
                // Drops the trailing comma from the joined ids, so "a,b," becomes "a,b". An empty
                // builder means no vote comments were found, and then no request is made.
                commentIds.deleteCharAt(commentIds.length() - 1);

                HashMap<String, String> params = new HashMap<>();
                params.put("method", "com.calrevex.mobile.afterLoginComment");
                params.put("commentid", commentIds.toString());
                ApiRequest request = new ApiRequest(6, params, new n.a<Feed>() {

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d2938f2afd041f191da7fd4e6f17297", 4611686018427387904L, new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d2938f2afd041f191da7fd4e6f17297", new Class[0], void.class);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(Feed response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "d08d10eaebdd91ce20c72fa735278a6a", 4611686018427387904L, new Class[]{Feed.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "d08d10eaebdd91ce20c72fa735278a6a", new Class[]{Feed.class}, void.class);
                        } else {
                            if (response != null) {
                                if (!response.success()) {
                                    // A reply that is not successful only shows its error text. No
                                    // row changes.
                                    DensityUtil.showToast(context, response.error);
                                } else {
                                    List<Comment> rComments = ((CommentFeed) response).getCommentList();
                                    for (int index = 0; index < rComments.size(); index++) {
                                        if (index < positions.size()) {
                                            Comment c = rComments.get(index);
                                            int position = positions.get(index);
                                            // The list can shrink while the request is in flight,
                                            // so a saved index past the current end is skipped
                                            // instead of read.
                                            if (position < comments.size()) {
                                                Comment copy = comments.get(position);
                                                copy.voteInfo = c.voteInfo;
                                                if (copy.isSameComment(c.commentid)) {
                                                    comments.set(position, copy);
                                                    // positions holds data indexes, so getItemPositin
                                                    // converts them back to adapter rows. With HEAD_SIZE
                                                    // 1, data index 4 refreshes row 5.
                                                    notifyItemChanged(getItemPositin(position));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                ImageLoader2.getInstance(context).addRequest("", request, true);
            }
        }
    }

    /**
     * The source is picked in a different order from getTag: actor comes before hotact and cinema.
     * It is empty when nothing is set.
     */
    private String getSource() {
        String source = "";
        if (movie != null) {
            source = "from_movie";

        } else if (actor != null) {
            source = "from_actor";

        } else if (hotact != null) {
            source = "from_act";

        } else if (cinema != null) {
            source = "from_cinema";

        } else if (mDrama != null) {
            source = "from_drama";

        } else if (theatreDetail != null) {
            source = "from_theatre";
        }
        return source;
    }

    /**
     * Only movies and actors give a label. Other subjects log an empty string.
     */
    private String getLabel() {
        String label = "";
        if (movie != null) {
            label = movie.moviename;

        } else if (actor != null) {
            label = actor.name;
        }
        return label;
    }

    private int getFriendCommentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56efd4e5e2eb1a6e248f9e3f0b41fca7", 4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56efd4e5e2eb1a6e248f9e3f0b41fca7", new Class[0], int.class);
        }

        int friendCount = 0;
        for (Comment comment : comments) {
            if (comment.curSpecialType == 1) {
                friendCount++;
            }
        }
        return friendCount;
    }

    /**
     * Shows a full-width dialog anchored to the bottom for drafts and failed posts. Every button
     * forwards the click to clickListener, then closes the dialog.
     */
    private void showWalaDialog(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "8ae07c4ed1c3f111c15af228e0114c48", 4611686018427387904L, new Class[]{Comment.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "8ae07c4ed1c3f111c15af228e0114c48", new Class[]{Comment.class}, void.class);
        } else {
            // 显示一个dialog
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wala_edit, new FrameLayout(context), false);
            final Dialog dialog = new Dialog(context, R.style.shareDialog);
            dialog.setContentView(dialogView);
            Window mWindow = dialog.getWindow();    // 获取窗体
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // The size and gravity are set after setContentView on the dialog's own window.
            // Otherwise the content would not fill the width at the bottom.
            mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ed2e989048de10c38165446afa52b03e", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ed2e989048de10c38165446afa52b03e", new Class[]{View.class}, void.class);
                    } else {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        dialog.dismiss();
                    }
                }
            };
            Button retry = (Button) dialogView.findViewById(R.id.btn_retry);
            // publishState 3 hides retry, so its click is never wired.
            if (comment.publishState == 3) {
                retry.setVisibility(View.GONE);
            } else
                retry.setOnClickListener(onClickListener);
            dialogView.findViewById(R.id.btn_edit).setOnClickListener(onClickListener);
            dialogView.findViewById(R.id.btn_delete).setOnClickListener(onClickListener);
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        }
    }

    public BigImagePreview getImgBig() {
        return mImgBig;
    }

    public void setImgBig(BigImagePreview mImgBig) {
        this.mImgBig = mImgBig;
    }

    public void setHaveMusic(boolean haveMusic) {
        this.haveMusic = haveMusic;
    }
}
