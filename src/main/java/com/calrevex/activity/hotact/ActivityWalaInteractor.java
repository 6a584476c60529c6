package com.calrevex.activity.hotact;

import android.content.Context;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads pages of comments for one relatedid, keeping the offset and last comment id between calls,
 * and reports results through Callback.
 */
public class ActivityWalaInteractor {
    /**
     * Every method first asks PatchProxy whether a redirect is installed and, if so, runs that
     * instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int PAGE_COUNT = 10;
    private String mLastWalaId;
    private int mFrom;
    private int mGeneration;
    private Callback mCallback;

    public interface Callback {
        void onRefresh();

        void success(List<Comment> commentList, boolean loadmore, Object tag);

        void failure(String errorMsg, Object tag);
    }

    public ActivityWalaInteractor(Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "e62b6b0acb50f22cd4d0d042481c26de", 6917529027641081856L, new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "e62b6b0acb50f22cd4d0d042481c26de", new Class[]{Callback.class}, Void.TYPE);
        } else {
            this.mCallback = callback;
        }
    }

    public void pullUpToLoadMoreWala(String tag, String tradeNo, Object callbackTag) {
        if (PatchProxy.isSupport(new Object[]{tag, tradeNo, callbackTag}, this, changeQuickRedirect, false, "7a39fc4e3cc32a28b6f4cf0ddbbf2919", 4611686018427387904L, new Class[]{String.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, tradeNo, callbackTag}, this, changeQuickRedirect, false, "7a39fc4e3cc32a28b6f4cf0ddbbf2919", new Class[]{String.class, String.class, Object.class}, Void.TYPE);
        } else {
            // Continues from the offset and cursor left by the last successful page and echoes
            // callbackTag back to the callback.
            load(tag, tradeNo, mLastWalaId, mFrom, true, callbackTag);
        }
    }

    public void pullUpToLoadMoreWala(String tag, String tradeNo) {
        if (PatchProxy.isSupport(new Object[]{tag, tradeNo}, this, changeQuickRedirect, false, "15b01baae275da0bd6dacb1e5d276f5d", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, tradeNo}, this, changeQuickRedirect, false, "15b01baae275da0bd6dacb1e5d276f5d", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            load(tag, tradeNo, mLastWalaId, mFrom, true, null);
        }
    }


    public void filterWala(String tag, String tradeNo) {
        if (PatchProxy.isSupport(new Object[]{tag, tradeNo}, this, changeQuickRedirect, false, "fc49c45aaaa0b849843c3e0669ef9d7c", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, tradeNo}, this, changeQuickRedirect, false, "fc49c45aaaa0b849843c3e0669ef9d7c", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Clearing the offset and cursor before loading makes the request start from the first
        // page, with no mincommentid sent.
        mFrom = 0;
        mLastWalaId = null;
        mGeneration++;
        // onRefresh runs before the request is queued, so the listener is told about the reset
        // before any result for it can arrive.
        mCallback.onRefresh();
        load(tag, tradeNo, mLastWalaId, mFrom, false, null);
    }

    private void load(String tag, String tradeNo, String lastWalaId, int from, final boolean loadmore, final Object callbackTag) {
        if (PatchProxy.isSupport(new Object[]{tag, tradeNo, lastWalaId, new Integer(from), new Byte(loadmore ? (byte) 1 : (byte) 0), callbackTag}, this, changeQuickRedirect, false, "a26e5b1c09cf0342aa1f3e07f9c55b37", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, tradeNo, lastWalaId, new Integer(from), new Byte(loadmore ? (byte) 1 : (byte) 0), callbackTag}, this, changeQuickRedirect, false, "a26e5b1c09cf0342aa1f3e07f9c55b37", new Class[]{String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, Object.class}, Void.TYPE);
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("commentType", "0");
        // Blank filter tags and cursors are left out of the request instead of being sent empty.
        if (StringUtils2.isNotBlank(tag))
            paramMap.put("screenType", tag);
        if (StringUtils2.isNotBlank(lastWalaId)) {
            paramMap.put("mincommentid", lastWalaId);
        }
        paramMap.put("tag", "activity");
        paramMap.put("relatedid", tradeNo);
        paramMap.put("from", String.valueOf(from));
        // The page size sent here must equal the step added to mFrom after each response, or pages
        // would overlap or skip.
        paramMap.put("maxnum", String.valueOf(PAGE_COUNT));

        paramMap.put("method", "com.calrevex.mobile.getCommentListV6");
        final int requestGeneration = mGeneration;
        final ApiRequest request = new ApiRequest(134, paramMap, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(com.calrevex.model.Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "675040c888253f9053b1719e08c50138", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "675040c888253f9053b1719e08c50138", new Class[]{Feed.class}, Void.TYPE);
                } else if (requestGeneration == ActivityWalaInteractor.this.mGeneration) {
                    ActivityWalaInteractor.this.response(feed, loadmore, callbackTag);
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aff7b6a233912d7166aa8ed15604e21d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aff7b6a233912d7166aa8ed15604e21d", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ce2e2b5137cbb148d3a735c415e8e932", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ce2e2b5137cbb148d3a735c415e8e932", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    // getMessage can be null, and the callback receives it as it is.
                    ActivityWalaInteractor.this.error(error.getMessage(), callbackTag);
                }
            }
        });
        ImageLoader2.getInstance((Context) null).addRequest(null, request, true);
    }

    private void response(com.calrevex.model.Feed obj, boolean loadmore, Object callbackTag) {
        if (PatchProxy.isSupport(new Object[]{obj, new Byte(loadmore ? (byte) 1 : (byte) 0), callbackTag}, this, changeQuickRedirect, false, "a57b4758d841a4241d0f636079478068", 4611686018427387904L, new Class[]{Feed.class, Boolean.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, new Byte(loadmore ? (byte) 1 : (byte) 0), callbackTag}, this, changeQuickRedirect, false, "a57b4758d841a4241d0f636079478068", new Class[]{Feed.class, Boolean.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // A null feed gets a fixed fallback message, and an unsuccessful one passes on its own
        // error text.
        if (obj == null || !obj.success()) {
            error(obj == null ? "未知异常" : obj.error, callbackTag);
            return;
        }

        // The offset moves on by one page size on every successful response, before the empty
        // check, so even an empty page advances it, for example 0, then 10, then 20.
        mFrom = mFrom + PAGE_COUNT;

        // This cast throws ClassCastException if the parsed feed is not a CommentFeed.
        CommentFeed feed = (CommentFeed) obj;
        // An empty page is reported through failure rather than as a success with no items.
        if (!feed.commentList.isEmpty()) {
            processResultList(feed.getCommentList(), loadmore, callbackTag);
        } else {
            error("没有更多哇啦了", callbackTag);
        }
    }

    private void error(String msg, Object tag) {
        if (PatchProxy.isSupport(new Object[]{msg, tag}, this, changeQuickRedirect, false, "3a38521cf4975958c23a4db0449e4c95", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, tag}, this, changeQuickRedirect, false, "3a38521cf4975958c23a4db0449e4c95", new Class[]{String.class, Object.class}, Void.TYPE);
        } else {
            mCallback.failure(msg, tag);
        }
    }

    private void processResultList(List<Comment> commentList, boolean loadmore, Object callbackTag) {
        if (PatchProxy.isSupport(new Object[]{commentList, new Byte(loadmore ? (byte) 1 : (byte) 0), callbackTag}, this, changeQuickRedirect, false, "88876876858bd3d3335ea5faaddc50c0", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentList, new Byte(loadmore ? (byte) 1 : (byte) 0), callbackTag}, this, changeQuickRedirect, false, "88876876858bd3d3335ea5faaddc50c0", new Class[]{List.class, Boolean.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The cursor comes from the last comment as the server sent it, before filtering, so an
        // invalid last comment still moves paging past it. The list is non-empty here because
        // response only calls this after its emptiness check.
        mLastWalaId = commentList.get(commentList.size() - 1).commentid;
        ArrayList<Comment> items = new ArrayList<>();
        for (Comment comment : commentList) {
            if (comment.isCommentVaild()) {
                items.add(comment);
            }
        }
        // This can deliver an empty list when every comment in the page fails the validity check.
        mCallback.success(items, loadmore, callbackTag);
    }

}
