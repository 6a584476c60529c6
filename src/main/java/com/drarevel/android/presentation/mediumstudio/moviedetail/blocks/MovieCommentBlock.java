package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.model.User;
import com.drarevel.android.common.view.LinearWrapLayout;
import com.drarevel.android.common.view.MoreView;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.data.mediumstudio.shortcomment.EditShortCommentResult;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ShortCommentApproveSyncData;
import com.drarevel.android.domain.base.Preconditions;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.EditShortCommentUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.SpamReportUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieComments;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKey;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.mediumstudio.MovieCommentItem;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieDetailPageUseCase;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYMovieCommentListActivity;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYShortCommentDetailActivity;
import com.drarevel.android.presentation.mediumstudio.utils.CommentActions;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DisplayUtils;
import com.drarevel.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Movie-detail block showing the user's own comment button, hot-keyword chips and up to three
 * comments. It is an Action1 so it can be subscribed directly to the page data stream.
 */
public class MovieCommentBlock extends LinearLayout implements Action1<MovieDetailPageUseCase.MovieDetailPageData> {
    public long movieId;
    public MovieComments comments;
    public LinearWrapLayout hotContent;
    public LinearLayout commentList;
    public TextView myCommentView;
    public View emptyView;
    public LinearLayout commentLayout;

    public IEnvironment environment;
    public ILoginSession loginSession;
    public MediumRouter router;

    public BroadcastReceiver commentReceiver;
    public BroadcastReceiver myCommentReceiver;
    public BroadcastReceiver deleteCommentReceiver;
    private Subscription likeSyncSubscription;


    /**
     * Unregisters the three receivers registered from the constructor and ends the like sync
     * subscription, so broadcasts and sync events stop reaching a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myCommentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(deleteCommentReceiver);
        if (likeSyncSubscription != null) {
            likeSyncSubscription.unsubscribe();
        }
    }

    public MovieCommentBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFF);
        inflate(getContext(), R.layout.block_moviedetail_comment, this);
        myCommentView = (TextView) findViewById(R.id.tv_my_comment);
        hotContent = (LinearWrapLayout) findViewById(R.id.hot_content);
        commentList = (LinearLayout) findViewById(R.id.comment_list);
        emptyView = findViewById(R.id.comment_empty);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);

        environment = ProviderLoader.load(getContext(), IEnvironment.class);
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);

        router = ProviderLoader.load(getContext(), MediumRouter.class);

        // Like/unlike changes made elsewhere are pushed here. They are observed on the main
        // scheduler because applyLikeState re-renders views.
        likeSyncSubscription = SyncManager.getInstance(getContext())
                .observe(ShortCommentApproveSyncData.class)
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler())
                .subscribe(RxObservers.toObserver(new Action1<ShortCommentApproveSyncData>() {
                    @Override
                    public void call(ShortCommentApproveSyncData approveSyncData) {
                        applyLikeState(approveSyncData.isApprove, approveSyncData.commentId);
                    }
                }));
        registerReceivers();

    }

    /**
     * Listens for three local broadcasts: an edited comment, the user's own comment, and a deleted
     * comment id. The receivers are kept in fields so onDetachedFromWindow can unregister them.
     */
    public final void registerReceivers() {
        commentReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                MovieComment shortComment = (MovieComment) intent.getSerializableExtra("short_comment");
                if (shortComment == null)
                    return;

                MovieCommentBlock.this.onMyCommentUpdated(shortComment);
            }
        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentReceiver, new IntentFilter("com.drarevel.android.presentation.mediumstudio.myshortcommentupdated"));

        myCommentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The own-comment button may be absent, in which case the broadcast is ignored.
                if (myCommentView == null) {
                    return;
                }
                MovieComment myComment = (MovieComment) intent.getSerializableExtra("my_comment");
                updateMyComment(myComment);
            }
        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myCommentReceiver, new IntentFilter("com.drarevel.android.presentation.mediumstudio.mycommentupdated"));

        deleteCommentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields 0, which removes nothing unless a loaded comment has id
                // 0.
                long commentId = intent.getLongExtra("comment_id", 0L);
                removeCommentById(commentId);
            }
        };

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(deleteCommentReceiver, new IntentFilter("delete_my_short_comment"));
    }

    /**
     * Does nothing until comments have been rendered once. Both lists are updated because a
     * comment can appear in either.
     */
    public final void applyLikeState(boolean isApprove, long commentId) {
        if (comments == null)
            return;
        if (!CollectionUtils.isEmpty(comments.hotComments)) {
            updateLikeInList(comments.hotComments, isApprove, commentId);
        }
        if (!CollectionUtils.isEmpty(comments.comments)) {
            updateLikeInList(comments.comments, isApprove, commentId);
        }
    }

    public final void reportComment(MovieComment comment) {
        // Reporting needs a session. Without one the user is sent to login, and the report is not
        // retried afterwards.
        if (loginSession.isLogin()) {
            MovieDetailRepository.SpamReportRequest spamReportParams = new MovieDetailRepository.SpamReportRequest();
            spamReportParams.commentId = comment.id;
            new SpamReportUseCase(AppSchedulerProvider.INSTANCE,
                    MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()))
                    .execute(new RequestParams<>(spamReportParams))
                    .subscribe(RxObservers.toObserver(new Action1<DoSpamReportResult>() {
                        @Override
                        public void call(DoSpamReportResult result) {
                            Toast.makeText(MovieCommentBlock.this.getContext(), "感谢您的支持！我们会尽快处理您的举报", Toast.LENGTH_SHORT).show();
                        }
                    }));
        } else {
            SnackbarUtils.showMessage(getContext(), "登录之后才能举报");
            loginSession.login(getContext(), null);
        }
    }

    /**
     * On success this only broadcasts the deleted id. This block's own deleteCommentReceiver then
     * removes it from the lists, and any other listener is told the same way.
     */
    public final void deleteComment(final MovieComment comment) {
        ShortCommentRepository.EditCommentRequest deleteCommentParams = new ShortCommentRepository.EditCommentRequest();
        deleteCommentParams.commentId = comment.id;
        new EditShortCommentUseCase(AppSchedulerProvider.INSTANCE,
                ShortCommentRepositoryFactory.getShortCommentRepository(getContext()))
                .execute(new RequestParams<>(deleteCommentParams))
                .subscribe(RxObservers.toObserver(new Action1<EditShortCommentResult>() {
                    @Override
                    public void call(EditShortCommentResult result) {
                        Intent intent = new Intent();
                        intent.setAction("delete_my_short_comment");
                        intent.putExtra("comment_id", comment.id);
                        LocalBroadcastManager.getInstance(MovieCommentBlock.this.getContext()).sendBroadcast(intent);
                    }
                }));
    }


    /**
     * Removes only the first match in each list. It re-renders whenever comments are loaded, even
     * if nothing matched.
     */
    public final void removeCommentById(long commentId) {
        if (comments != null) {
            if (!CollectionUtils.isEmpty(comments.hotComments)) {
                for (int i = 0; i < comments.hotComments.size(); i++) {
                    MovieComment hotComment = comments.hotComments.get(i);
                    if (hotComment.id == commentId) {
                        comments.hotComments.remove(i);
                        break;
                    }
                }
            }
            if (!CollectionUtils.isEmpty(comments.comments)) {
                for (int i = 0; i < comments.comments.size(); i++) {
                    MovieComment comment = comments.comments.get(i);
                    if (comment.id == commentId) {
                        comments.comments.remove(i);
                        break;
                    }
                }
            }

            renderComments(comments);
        }
    }

    /**
     * Used for both hot and plain lists despite the parameter name. If the comment is already in
     * the requested state, nothing changes, so a repeated sync event cannot count a like twice.
     * Example: upCount 10, not liked, addLike true gives 11 and liked; the same event again stays
     * at 11.
     */
    public final void updateLikeInList(List<MovieComment> hotComments, boolean addLike, long commentId) {
        for (MovieComment hotComment : hotComments) {
            if (hotComment.id != commentId)
                continue;
            if (hotComment.likedByCurrentUser == addLike)
                break;
            if (addLike) {
                hotComment.likedByCurrentUser = true;
                hotComment.upCount++;
            } else {
                hotComment.likedByCurrentUser = false;
                hotComment.upCount--;
            }
            break;
        }
        // Re-renders from the field rather than the list passed in, and does so even when no id
        // matched.
        renderComments(comments);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The own-comment button opens the existing comment when its tag holds one. Otherwise
            // it opens the editor if logged in, or asks for login.
            if (id == R.id.tv_my_comment) {
                MovieComment myComment = (MovieComment) v.getTag();
                if (myComment != null) {
                    Map<String, String> params = new HashMap<>();
                    // Analytics values are strings, so the id is concatenated with an empty
                    // string.
                    params.put("movieId", movieId + "");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_rmg0u1ps", params);

                    MYShortCommentDetailActivity.start(getContext(), myComment.movieId, myComment.id, myComment.userId, false);
                } else if (loginSession.isLogin()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("movieId", movieId + "");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_bhy76d38", params);

                    MediumRouter.EditShortCommentParams editShortCommentParams = new MediumRouter.EditShortCommentParams();
                    editShortCommentParams.movieId = movieId;
                    // This editor launch sets score 0 explicitly; openCommentEditor leaves the
                    // score unset.
                    editShortCommentParams.score = 0;
                    ActivityLauncher.startActivitySafely(v.getContext(), router.editMovieShortComment(editShortCommentParams));
                } else {
                    SnackbarUtils.showMessage(getContext(), "登录之后才能发表影评!");
                    loginSession.login(v.getContext(), null);
                }
            } else if (id == R.id.movie_comment_item) {
                // Comment rows carry their MovieComment as the view tag, set in renderComments.
                MovieComment comment = (MovieComment) v.getTag();
                MYShortCommentDetailActivity.start(getContext(), comment.movieId, comment.id, comment.userId, false);

                Map<String, String> params = new HashMap<>();
                params.put("movieId", comment.movieId + "");
                params.put("commentId", comment.id + "");
                ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_wwu7bzgs", params);
            } else if (id == R.id.tv_comment_title) {
                MediumRouter.WebParams webParams = new MediumRouter.WebParams();
                // Opens the web comment page for this movieId through the router, so movieId must
                // be set before the title is clicked.
                webParams.url = String.format("https://m.films.example/movie/%s/comments?_v_=yes","" + movieId);
                ActivityLauncher.startActivitySafely(getContext(),
                router.web(webParams));
            }
        }
    };

    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v.getTag() != null) {
                MovieComment movieComment = (MovieComment) v.getTag();
                CommentActions.showCopyMenu(v.getContext(), movieComment.content, "movieComment");
            }
            // Always consumes the long press, so the row's click action does not also run.
            return true;
        }
    };

    /**
     * Returns this for chaining. movieId feeds analytics, the editor, the comment list and the web
     * page, so set it before rendering.
     */
    public MovieCommentBlock setMovieId(long movieId) {
        this.movieId = movieId;
        return this;
    }

    @Override
    public void call(MovieDetailPageUseCase.MovieDetailPageData movieDetailPageData) {
        renderComments(movieDetailPageData.comments);
        renderHotKeys(movieDetailPageData.hotKeys);
    }

    public final void renderHotKeys(HotCommentKeys hotKeys) {
        // No keys hides the chip row entirely.
        if (hotKeys == null || CollectionUtils.isEmpty(hotKeys.hotCommentKeyList)) {
            hotContent.setVisibility(GONE);
            return;
        }
        // Makes the first chip the "all" tag 0 by inserting into the caller's list. A second
        // render of the same object therefore does not insert it twice.
        if (hotKeys.hotCommentKeyList.size() == 0 || hotKeys.hotCommentKeyList.get(0).tag != 0) {
            HotCommentKey key = new HotCommentKey();
            key.tag = 0;
            key.tagName = "全部";
            hotKeys.hotCommentKeyList.add(0, key);
        }
        hotContent.removeAllViews();
        hotContent.setVisibility(VISIBLE);
        // One params object is shared by every chip. The 27dp height below overrides WRAP_CONTENT.
        ViewGroup.LayoutParams params = new LinearWrapLayout.WrapLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.movie_comment_tag_padding);
        ((LinearWrapLayout.WrapLayoutParams) params).bottomMargin = getResources().getDimensionPixelSize(R.dimen.movie_comment_tag_margin_bottom);
        ((LinearWrapLayout.WrapLayoutParams) params).rightMargin = getResources().getDimensionPixelSize(R.dimen.movie_comment_tag_margin_right);
        params.height = DisplayUtils.dpToPx(27.0F);
        for (HotCommentKey key : hotKeys.hotCommentKeyList) {
            // Inflated without a parent; the layout params are supplied by addView.
            TextView textView = (TextView) inflate(getContext(), R.layout.fragment_search_hot_text, null);
            StringBuffer sb = new StringBuffer();
            sb.append(key.tagName);
            // A count is appended only when positive, e.g. "name 12"; zero shows the name alone.
            if (key.count > 0) {
                sb.append(" ").append(key.count);
            }
            textView.setText(sb.toString());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotCommentKey key = (HotCommentKey) v.getTag();
                    if (key != null) {
                        // Opens the list filtered by the chip's tag, passing total, or 0 if
                        // comments have not loaded.
                        MYMovieCommentListActivity.startCommentList(MovieCommentBlock.this.getContext(), movieId, key.tag, MovieCommentBlock.this.comments == null ? 0 : MovieCommentBlock.this.comments.total);
                    }
                }
            });
            textView.setTag(key);
            textView.setPadding(padding, 0, padding, 0);
            hotContent.addView(textView, params);
            hotContent.setVisibility(VISIBLE);
        }

    }

    /**
     * Expects a non-null argument. The field is replaced before the lists are read so that later
     * like, delete and replace updates act on this data.
     */
    public final void renderComments(MovieComments movieComments) {
        commentList.removeAllViews();

        comments = movieComments;

        emptyView.setVisibility(GONE);
        commentLayout.setVisibility(VISIBLE);

        // The empty state depends only on the plain list; hot comments alone do not prevent it.
        if (Preconditions.isEmpty(movieComments.comments)) {
            showEmptyState();
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            setVisibility(View.VISIBLE);

            // at most three comments are shown, hot comments first
            List<MovieComment> selectedComments = new ArrayList<>();
            boolean hasMore;
            if (!Preconditions.isEmpty(movieComments.hotComments)) {
                if (movieComments.hotComments.size() > 3) {
                    selectedComments.addAll(movieComments.hotComments.subList(0, 3));
                } else {
                    selectedComments.addAll(movieComments.hotComments);
                }
                // With hot comments, "view all" always shows, even for fewer than three. Without
                // them, 5 plain comments show the first 3 plus "view all", while 3 show all of
                // them with no link. The selected list is never empty here.
                hasMore = true;
            } else if (movieComments.comments.size() <= 3) {
                selectedComments.addAll(movieComments.comments);
                hasMore = false;
            } else {
                selectedComments.addAll(movieComments.comments.subList(0, 3));
                hasMore = true;
            }
            for (MovieComment comment : selectedComments) {
                MovieCommentItem commentItem = new MovieCommentItem(getContext(),
                        comment.userId, comment.avatarUrl);
                commentItem.setVisible(false);
                // Hides the divider on the item whose id equals the last selected id. Duplicate
                // ids would hide it on each of them.
                if (comment.id == selectedComments.get(selectedComments.size() - 1).id) {
                    commentItem.setShowLine(false);
                } else {
                    commentItem.setShowLine(true);
                }
                View view = commentItem.inflate(inflater, commentList, false);
                bindComment(comment, commentItem);
                // Long comment text is capped at four lines in this preview.
                commentItem.setContentMaxLines(4);
                view.setOnClickListener(itemClickListener);
                view.setOnLongClickListener(itemLongClickListener);
                view.setTag(comment);
                commentList.addView(view);
            }
            commentList.setDividerDrawable(null);

            if (hasMore) {
                MoreView moreView = (MoreView) inflater.inflate(R.layout.more_view, commentList, false);
                moreView.setText(getContext().getString(R.string.community_view_all_comments, movieComments.total));
                moreView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<>();
                        params.put("movieId", movieId + "");
                        ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_4180nq3k", params);

                        // "View all" opens the list unfiltered (tag 0), matching the "all" chip.
                        MYMovieCommentListActivity.startCommentList(MovieCommentBlock.this.getContext(), movieId, 0, MovieCommentBlock.this.comments == null ? 0 : MovieCommentBlock.this.comments.total);
                    }
                });
                commentList.addView(moreView);
            }
        }
    }

    /**
     * Shows the empty-state panel in place of the comment layout, with an action that opens the
     * editor.
     */
    public final void showEmptyState() {
        TextView action = (TextView) emptyView.findViewById(R.id.tv_action);
        action.setText(R.string.community_to_comment);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentEditor();
            }
        });
        TextView desc = (TextView) emptyView.findViewById(R.id.tv_desc);
        desc.setText(R.string.movie_detail_empty_comment);

        commentLayout.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public final void openCommentEditor() {

        if (loginSession.isLogin()) {
            MediumRouter.EditShortCommentParams editShortCommentParams = new MediumRouter.EditShortCommentParams();
            editShortCommentParams.movieId = movieId;
            ActivityLauncher.startActivitySafely(getContext(), router.editMovieShortComment(editShortCommentParams));

        } else {
            SnackbarUtils.showMessage(getContext(), R.string.tip_login_before_comment);
            loginSession.login(getContext(), null);
        }
    }

    /**
     * Only the first non-empty list is searched. When hot comments exist, a copy in the plain list
     * stays unchanged.
     */
    public void onMyCommentUpdated(MovieComment shortComment) {
        if (comments != null && shortComment != null) {
            if (!CollectionUtils.isEmpty(comments.hotComments)) {
                replaceInList(comments.hotComments, shortComment);
            } else if (!CollectionUtils.isEmpty(comments.comments)) {
                replaceInList(comments.comments, shortComment);
            }
        }
    }

    /**
     * The parameter shadows the field; rendering uses this.comments, the whole loaded set. Only
     * the first match is replaced, and rendering happens only if one is found.
     */
    public final void replaceInList(List<MovieComment> comments, MovieComment shortComment) {
        int index = 0;
        for (MovieComment movieComment : comments) {
            if (movieComment.id == shortComment.id) {
                comments.set(index, shortComment);
                renderComments(this.comments);
                break;
            }
            index++;
        }
    }

    public void updateMyComment(MovieComment myComment) {
        // A comment with empty content counts as none. The null tag makes a click go to the editor
        // or login path.
        if (myComment == null || TextUtils.isEmpty(myComment.content)) {
            myCommentView.setText("写短评");
            myCommentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.movie_detail_add, 0, 0, 0);
            myCommentView.setTag(null);
        } else {
            myCommentView.setText("我的短评");
            myCommentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            myCommentView.setTag(myComment);
        }
        myCommentView.setOnClickListener(itemClickListener);
    }

    public final void bindComment(final MovieComment comment, final MovieCommentItem commentItem) {

        MovieCommentItem.CommentHolder commentHolder = commentItem.getCommentHolder();

        User user = User.createFlyWeightUser(comment.userId, comment.avatarUrl, comment.vipType, comment.vipInfo);
        commentHolder.avatar.setAuthorData(comment.userId, comment.userLevel, comment.avatarUrl, 1);
        commentHolder.ipLocal.setText(comment.ipLocName);
        String nickName = comment.nick;
        commentHolder.userName.setAuthorName(CommentActions.maskPhoneNumberIfValid(nickName), 0);

        if (comment.score > 0) {
            // The rating bar gets half the score, e.g. 7 gives 3.5. The digit shows the raw score.
            // A score of 0 or less shows the no-score view.
            commentHolder.scoreBar.setRating(comment.score / 2.0f);
            commentHolder.scoreDigital.setText(String.valueOf(comment.score));
            commentHolder.scoreLayout.setVisibility(VISIBLE);
            commentHolder.scoreBar.setVisibility(VISIBLE);
            commentHolder.noScore.setVisibility(GONE);
        } else {
            commentHolder.scoreLayout.setVisibility(GONE);
            commentHolder.scoreBar.setVisibility(GONE);
            commentHolder.noScore.setVisibility(VISIBLE);
        }

        commentItem.bindComment(comment);

        commentHolder.dateView.setText(CommentActions.formatRelativeTime(Long.valueOf(comment.time)));

        final int replyCount = comment.replyCount;
        // Zero replies shows the reply label instead of "0".
        String replyT = replyCount == 0 ? "回复" : String.valueOf(replyCount);
        commentHolder.replyView.setText(replyT);
        if (comment.supportComment) {
            commentHolder.replyView.setVisibility(View.VISIBLE);
            commentHolder.replyView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("movieId", comment.movieId + "");
                    params.put("commentId", comment.id + "");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_zhip4xcs", params);

                    MYShortCommentDetailActivity.start(MovieCommentBlock.this.getContext(), comment.movieId, comment.id, comment.userId, false);
                }
            });
        } else {
            commentHolder.replyView.setVisibility(View.GONE);
        }
        if (comment.supportLike) {
            commentHolder.approveBlock.setVisibility(View.VISIBLE);
            commentHolder.approveBlock.setMovieCommentId(comment.id);
            commentHolder.approveBlock.setMovieId(movieId);
            commentHolder.approveBlock.approveListener = new MovieCommentApproveBlock.ApproveListener() {
                @Override
                public void onApproveChanged(boolean addApprove) {
                    Map<String, String> params = new HashMap<>();
                    params.put("movieId", comment.movieId + "");
                    params.put("commentId", comment.id + "");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_1jt96cou", params);
                }
            };
            // The count and liked state are pushed after the listener is set. Later sync events
            // change them through applyLikeState and a re-render.
            commentHolder.approveBlock.call(new MovieCommentApproveBlock.ApproveState(comment.upCount, comment.likedByCurrentUser));
        } else {
            commentHolder.approveBlock.setVisibility(View.GONE);
        }
        // Delete is offered only to the logged-in author, and not when the channel id is 6.
        boolean showDelete = environment.getChannelId() != 6
                && loginSession.isLogin()
                && comment.userId == loginSession.getUserId();

        // The menu icon is always visible; it offers report to everyone and delete when showDelete
        // is true.
        commentHolder.spamIcon.setVisibility(View.VISIBLE);
        commentHolder.spamIcon.setOnClickListener(new CommentActionListener(this, comment, showDelete));

        setVipBadge(user, commentHolder.vipIcon);
    }

    /**
     * Vip types 1 and 3 share one badge and 2 has another; any other type hides it. A null user or
     * view leaves the badge untouched.
     */
    public static void setVipBadge(User user, ImageView vipBadge) {
        if (user == null || vipBadge == null) {
            return;
        }
        if (user.getVipType() == 1 || user.getVipType() == 3) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setBackgroundResource(R.drawable.personal_authentication);
        } else if (user.getVipType() == 2) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setBackgroundResource(R.drawable.institu_accreditation);
        } else {
            vipBadge.setVisibility(View.GONE);
        }
    }
}
