package com.calrevex.activity.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.calrevex.R;
import com.calrevex.base.LoginHelper;
import com.calrevex.main.ConstantsKey;
import com.calrevex.model.Comment;
import com.calrevex.model.ReComment;
import com.calrevex.stateasync.CommentLikeStateManager;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.EllipsizingTextView;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.emoticon.DynamicDrawableSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareArgs;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import com.calrevex.activity.movie.ShareBaseDialog;

import java.util.HashMap;

/**
 * Keeps styled comment bodies in one static map, keyed by comment id, related id or recomment id,
 * so list rows reuse them instead of measuring and ellipsizing again. Comments and recomments
 * share that map, so the same id from both would overwrite each other.
 */
public class WalaAdpaterHelper {
    private static WalaAdpaterHelper instance;
    private HashMap<String, SpannableString> bodySpanning;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalaAdpaterHelper() {
        // Each method first asks the patch dispatch whether a replacement is installed. If one is,
        // it runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2deda45cea324715370f16fe7e127c6c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2deda45cea324715370f16fe7e127c6c", new Class[0], Void.TYPE);
            return;
        }
        this.bodySpanning = new HashMap();
    }

    /**
     * The instance is created lazily on first use and lives as long as the class, so cached
     * entries stay until removeBodyString drops them.
     */
    private static WalaAdpaterHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "173dab2e722988c65c71de35912a6e09", 4611686018427387904L, new Class[0], WalaAdpaterHelper.class)) {
            return (WalaAdpaterHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "173dab2e722988c65c71de35912a6e09", new Class[0], WalaAdpaterHelper.class);
        }
        if (instance == null) {
            instance = new WalaAdpaterHelper();
        }
        return instance;
    }

    private static void addCommentBody(String key, SpannableString spannableString) {
        if (PatchProxy.isSupport(new Object[]{key, spannableString}, null, changeQuickRedirect, true, "cc536f139405305fccdbdf8117e1642e", 4611686018427387904L, new Class[]{String.class, SpannableString.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, spannableString}, null, changeQuickRedirect, true, "cc536f139405305fccdbdf8117e1642e", new Class[]{String.class, SpannableString.class}, Void.TYPE);
        } else {
            getInstance().bodySpanning.put(key, spannableString);
        }
    }

    private static SpannableString getBodyString(String key) {
        return PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "595d139e7f6f36582748ffe220de8b09", 4611686018427387904L, new Class[]{String.class}, SpannableString.class) ? (SpannableString) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "595d139e7f6f36582748ffe220de8b09", new Class[]{String.class}, SpannableString.class) : getInstance().bodySpanning.get(key);
    }

    /**
     * If the user is not logged in, the context is cast to Activity to show the login screen, so
     * callers must pass an Activity. The view must be an ImageWithTextView.
     */
    public static void doLike(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View view, Comment comment, int position) {
        if (PatchProxy.isSupport(new Object[]{context, adapter, view, comment, Integer.valueOf(position)}, null, changeQuickRedirect, true, "7b825f078d9d7ea9c4523f812f78be84", 4611686018427387904L, new Class[]{Context.class, RecyclerView.Adapter.class, View.class, Comment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, adapter, view, comment, Integer.valueOf(position)}, null, changeQuickRedirect, true, "7b825f078d9d7ea9c4523f812f78be84", new Class[]{Context.class, RecyclerView.Adapter.class, View.class, Comment.class, Integer.TYPE}, Void.TYPE);
        } else if (!UserManager.isLogin()) {
            LoginHelper.getInstance().showLogin((Activity) context);
        } else if (comment != null) {
            CommentLikeStateManager commentLikeStateManager = CommentLikeStateManager.getInstance(context);
            // The count and icon are read back from the manager after the update rather than
            // computed here, so they reflect whatever state setLiked leaves.
            commentLikeStateManager.setLiked(comment, false);
            ((ImageWithTextView) view).setTextWithInt(commentLikeStateManager.getLikeCount(comment));
            ((ImageWithTextView) view).setImgResource(commentLikeStateManager.isLiked(comment) ? R.drawable.wala_like : R.drawable.wala_dislike);
            // Rebinds the row so the adapter redraws it with the new like state.
            adapter.notifyItemChanged(position);
        }
    }

    public static SpannableString addBodyString(Context context, Comment comment, String topic) {
        // Defaults to mode 2.
        return PatchProxy.isSupport(new Object[]{context, comment, topic}, null, changeQuickRedirect, true, "efe0db28838d2e200058285df5448d75", 4611686018427387904L, new Class[]{Context.class, Comment.class, String.class}, SpannableString.class) ? (SpannableString) PatchProxy.accessDispatch(new Object[]{context, comment, topic}, null, changeQuickRedirect, true, "efe0db28838d2e200058285df5448d75", new Class[]{Context.class, Comment.class, String.class}, SpannableString.class) : addBodyString(context, comment, topic, 2);
    }

    /**
     * Builds the ellipsized body, caches it, and also builds and caches every recomment body. The
     * comment must be non-null, and in mode 2 and the default mode its pictureList must be
     * non-null. An existing cache entry is always overwritten.
     */
    public static SpannableString addBodyString(final Context context, Comment comment, String topic, int mode) {
        boolean ellipsizeSpoiler;
        int maxWidth;
        if (PatchProxy.isSupport(new Object[]{context, comment, topic, Integer.valueOf(mode)}, null, changeQuickRedirect, true, "de848c6231a0f232182cb848979095fd", 4611686018427387904L, new Class[]{Context.class, Comment.class, String.class, Integer.TYPE}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, comment, topic, Integer.valueOf(mode)}, null, changeQuickRedirect, true, "de848c6231a0f232182cb848979095fd", new Class[]{Context.class, Comment.class, String.class, Integer.TYPE}, SpannableString.class);
        }
        String body = comment.body;
        SpannableString spannableString = null;
        try {
            // The width is the screen width minus 65dp or 25dp of margin. Mode 3 replaces it with
            // the dimension-based width.
            if (ConstantsKey.WALA_LEFT_MARGIN) {
                maxWidth = ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 65.0f);
            } else {
                maxWidth = ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 25.0f);
            }
            // Strip a leading "#topic#" tag from the body
            String topicTag = "#" + topic + "#";
            if (!TextUtils.isEmpty(body) && body.startsWith(topicTag)) {
                body = body.substring(topicTag.length());
            }
            if (!TextUtils.isEmpty(body)) {
                int maxLines = 0;
                boolean spoiler = comment.spoiler;
                // Mode 1 passes -1 lines. Mode 2 forces the spoiler ellipsis flag and uses 2 lines
                // when there are pictures, otherwise 3. Mode 3 uses 6 lines without a title and 3
                // with one. Any other mode uses 2 or 3 by picture count.
                if (mode == 1) {
                    maxLines = -1;
                } else if (mode == 2) {
                    spoiler = true;
                    int size = comment.pictureList.size();
                    int lines = 3;
                    if (size != 0) {
                        lines = comment.pictureList.size() > 0 ? 2 : !TextUtils.isEmpty(comment.title) ? 2 : 3;
                    }
                    maxLines = lines;
                } else if (mode == 3) {
                    maxLines = TextUtils.isEmpty(comment.title) ? 6 : 3;
                    maxWidth = context.getResources().getDimensionPixelSize(R.dimen.v_wala_width) - context.getResources().getDimensionPixelSize(R.dimen.v_wala_leftmargin);
                } else {
                    maxLines = comment.pictureList.size() != 0 ? 2 : 3;
                }
                ellipsizeSpoiler = spoiler;
                final int picWidth = DensityUtil.dip2px(context, 34.0f);
                final int picHeight = DensityUtil.dip2px(context, 17.0f);
                // A spoiler comment is cut to a single line, narrowed by the icon width so the
                // icon fits at the end.
                SpannableString ellipsizeText = comment.spoiler ? EllipsizingTextView.getEllipsizeText(context, body.trim(), maxWidth - picWidth, 1, false, ellipsizeSpoiler) : EllipsizingTextView.getEllipsizeText(context, body.trim(), maxWidth, maxLines, true, ellipsizeSpoiler);
                if (comment.spoiler) {
                    // Replace the last character with the spoiler icon
                    final int length = ellipsizeText.length();
                    ellipsizeText.setSpan(new DynamicDrawableSpan() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Drawable getDrawable() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8c7f0fa9f2924e3026fc8c8c1a573e7", 4611686018427387904L, new Class[0], Drawable.class)) {
                                return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8c7f0fa9f2924e3026fc8c8c1a573e7", new Class[0], Drawable.class);
                            }
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_jt);
                            if (drawable == null) {
                                return drawable;
                            }
                            drawable.setBounds(0, 0, picWidth, picHeight);
                            return drawable;
                        }
                    }, length - 1, length, 33);
                }
                spannableString = ellipsizeText;
            } else {
                spannableString = new SpannableString(body == null ? "" : body);
            }
        } catch (Exception e) {
            spannableString = new SpannableString(body == null ? "" : body);
        }
        // Cache by comment id, falling back to the related id
        String key = comment.commentid;
        if (StringUtils2.isEmpty(key)) {
            key = comment.relateid;
        }
        addCommentBody(key, spannableString);
        int recommentsCount = comment.getRecommentsCount();
        if (recommentsCount > 0) {
            for (int index = 0; index < recommentsCount; index++) {
                getBodyString(context, comment.getRecommentList().get(index));
            }
        }
        return spannableString;
    }

    /**
     * The cache is checked only when commentid is set. Without one, the body is rebuilt on every
     * call. Cached entries ignore topic and mode, so whatever was built first is returned.
     */
    public static SpannableString getBodyString(Context context, Comment comment, String topic) {
        if (PatchProxy.isSupport(new Object[]{context, comment, topic}, null, changeQuickRedirect, true, "449f7ccf90164fa836c4c3daff328361", 4611686018427387904L, new Class[]{Context.class, Comment.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, comment, topic}, null, changeQuickRedirect, true, "449f7ccf90164fa836c4c3daff328361", new Class[]{Context.class, Comment.class, String.class}, SpannableString.class);
        }
        String commentId = comment.commentid;
        SpannableString bodyString = null;
        if (StringUtils2.isEmpty(commentId)) {
            bodyString = addBodyString(context, comment, topic);
        } else {
            SpannableString cachedString = getBodyString(commentId);
            if (cachedString == null) {
                bodyString = addBodyString(context, comment, topic);
            } else {
                bodyString = cachedString;
            }
        }
        return bodyString;
    }

    public static SpannableString getBodyString(Context context, ReComment reComment) {
        if (PatchProxy.isSupport(new Object[]{context, reComment}, null, changeQuickRedirect, true, "86d39fc09c22d8a6371e47945b01ab53", 4611686018427387904L, new Class[]{Context.class, ReComment.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, reComment}, null, changeQuickRedirect, true, "86d39fc09c22d8a6371e47945b01ab53", new Class[]{Context.class, ReComment.class}, SpannableString.class);
        }
        // A recomment is built once as "nickname:body" and then served from the cache until it is
        // removed.
        SpannableString bodyString = getBodyString(reComment.recommentid);
        if (bodyString == null) {
            String text = reComment.nickname + ":" + reComment.body;
            try {
                bodyString = WalaContentTool.toSpannableTrimmed(context, text, 45, 0);
            } catch (Exception e) {
                bodyString = new SpannableString(text);
            }
            addCommentBody(reComment.recommentid, bodyString);
        }
        return bodyString;
    }

    /**
     * Call this when a body changes so the next lookup rebuilds it.
     */
    public static void removeBodyString(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "9c07fc4557d6a8292c74eb84d0255b7a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "9c07fc4557d6a8292c74eb84d0255b7a", new Class[]{String.class}, Void.TYPE);
        } else {
            getInstance().bodySpanning.remove(key);
        }
    }

    /**
     * The share panel of one wala: WeChat, Moments, Weibo and QQ, each with the content the
     * module builds for that channel. args names the wala's subject; its logo goes with the Weibo
     * and QQ shares when the module's content has no picture of its own.
     */
    public static void showShareDialog(final Activity activity, final Comment comment, final ShareArgs args, final IWalaShareModule module) {
        if (activity == null || comment == null || module == null) {
            return;
        }
        new ShareBaseDialog(activity, R.style.shareDialog, new ShareBaseDialog.onShareListener() {
            @Override
            public void onShareWeixin() {
                ShareDispatcher.share(activity, module.getShareWXModule(null, comment),
                        new SharePlatform("Wechat", activity.getString(R.string.share_wx)), null);
            }

            @Override
            public void onShareFriend() {
                ShareDispatcher.share(activity, module.getShareFRIENDSModule(null, comment),
                        new SharePlatform("WechatMoments", activity.getString(R.string.share_wxtimeline)), null);
            }

            @Override
            public void onShareSina() {
                ShareDispatcher.share(activity, withLogo(module.getShareWEIBOModule(comment), args),
                        new SharePlatform("SinaWeibo", activity.getString(R.string.share_weibo)), null);
            }

            @Override
            public void onShareQQ() {
                ShareDispatcher.share(activity, withLogo(module.getShareQQModule(comment), args),
                        new SharePlatform("QQ", activity.getString(R.string.share_qq)), null);
            }
        }).show();
    }

    private static ShareContent withLogo(ShareContent content, ShareArgs args) {
        if (content != null && args != null && TextUtils.isEmpty(content.imageUrl) && !TextUtils.isEmpty(args.logo)) {
            content.imageUrl = args.logo;
        }
        return content;
    }

    /**
     * Supplies share content for each share channel. The friends and WX variants also take a
     * bitmap.
     */
    public interface IWalaShareModule {
        ShareContent getShareFRIENDSModule(Bitmap bitmap, Comment comment);

        ShareContent getShareQQModule(Comment comment);

        ShareContent getShareWEIBOModule(Comment comment);

        ShareContent getShareWXModule(Bitmap bitmap, Comment comment);

        Bundle showShareImgView(Comment comment);
    }
}
