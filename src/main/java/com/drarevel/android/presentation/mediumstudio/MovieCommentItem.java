package com.drarevel.android.presentation.mediumstudio;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.author.AuthorImageView;
import com.drarevel.android.common.view.author.AuthorNameView;

/**
 * 电影详情评论item
 *
 */
public class MovieCommentItem extends BaseMovieItem implements View.OnClickListener {

    public boolean showLine = true;

    /**
     * Leaves movieId at 0, so the name, VIP and buy-logo clicks are not wired.
     */
    public MovieCommentItem(@NonNull Context context) {
        super(context);
    }

    public MovieCommentItem(Context context, long movieId, String condition) {
        super(context, movieId, condition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_detail_comment_list_item;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    /**
     * Returns null before bindViews has run.
     */
    public CommentHolder getCommentHolder() {
        return (CommentHolder) holder;
    }

    @Override
    public void bindViews(View view) {
        // Holder is created before super.bindViews, which returns early on a null holder and fills
        // the shared fields.
        holder = new CommentHolder(view);
        ((CommentHolder) holder).avatar = (AuthorImageView) view.findViewById(R.id.pic);
        ((CommentHolder) holder).userName = (AuthorNameView) view.findViewById(R.id.user);
        ((CommentHolder) holder).vipIcon = (ImageView) view.findViewById(R.id.vipinfo);
        ((CommentHolder) holder).scoreBar = (RatingBar) view.findViewById(R.id.score);
        ((CommentHolder) holder).noScore = (TextView) view.findViewById(R.id.no_score);
        ((CommentHolder) holder).spamIcon = (ImageView) view.findViewById(R.id.iv_spam);
        ((CommentHolder) holder).buyLogo = (TextView) view.findViewById(R.id.buy_logo);
        ((CommentHolder) holder).divider = view.findViewById(R.id.item_line);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        ((CommentHolder) holder).ipLocal = (TextView) view.findViewById(R.id.ip_local);
        ((CommentHolder) holder).scoreDigital = (TextView) view.findViewById(R.id.score_digital);
        ((CommentHolder) holder).scoreDigital.setTypeface(Typeface.createFromAsset(context.getAssets(), "Wish_Score.TTF"));

        ((CommentHolder) holder).scoreLayout = (LinearLayout) view.findViewById(R.id.ll_score);

        // Clicks go to this item's onClick, inherited empty from BaseMovieItem.
        if (movieId > 0) {
            ((CommentHolder) holder).userName.setOnClickListener(this);
            ((CommentHolder) holder).vipIcon.setOnClickListener(this);
            ((CommentHolder) holder).buyLogo.setOnClickListener(this);
        }

        // showLine is read only here, so call setShowLine before inflating. INVISIBLE keeps the
        // divider's space.
        if (showLine) {
            ((CommentHolder) holder).divider.setVisibility(View.VISIBLE);
        } else {
            ((CommentHolder) holder).divider.setVisibility(View.INVISIBLE);
        }

        // Runs last so the base lookups and the visibility update see the CommentHolder.
        super.bindViews(view);
    }

    /**
     * Requires holder to be a bound CommentHolder.
     */
    public final void setActionVisible(boolean visible) {
        if (((CommentHolder) holder).buyLogo != null) {
            ((CommentHolder) holder).buyLogo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void bindComment(MovieComment comment) {
        if (comment == null) {
            return;
        }

        // Empty content leaves the previous text in place.
        if (holder.commentView != null && !TextUtils.isEmpty(comment.content)) {
            holder.commentView.setText(comment.content);
        }
        boolean bNeedShowAction = false;

        // Tag 3 is checked first, so it wins when both are set; with neither, the logo is hidden.
        if (comment.hasFixTag(3)) {
            ((CommentHolder) holder).buyLogo.setText(context.getText(R.string.text_on_demand));
            ((CommentHolder) holder).buyLogo.setBackgroundResource(R.drawable.shape_solid_rectangle_orange_corner_1);
            ((CommentHolder) holder).buyLogo.setTextColor(context.getResources().getColor(R.color.hex_faaf00));
            bNeedShowAction = true;
        } else if (comment.hasFixTag(4)) {
            ((CommentHolder) holder).buyLogo.setText(context.getText(R.string.text_buy));
            ((CommentHolder) holder).buyLogo.setBackgroundResource(R.drawable.shape_solid_rectangle_blue_corner_1);
            ((CommentHolder) holder).buyLogo.setTextColor(context.getResources().getColor(R.color.hex_7ab5e0));
            bNeedShowAction = true;
        }
        setActionVisible(bNeedShowAction);
    }


    /**
     * No-op before binding; longer text ends with an ellipsis.
     */
    public void setContentMaxLines(int maxLines) {
        if (holder == null || holder.commentView == null) {
            return;
        }
        holder.commentView.setMaxLines(maxLines);
        holder.commentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public class CommentHolder extends BaseMovieItem.ItemHolder {
        public AuthorImageView avatar;
        public AuthorNameView userName;
        public RatingBar scoreBar;
        public LinearLayout scoreLayout;
        public ImageView spamIcon;
        public View divider;
        public ImageView vipIcon;
        public TextView buyLogo;
        public TextView noScore;
        public TextView scoreDigital;
        public TextView ipLocal;

        public CommentHolder(View root) {
            super(root);
        }
    }
}
