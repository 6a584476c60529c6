package com.calrevex.activity.movie.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.cache.a;
import com.calrevex.R;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.VoteInfo;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.vote.OnVoteListener;
import com.calrevex.views.vote.VoteBaseView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Shows a comment's vote widget and reports vote changes to the server. Changes are debounced:
 * each vote or cancel drops the pending message and restarts the delay, so only the last choice in
 * a burst is sent.
 */
public class VoteHolder extends BaseSubHolder<Comment> implements OnVoteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private VoteBaseView voteView;
    private Comment comment;

    private int HANDLER_VOTE;
    private int HANDLER_DELAY;
    public WeakHandler mHandler;

    private RecyclerView.ViewHolder holder;

    public VoteHolder(View view, Context context, RecyclerView.ViewHolder viewHolder) {
        super(view, context);
        if (PatchProxy.isSupport(new Object[]{view, context, viewHolder}, this, changeQuickRedirect, false, "4758b2f12c9029f9a8d8469c391e1de0", 6917529027641081856L, new Class[]{View.class, Context.class, RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, viewHolder}, this, changeQuickRedirect, false, "4758b2f12c9029f9a8d8469c391e1de0", new Class[]{View.class, Context.class, RecyclerView.ViewHolder.class}, Void.TYPE);
        } else {
            // HANDLER_VOTE is the message what. HANDLER_DELAY is the debounce in milliseconds (3 *
            // 1000 = 3000 ms).
            HANDLER_VOTE = 1;
            HANDLER_DELAY = 3 * 1000;
            mHandler = new WeakHandler(new Handler.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean handleMessage(Message message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "25dd557e697ad8fc822f794c0fe664ca", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "25dd557e697ad8fc822f794c0fe664ca", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                    } else {
                        // Runs after the delay. message.obj carries the "originId,newId" tag and
                        // the comment that was bound when the message was queued.
                        final Comment comment = (Comment) ((Object[]) message.obj)[1];
                        HashMap<String, String> params = new HashMap<>();
                        params.put("method", "com.calrevex.mobile.afterLoginComment");
                        params.put("commentid", comment.commentid);
                        params.put("tagId", (String) ((Object[]) message.obj)[0]);
                        ApiRequest request = new ApiRequest(6, params, new Response.Listener<Feed>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(Feed feed) {
                                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "607bf716a41746e3f26dfd35b3f1d085", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "607bf716a41746e3f26dfd35b3f1d085", new Class[]{Feed.class}, Void.TYPE);
                                } else if (feed != null && StringUtils2.isEmpty(feed.error)) {
                                    CommentFeed cf = (CommentFeed) feed;
                                    // The server's vote state is taken from the first item of the
                                    // feed.
                                    comment.voteInfo.updateVote(cf.getItem(0).voteInfo);
                                    a.a(VoteHolder.this.context).a(CacheKeyUtil.getKey("wala_vote_info", comment.commentid), cf.getItem(0).voteInfo, 3600);
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                            @Override
                            public void onStart() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "066cec5c0d1d0314d9ca37a0a0a24d53", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "066cec5c0d1d0314d9ca37a0a0a24d53", new Class[0], Void.TYPE);
                                }
                            }
                        });
                        ImageLoader2.getInstance(VoteHolder.this.context).sendRequest("", request, true);
                        return false;
                    }
                }
            });
            this.context = context;
            this.holder = viewHolder;
            voteView = (VoteBaseView) view.findViewById(R.id.wala_vote);
        }
    }

    @Override
    public boolean setViewData(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "5b3f31190dcb5ac160b28ae647f24753", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "5b3f31190dcb5ac160b28ae647f24753", new Class[]{Comment.class}, Boolean.TYPE)).booleanValue();
        }
        // Kept for vote() and for queuing the delayed request, which both read this field.
        this.comment = comment;
        // Returns true only when the comment has vote info of a type other than COMMON. Otherwise
        // the widget is hidden and false is returned.
        if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
            voteView.setVisibility(View.VISIBLE);
            voteView.setOnVoteListener(this);
            voteView.setVoteInfo(comment.voteInfo);
            return true;
        } else {
            voteView.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onVote(VoteInfo info, int which) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(which)}, this, changeQuickRedirect, false, "03ad4941263bf73d9f226630e65fa834", 4611686018427387904L, new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(which)}, this, changeQuickRedirect, false, "03ad4941263bf73d9f226630e65fa834", new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (UserManager.isLogin()) {
            vote(info, which);
        } else if (context instanceof Activity) {
            LoginHelper.getInstance().startLogin((Activity) context);
        }
    }

    @Override
    public void onCancel(VoteInfo info, int which) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(which)}, this, changeQuickRedirect, false, "9ea7533ad6ccb8d8350ad87923441e23", 4611686018427387904L, new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(which)}, this, changeQuickRedirect, false, "9ea7533ad6ccb8d8350ad87923441e23", new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Local state and the widget update at once. The server hears of the change only after
            // the delay.
            info.onCancel(which);
            voteView.onVoteFinished(info);
            String originId = info.getOriginVoteId();
            mHandler.removeMessages(HANDLER_VOTE);
            // Any pending message is dropped. Nothing new is sent when the origin id is "0".
            // Otherwise the tag pairs it with 0; for
            // example, origin "12" gives "12,0". getOriginVoteId must not return null.
            if (!originId.equals("0")) {
                String tagId = originId + ",0";
                Message message = new Message();
                message.obj = new Object[]{tagId, comment};
                message.what = HANDLER_VOTE;
                mHandler.sendMessageDelayed(message, HANDLER_DELAY);
            }
        }
    }

    private void vote(VoteInfo info, int which) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(which)}, this, changeQuickRedirect, false, "02f83348372f3badfb216afd566948fd", 4611686018427387904L, new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(which)}, this, changeQuickRedirect, false, "02f83348372f3badfb216afd566948fd", new Class[]{VoteInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Local state changes even when which is out of range. In that case only the request is
        // skipped.
        comment.voteInfo.onVote(which);
        voteView.onVoteFinished(comment.voteInfo);
        String originId = info.getOriginVoteId();
        if (which < info.getContents().size()) {
            String id = info.getContents().get(which).getId();
            mHandler.removeMessages(HANDLER_VOTE);
            // A request is queued only when the chosen item's id differs from the origin id. For
            // example, origin "12" and chosen "15" give "12,15". Re-choosing "12" sends nothing
            // and drops any pending message.
            if (!originId.equals(id)) {
                String tagId = originId + "," + id;
                Message message = new Message();
                message.obj = new Object[]{tagId, comment};
                message.what = HANDLER_VOTE;
                mHandler.sendMessageDelayed(message, HANDLER_DELAY);
            }

        }
    }

}
