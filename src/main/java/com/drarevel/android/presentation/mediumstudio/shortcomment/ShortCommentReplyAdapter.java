package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drarevel.android.common.view.PopupListDialog;
import com.drarevel.android.common.view.author.AuthorImageView;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.data.mediumstudio.shortcomment.DeleteCommentsReplies;
import com.drarevel.android.data.mediumstudio.shortcomment.PostReplySpam;
import com.drarevel.android.data.mediumstudio.shortcomment.Reply;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.shortcomment.views.CommentRefView;
import com.drarevel.android.presentation.mediumstudio.utils.CommentActions;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Adapter for the replies under one short comment. A reply whose id is -1 is drawn as the
 * empty-list row and gets no listeners. Network calls started here are held in subscriptions until
 * release().
 */
public final class ShortCommentReplyAdapter extends HeaderFooterAdapter<Reply> {
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public final ShortCommentViewModel viewModel;
    public final long movieId;
    /**
     * Field initializers run after super(context) returns, so this lookup uses the context the
     * superclass constructor received.
     */
    public final ILoginSession loginSession =
            ProviderLoader.load(context, ILoginSession.class);

    public ReplyActionListener listener;

    public interface ReplyActionListener {
        void onReplyTo(long replyId, long userId, String name);
        void onReplyDeleted();
    }

    public ShortCommentReplyAdapter(
            Context context,
            ShortCommentViewModel viewModel,
            long commentId,
            long movieId) {
        super(context);
        this.viewModel = viewModel;
        this.movieId = movieId;
    }

    // An item with id -1 is the placeholder for an empty list.
    @Override
    public int getItemType(int i) {
        Reply reply = getItem(i);
        if (reply.id == -1L) {
            return -1;
        }
        return 0;
    }

    /**
     * Once a CompositeSubscription is unsubscribed, any subscription added later is unsubscribed
     * at once. Call this only when the adapter will start no more requests.
     */
    public void release() {
        subscriptions.unsubscribe();
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The -1 here must match the value getViewType returns for the placeholder item.
        if(viewType == -1){
            return inflater.inflate(R.layout.reply_list_empty, parent, false);
        }
        return inflater.inflate(R.layout.reply_list_item, parent, false);
    }

    @Override
    public void bindItemView(AdapterViewHolder vh, int i) {
        Reply reply = getItem(i);
        // The placeholder layout has none of the views bound below, so binding must stop here.
        if (reply.id == -1L) {
            return;
        }

        ((AuthorImageView) vh.findViewById(R.id.pic)).setAuthorData(reply.userId, reply.userLevel, reply.avatarUrl, 1);
        vh.setText(R.id.comment, reply.content);
        vh.setText(R.id.date, CommentActions.formatRelativeTime(reply.time));
        vh.setText(R.id.ip_local, reply.ipLocName);
        vh.setText(R.id.user, CommentActions.maskPhoneNumberIfValid(reply.nick));
        bindDeleteButton(vh, reply);
        bindRefView(vh, reply);
        bindApproveBlock(vh, reply);
        // Listeners are reset on every bind because rows are recycled. Each closure must capture
        // the reply bound now, not one bound earlier.
        vh.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentActions.showCopyMenu(context, reply.content, "movieComment");
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true;
            }
        });

        vh.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> tags = new HashMap<>();
                tags.put("movieId", movieId + "");
                tags.put("commentId",reply.commentId+"");
                tags.put("replyId",reply.id+"");
                ProviderLoader.load(context, IAnalyseClient.class).logMge("b_gksojlcy", tags);
                replyToReply(reply);
            }
        });
    }

    public final void bindDeleteButton(AdapterViewHolder vh, final Reply reply) {
        // 2: own reply, offers deletion; 4: someone else's reply, offers reporting
        final int type = reply.userId == loginSession.getUserId() ? 2 : 4;
        vh.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyOptions(reply, type);
            }
        });
    }

    /**
     * Visibility is set in both branches because a recycled row may still show the previous
     * reply's reference.
     */
    public final void bindRefView(AdapterViewHolder vh, final Reply reply) {
        CommentRefView refView = (CommentRefView) vh.findViewById(R.id.ref_layout);
        final Reply ref = reply.ref;
        if (ref != null) {
            if (ref.deleted) {
                refView.setRefDeleted(reply);
            } else {
                refView.setRef(String.format(context.getString(R.string.news_comment_rely), ref.nick) + " :", ref.content, reply);
                refView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            String name = String.format(context.getString(R.string.news_comment_rely),
                                    CommentActions.maskPhoneNumberIfValid(ref.nick));
                            // This replies to the quoted reply and its author, not to the reply
                            // that contains the quote.
                            listener.onReplyTo(ref.id, ref.userId, name);
                        }
                    }
                });
            }

            refView.setVisibility(View.VISIBLE);
        } else {
            refView.setVisibility(View.GONE);
        }
    }

    public final void bindApproveBlock(AdapterViewHolder vh, final Reply reply) {
        MovieCommentReplyApproveBlock approveBlock = (MovieCommentReplyApproveBlock) vh.findViewById(R.id.approve);
        approveBlock.setReplyId(reply.id);
        approveBlock.call(new MovieCommentReplyApproveBlock.ApproveState(reply.upCount, reply.likedByCurrentUser));
        // The listener is replaced on each bind so the analytics tags carry the reply now shown in
        // this row.
        approveBlock.listener = new MovieCommentReplyApproveBlock.ApproveListener() {
            @Override
            public void onApproveChanged(boolean approved) {
                Map<String, String> tags = new HashMap<>();
                tags.put("movieId", movieId + "");
                tags.put("commentId",reply.commentId+"");
                tags.put("replyId",reply.id+"");
                ProviderLoader.load(context, IAnalyseClient.class).logMge("b_7m749zgz", tags);
            }
        };

        vh.setText(R.id.tv_post_reply,context.getString(R.string.reply));
    }
    /**
     * Does nothing while no listener is attached.
     */
    public final void replyToReply(Reply reply) {
        if (listener != null) {
            long userId = Long.parseLong(String.valueOf(reply.userId));
            long replyId = Long.parseLong(String.valueOf(reply.id));
            String name = String.format(context.getString(R.string.news_comment_rely),
                    CommentActions.maskPhoneNumberIfValid(reply.nick));
            listener.onReplyTo(replyId, userId, name);
        }
    }

    public final void showReplyOptions(final Reply reply, final int type) {
        // Type 2 shows the delete options and any other type shows the spam options. This must
        // agree with the type chosen in bindDeleteButton.
        String[] options = type == 2 ? this.context.getResources().getStringArray(R.array.delete)
                : this.context.getResources().getStringArray(R.array.spam);
        final PopupListDialog dialog = new PopupListDialog(this.context, options);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // The list closes before any branch runs, including the branches that open a login
                // screen or a second dialog.
                dialog.dismiss();
                // The tapped position is not checked, so every item in the list runs the action
                // for the type.
                if (type == 2) {
                    if(loginSession.isLogin()) {
                        Map<String, String> tags = new HashMap<>();
                        tags.put("movieId", movieId + "");
                        tags.put("commentId",reply.commentId+"");
                        ProviderLoader.load(context, IAnalyseClient.class).logMge("b_y9s818eq", tags);
                        // Held in subscriptions so release() cancels it. The listener is told only
                        // when the delete request emits a result.
                        subscriptions.add(viewModel.deleteComment(reply.id).subscribe(RxObservers.toObserver(new Action1<DeleteCommentsReplies>() {
                            @Override
                            public void call(DeleteCommentsReplies postDeleteCommentsReplies) {
                                if (listener != null) {
                                    listener.onReplyDeleted();
                                }
                            }
                        })));
                    }else{
                        // The login callbacks are empty, so the delete is not retried after login.
                        // The user has to open the menu again.
                        loginSession.login(context, new ILoginSession.LoginCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }

                } else if(type == 4){

                    if(loginSession.isLogin()) {
                        Map<String, String> tags = new HashMap<>();
                        tags.put("movieId", movieId + "");
                        tags.put("commentId",reply.commentId+"");
                        tags.put("replyId",reply.id+"");
                        ProviderLoader.load(context, IAnalyseClient.class).logMge("b_oia2e9c0", tags);
                        reportReply(reply);
                    }else{
                        // For reports, the user is told why a login screen is opening. The report
                        // is not resumed after login.
                        Toast.makeText(context,context.getString(R.string.need_login_for_comment_spam),Toast.LENGTH_SHORT).show();
                        loginSession.login(context, new ILoginSession.LoginCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Nothing is sent until the user confirms. The report is filed under the current session's
     * user id.
     */
    public final void reportReply(final Reply reply) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.community_report_sure);
        builder.setPositiveButton(R.string.button_spam, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Held in subscriptions so release() cancels a report still in flight.
                subscriptions.add(viewModel.reportReply(reply.id,  loginSession.getUserId()).subscribe(RxObservers.toObserver(new Action1<PostReplySpam>() {
                    @Override
                    public void call(PostReplySpam movieCommentSpamPostResponse) {
                        Toast.makeText(context,"感谢您的支持！我们会尽快处理您的举报！",Toast.LENGTH_SHORT).show();
                    }
                })));

            }
        });
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }



}
