package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.model.User;
import com.drarevel.android.common.view.author.AuthorImageView;
import com.drarevel.android.common.view.author.AuthorNameView;
import com.drarevel.android.data.mediumstudio.moviedetail.model.DoSpamReportResult;
import com.drarevel.android.data.mediumstudio.shortcomment.EditShortCommentResult;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.EditShortCommentUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.SpamReportUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieCommentApproveBlock;
import com.drarevel.android.presentation.mediumstudio.utils.CommentActions;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.SnackbarUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * A list row that renders one MovieComment. As an Action1 it can be fed comments directly, and
 * each call rebinds the data, the row's click handlers and its tag.
 */
public class ShortCommentView extends LinearLayout implements Action1<MovieComment> {

    public ViewHolder holder;

    public ILoginSession loginSession;

    public IEnvironment environment;

    /**
     * Movie id handed to the approve block. The row and reply clicks use comment.movieId instead.
     */
    public long movieId;

    /**
     * Row position sent with every analytics event from this row. It stays 0 unless setIndex is
     * called.
     */
    public int index;

    /**
     * Inflation and service lookup happen here, so the holder is filled before the first call().
     */
    public ShortCommentView(Context context) {
        super(context);
        initView();
    }

    // Accessors used by the comment action listener and its runnables
    public static int getIndex(ShortCommentView view) {
        return view.index;
    }

    public static long getMovieId(ShortCommentView view) {
        return view.movieId;
    }

    public static void reportComment(ShortCommentView view, MovieComment comment) {
        view.reportComment(comment);
    }

    public static void deleteMyComment(ShortCommentView view, MovieComment comment) {
        view.deleteMyComment(comment);
    }

    /**
     * Inflates the row layout into this view, caches its children in holder and loads the services
     * that fillViews reads.
     */
    public final void initView() {
        // Alpha is zero, so the parent's background shows through.
        setBackgroundColor(0x00FFFFFF);
        inflate(getContext(), R.layout.movie_detail_comment_list_item, this);
        holder = new ViewHolder();
        holder.avatarView = (AuthorImageView) findViewById(R.id.pic);
        holder.userNameView = (AuthorNameView) findViewById(R.id.user);
        holder.vipIconView = (ImageView) findViewById(R.id.vipinfo);
        holder.ratingBar = (RatingBar) findViewById(R.id.score);
        holder.noScoreView = (TextView) findViewById(R.id.no_score);
        holder.spamIconView = (ImageView) findViewById(R.id.iv_spam);
        holder.buyLogoView = (TextView) findViewById(R.id.buy_logo);
        holder.itemLineView = findViewById(R.id.item_line);
        holder.dateView = (TextView) findViewById(R.id.date);
        holder.ipLocationView = (TextView) findViewById(R.id.ip_local);
        holder.scoreDigitalView = (TextView) findViewById(R.id.score_digital);
        // The font is read from assets on every construction, so the asset must ship under this
        // exact name.
        holder.scoreDigitalView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Wish_Score.TTF"));
        holder.scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
        holder.movieInfoLayout = findViewById(R.id.ll_movie_info);
        holder.movieCategoryView = (TextView) findViewById(R.id.tv_movie_category);
        holder.movieSourceView = (TextView) findViewById(R.id.tv_movie_source_dur);
        holder.movieNameView = (TextView) findViewById(R.id.tv_movie_name);
        holder.movieImageView = (ImageView) findViewById(R.id.iv_movie_image);
        holder.contentView = (TextView) findViewById(R.id.comment);
        holder.approveBlock = (MovieCommentApproveBlock) findViewById(R.id.approve);
        holder.replyView = (TextView) findViewById(R.id.tv_post_reply);

        // This row always shows its divider and never the movie info block.
        holder.itemLineView.setVisibility(View.VISIBLE);
        holder.movieInfoLayout.setVisibility(View.GONE);

        // fillViews dereferences loginSession and environment for every comment, so both must be
        // loaded before binding.
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        MediumRouter router = ProviderLoader.load(getContext(), MediumRouter.class);
        environment = ProviderLoader.load(getContext(), IEnvironment.class);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Shows or hides the purchase tag. Nothing happens when the layout lacks that view.
     */
    public final void setTagVisible(boolean visible) {
        if (holder.buyLogoView != null) {
            holder.buyLogoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the comment text and at most one tag. Tag 3 wins over tag 4 when both are present, and
     * with neither the tag is hidden. A null comment changes nothing.
     */
    public void bindTags(MovieComment comment) {
        if (comment == null) return;
        // Null or empty content leaves whatever text the view already holds.
        if (holder.contentView != null && !TextUtils.isEmpty(comment.content)) {
            holder.contentView.setText(comment.content);
        }
        boolean flag = true;
        if (comment.hasFixTag(3)) {
            holder.buyLogoView.setText(getContext().getText(R.string.text_on_demand));
            holder.buyLogoView.setBackgroundResource(R.drawable.shape_solid_rectangle_orange_corner_1);
            holder.buyLogoView.setTextColor(getContext().getResources().getColor(R.color.hex_faaf00));
        } else if (comment.hasFixTag(4)) {
            holder.buyLogoView.setText(getContext().getText(R.string.text_buy));
            holder.buyLogoView.setBackgroundResource(R.drawable.shape_solid_rectangle_blue_corner_1);
            holder.buyLogoView.setTextColor(getContext().getResources().getColor(R.color.hex_7ab5e0));
        } else {
            flag = false;
        }
        setTagVisible(flag);
    }

    /**
     * Types 1 and 3 share one badge, type 2 has its own, and any other type hides the view.
     * Nothing changes when either argument is null.
     */
    public static void setVipBadge(User user, ImageView view) {
        if (user != null && view != null) {
            if (user.getVipType() == 1 || user.getVipType() == 3) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.personal_authentication);
            } else if (user.getVipType() == 2) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.institu_accreditation);
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void call(final MovieComment comment) {
        bindComment(comment);
        this.setOnClickListener(itemClickListener);
        this.setOnLongClickListener(longClickListener);
        this.setTag(comment);
    }

    /**
     * Opens the detail page for the comment stored as this view's tag. It depends on call() having
     * set that tag.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MovieComment comment = (MovieComment) view.getTag();
            Map<String, String> map = new HashMap<>();
            map.put("movieId", comment.movieId + "");
            map.put("commentId", comment.id + "");
            map.put("index", ShortCommentView.this.index + "");
            ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_wwu7bzgs", map);
            MYShortCommentDetailActivity.start(getContext(), comment.movieId, comment.id, comment.userId, false);
        }
    };

    /**
     * Shows a copy menu for the comment text. Returning true consumes the long press, so no click
     * follows it.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            if (view.getTag() != null) {
                MovieComment comment = (MovieComment) view.getTag();
                CommentActions.showCopyMenu(view.getContext(), comment.content, "movieComment");
            }
            return true;
        }
    };

    /**
     * Rebinds the row for one comment. Score, reply and approve parts are each set visible or gone
     * on every call.
     */
    public final void fillViews(final MovieComment comment) {
        final boolean isShowCommentMenu;
        // A minimal user built from the comment's own fields, used only for the VIP badge.
        User user = User.createFlyWeightUser(comment.userId, comment.avatarUrl, comment.vipType, comment.vipInfo);

        holder.avatarView.setAuthorData(comment.userId, comment.userLevel, comment.avatarUrl, 1);
        String nick = comment.nick;
        // The nickname passes through the phone-number mask before display.
        holder.userNameView.setAuthorName(CommentActions.maskPhoneNumberIfValid(nick), 0);

        // The bar shows half the score: 8 fills 4 stars and 7 fills 3.5, while the digits show the
        // raw score. Zero or below counts as unrated.
        if (comment.score > 0) {
            holder.ratingBar.setRating((float) comment.score / 2.0F);
            holder.scoreDigitalView.setText(String.valueOf(comment.score));
            holder.scoreLayout.setVisibility(VISIBLE);
            holder.ratingBar.setVisibility(VISIBLE);
            holder.noScoreView.setVisibility(GONE);
        } else {
            holder.scoreLayout.setVisibility(GONE);
            holder.ratingBar.setVisibility(GONE);
            holder.noScoreView.setVisibility(VISIBLE);
        }

        bindTags(comment);
        holder.dateView.setText(CommentActions.formatRelativeTime(Long.valueOf(comment.time)));
        holder.ipLocationView.setText(comment.ipLocName);
        String reply = "";
        // A nonzero reply count replaces the plain reply label.
        if (comment.replyCount != 0) {
            reply = comment.replyCount + "";
        } else {
            reply = "回复";
        }
        holder.replyView.setText(reply);

        // Only comments that allow replies get the reply button. It opens the same detail page as
        // a row click but logs a different event.
        if (comment.supportComment) {
            holder.replyView.setVisibility(VISIBLE);
            holder.replyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("movieId", comment.movieId + "");
                    map.put("commentId", comment.id + "");
                    map.put("index", ShortCommentView.this.index + "");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_zhip4xcs", map);
                    MYShortCommentDetailActivity.start(getContext(), comment.movieId,
                            comment.id, comment.userId, false);
                }
            });
        } else {
            holder.replyView.setVisibility(GONE);
        }

        // 赞
        if (comment.supportLike) {
            // The approve block gets the movie id set through setMovieId, not comment.movieId. Its
            // ids and listener are set before the initial count and liked state are pushed.
            holder.approveBlock.setVisibility(VISIBLE);
            holder.approveBlock.setMovieCommentId(comment.id);
            holder.approveBlock.setMovieId(movieId);
            holder.approveBlock.approveListener = new MovieCommentApproveBlock.ApproveListener() {
                @Override
                public void onApproveChanged(boolean isApprove) {
                    Map<String, String> map = new HashMap<>();
                    map.put("movieId", comment.movieId + "");
                    map.put("commentId", comment.id + "");
                    map.put("index", ShortCommentView.this.index + "");
                    ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_1jt96cou", map);
                }
            };
            holder.approveBlock.call(new MovieCommentApproveBlock.ApproveState(comment.upCount, comment.likedByCurrentUser));
        } else {
            holder.approveBlock.setVisibility(GONE);
        }

        // 操作
        isShowCommentMenu = (environment.getChannelId() != 6
                && loginSession.isLogin()
                && comment.userId == loginSession.getUserId());

        // The menu icon is always shown. isShowCommentMenu is true only for a logged-in author
        // outside channel 6, and it is forwarded as isMine.
        holder.spamIconView.setVisibility(View.VISIBLE);
        holder.spamIconView.setOnClickListener(new CommentActionListener(this, comment, isShowCommentMenu));

        setVipBadge(user, holder.vipIconView);
    }

    public final void bindComment(MovieComment comment) {
        fillViews(comment);
    }

    /**
     * Returns this so it can be chained when the row is built.
     */
    public ShortCommentView setMovieId(long movieId) {
        this.movieId = movieId;
        return this;
    }

    /**
     * Sends a delete request for the comment. On success it broadcasts delete_my_short_comment
     * locally with the comment id. This view itself is left unchanged, and removal is up to the
     * broadcast's receivers.
     */
    public final void deleteMyComment(final MovieComment comment) {
        EditShortCommentUseCase editShortCommentUseCase = new EditShortCommentUseCase(
                AppSchedulerProvider.INSTANCE,
                ShortCommentRepositoryFactory.getShortCommentRepository(getContext()));
        ShortCommentRepository.EditCommentRequest deleteRequest = new ShortCommentRepository.EditCommentRequest();
        deleteRequest.commentId = comment.id;
        RequestParams<ShortCommentRepository.EditCommentRequest> requestParams = new RequestParams<>(deleteRequest);
        editShortCommentUseCase.execute2(requestParams).subscribe(RxObservers.<EditShortCommentResult>toObserver(new Action1<EditShortCommentResult>() {
            @Override
            public void call(EditShortCommentResult editShortCommentResult) {
                Intent intent = new Intent();
                intent.setAction("delete_my_short_comment");
                intent.putExtra("comment_id", comment.id);
                LocalBroadcastManager.getInstance(ShortCommentView.this.getContext()).sendBroadcast(intent);
            }
        }));
    }

    /**
     * Reports the comment with ForceNetWork, so the cache is never used. Logged-out users get a
     * hint and the login flow instead, and nothing here resumes the report after login.
     */
    public final void reportComment(final MovieComment comment) {
        if (loginSession.isLogin()) {
            SpamReportUseCase spamReportUseCase = new SpamReportUseCase(AppSchedulerProvider.INSTANCE,
                    MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()));

            MovieDetailRepository.SpamReportRequest spamReportRequest = new MovieDetailRepository.SpamReportRequest();
            spamReportRequest.commentId = comment.id;
            RequestParams<MovieDetailRepository.SpamReportRequest> spamReportRequestRequestParams =
                    new RequestParams<MovieDetailRepository.SpamReportRequest>(CachePolicy2.ForceNetWork, spamReportRequest, new PageCursor());

            spamReportUseCase.execute2(spamReportRequestRequestParams).subscribe(RxObservers.<DoSpamReportResult>toObserver(new Action1<DoSpamReportResult>() {
                @Override
                public void call(DoSpamReportResult doSpamReportResult) {
                    Toast.makeText(ShortCommentView.this.getContext(),"感谢您的支持！我们会尽快处理您的举报",Toast.LENGTH_SHORT).show();
                }
            }));
        } else {
            SnackbarUtils.showMessage(getContext(), "登录之后才能举报");
            loginSession.login(getContext(), null);
        }
    }

    /**
     * Child views found once in initView, so binding needs no repeated lookups.
     */
    public class ViewHolder {
        public AuthorImageView avatarView;

        public AuthorNameView userNameView;

        public ImageView vipIconView;

        public RatingBar ratingBar;

        public TextView noScoreView;

        public ImageView spamIconView;

        public TextView buyLogoView;

        public TextView dateView;

        public TextView ipLocationView;

        public TextView scoreDigitalView;

        public View movieInfoLayout;

        public TextView movieCategoryView;

        public TextView movieSourceView;

        public TextView movieNameView;

        public ImageView movieImageView;

        public TextView contentView;

        public MovieCommentApproveBlock approveBlock;

        public TextView replyView;

        public LinearLayout scoreLayout;

        public View itemLineView;
    }

}
