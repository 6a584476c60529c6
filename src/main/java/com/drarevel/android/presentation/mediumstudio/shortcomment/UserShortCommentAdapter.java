/*
 * Adapter for a list of the user's short comments. createItemView inflates one row layout for
 * every view type. bindItemView fills the score, text, date, reply count, approve block and linked
 * movie, and attaches click handlers that log an analytics event and open the comment detail or
 * movie detail screen. Deleting runs from the spam icon's popup list to the confirmation dialog in
 * showDeleteDialog and ends in deleteListener.
 */
package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drarevel.android.common.view.PopupListDialog;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.data.mediumstudio.shortcomment.UserShortComment;
import com.drarevel.android.data.mediumstudio.shortcomment.UserShortCommentRelativeMovie;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.MovieCommentApproveBlock;
import com.drarevel.android.presentation.mediumstudio.utils.ImageLoadUtils;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the current user's short comments into list rows, each paired with the movie it belongs
 * to.
 */
public class UserShortCommentAdapter extends HeaderFooterAdapter<UserShortComment> {

    /**
     * Loaded once per adapter through ProviderLoader. It builds the movie detail intent when the
     * movie block is tapped.
     */
    public MediumRouter router;
    /**
     * Set by the owner. If it is null, confirming a delete does nothing.
     */
    public OnDeleteListener deleteListener;

    public UserShortCommentAdapter(Context context) {
        super(context);
        router = ProviderLoader.load(context, MediumRouter.class);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout.
        return inflater.inflate(R.layout.user_movie_comment_item, parent, false);
    }

    /**
     * Shows a confirmation dialog for one comment. Only the "删除" action forwards the comment to
     * deleteListener. "取消" has no listener, so it just closes the dialog.
     */
    public final void showDeleteDialog(final UserShortComment comment) {
        // Built with the adapter's context, so that context must be able to show a dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("是否确认删除？");
        builder.setMessage("你的评分和评论都将被删除");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (deleteListener != null) {
                    // The comment is the one captured when the dialog was opened, not whatever row
                    // is at that position now.
                    deleteListener.onDelete(comment);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void bindItemView(final AdapterViewHolder holder, final int position) {
        final UserShortComment item = getItem(position);
        // scoreView is fetched only to set its font; the score text is set through the holder
        // below.
        TextView scoreView = holder.findViewById(R.id.tv_score_value);
        // The score font is loaded from the app assets on each bind and applied before the rated
        // check, so unrated rows get it too.
        Typeface tf_num = Typeface.createFromAsset(context.getAssets(), "Wish_Score.TTF");
        scoreView.setTypeface(tf_num);

        // A score of zero or less counts as unrated. The score row is then hidden.
        if (item.score > 0) {
            holder.setMargin(R.id.ll_score, 0);
            RatingBar bar = holder.findViewById(R.id.rb_score);
            // Casting before dividing keeps half values: a score of 7 shows 3.5 on the bar, not 3.
            bar.setRating((float) item.score / 2);
            holder.setText(R.id.tv_score_value, DateUtils.trimTrailingZeros(String.valueOf(item.score)));
            holder.setText(R.id.tv_score_name, context.getString(R.string.mine_movie_comment_score, MovieScoreUtils.getRateRangeText(context, item.score)));
        } else {
            holder.setMargin(R.id.ll_score, 8);
        }

        // TextUtils.isEmpty treats null and an empty string alike, so both take this branch.
        if (TextUtils.isEmpty(item.content)) {
            holder.setMargin(R.id.tv_content, 8);
        } else {
            holder.setMargin(R.id.tv_content, 0);
            holder.setText(R.id.tv_content, item.content);
        }

        // String concatenation never yields an empty string here, so this branch runs on every
        // bind.
        if (!TextUtils.isEmpty("" + item.time)) {
            holder.setText(R.id.tv_date, DateUtils.formatRelativeDateTime(item.time));
        }
        holder.setText(R.id.tv_ip_local, item.ipLocName);

        // With no replies, the reply label text is shown instead of "0".
        holder.setText(R.id.tv_post_reply, item.replyCount == 0 ?
                context.getString(R.string.reply) : String.valueOf(item.replyCount));
        holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MYShortCommentDetailActivity.start(context, item.movieId, item.id, item.userId, true);
            }
        });

        MovieCommentApproveBlock approveBlock = holder.findViewById(R.id.approve);
        approveBlock.setMovieCommentId(item.id);
        approveBlock.setMovieId(item.movieId);

        // Seeds the block with the server's count and the current user's state before the listener
        // is attached.
        approveBlock.call(new MovieCommentApproveBlock.ApproveState(item.upCount, item.likedByCurrentUser));
        // The listener is replaced on each bind, so a recycled row reports for the comment now
        // bound to it.
        approveBlock.approveListener = new MovieCommentApproveBlock.ApproveListener() {
            @Override
            public void onApproveChanged(boolean isApproveRequest) {
                // The three logged click events share these keys: type fixed to "movie", the
                // comment id and the bound position. They differ only in event id.
                Map<String, String> labD5OpenActivityClick = new HashMap<>();
                labD5OpenActivityClick.put("type", "movie");

                labD5OpenActivityClick.put("commentId", "" + item.id);
                // This is the adapter position at the time the row was bound.
                labD5OpenActivityClick.put("index", "" + position);

                // The analytics client is looked up through ProviderLoader on each click rather
                // than kept in a field.
                IAnalyseClient iAnalyseClient = ProviderLoader.load(context, IAnalyseClient.class);
                iAnalyseClient.logMge("b_sawcif50", labD5OpenActivityClick);
            }
        };
        // When the comment has no movie, the whole movie section is skipped, including the reply
        // visibility below.
        final UserShortCommentRelativeMovie movie = item.movie;
        if (movie != null) {
            // Loaded on each bind. It also supplies the placeholder drawable used when there is no
            // image.
            ImageLoader image = ProviderLoader.load(context, ImageLoader.class);
            ImageView posterView = holder.findViewById(R.id.iv_movie_image);
            // An empty image URL shows the loader's placeholder, so the poster of a recycled row
            // is replaced.
            if (!TextUtils.isEmpty(movie.img)) {
                ImageLoadUtils.loadImageSized(image, posterView, ImageUrlUtils.toWebpUrl(movie.img));
            } else {
                posterView.setImageDrawable(image.getLoadingPlaceHolder());
            }
            holder.setText(R.id.tv_movie_name, movie.name);
            // cat and src must not be null here. Commas become spaces, so "a,b" shows as "a b".
            holder.setText(R.id.tv_movie_category, movie.cat.replace(",", " "));
            // dur goes into the format string as it is; only src has its commas replaced.
            holder.setText(R.id.tv_movie_source_dur, context.getString(R.string.mine_movie_comment_source_duration,
                    movie.src.replace(",", " "), movie.dur));

            holder.setOnClickListener(R.id.rl_movie, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediumRouter.MovieDetailParams p = new MediumRouter.MovieDetailParams();
                    p.movieName = movie.name;
                    p.movieId = movie.id;
                    // Opens the movie by the id and name of this row's movie, using the router
                    // built in the constructor.
                    ActivityLauncher.startActivitySafely(context, router.movieDetail(p));
                }
            });
            // Only reached when a movie is present.
            if (item.supportComment) {
                holder.setMargin(R.id.tv_post_reply, 0);
            } else {
                holder.setMargin(R.id.tv_post_reply, 8);
            }
        }
        // Opens the same detail screen as ll_content, but this path also logs a click event first.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> labD5OpenActivityClick = new HashMap<>();
                labD5OpenActivityClick.put("type", "movie");

                labD5OpenActivityClick.put("commentId", "" + item.id);
                labD5OpenActivityClick.put("index", "" + position);

                IAnalyseClient iAnalyseClient = ProviderLoader.load(context, IAnalyseClient.class);
                iAnalyseClient.logMge("b_ft6bxfgg", labD5OpenActivityClick);
                // The event is logged before the detail screen is started.
                MYShortCommentDetailActivity.start(context, item.movieId, item.id, item.userId, true);
            }
        });
        // Logs its own event, then opens the same detail screen as the row.
        holder.findViewById(R.id.tv_post_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> labD5OpenActivityClick = new HashMap<>();
                labD5OpenActivityClick.put("type", "movie");

                labD5OpenActivityClick.put("commentId", "" + item.id);
                labD5OpenActivityClick.put("index", "" + position);

                IAnalyseClient iAnalyseClient = ProviderLoader.load(context, IAnalyseClient.class);
                iAnalyseClient.logMge("b_rpfsr3fd", labD5OpenActivityClick);
                MYShortCommentDetailActivity.start(context, item.movieId, item.id, item.userId, true);
            }
        });

        // The spam icon is hidden on every bind. Its listener is still attached and opens the
        // delete popup for this item whenever the icon is shown.
        holder.findViewById(R.id.iv_spam).setVisibility(View.GONE);
        holder.findViewById(R.id.iv_spam).setOnClickListener(new DeleteClickListener(item));
    }

    /**
     * Receives a comment only after the user confirms in showDeleteDialog.
     */
    public interface OnDeleteListener {
        void onDelete(final UserShortComment comment);
    }

    /**
     * Opens a popup list built from R.array.delete for one comment.
     */
    public class DeleteClickListener implements View.OnClickListener {

        private final UserShortComment comment;

        public DeleteClickListener(UserShortComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            String[] array = context.getResources().getStringArray(R.array.delete);
            PopupListDialog popupListDialog = new PopupListDialog(context, array);
            popupListDialog.setOnItemClickListener(new DeleteItemClickListener(popupListDialog));
            popupListDialog.show();
        }

        /**
         * An inner class, so it reaches the enclosing listener's comment and the adapter's
         * showDeleteDialog.
         */
        public class DeleteItemClickListener implements AdapterView.OnItemClickListener {

            /**
             * Kept so the popup it was set on can be dismissed.
             */
            private final PopupListDialog dialog;

            public DeleteItemClickListener(PopupListDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whichever entry is tapped, the popup closes first and the confirmation dialog
                // opens for this listener's comment; the position is not read.
                dialog.dismiss();
                showDeleteDialog(comment);
            }
        }

    }

}
