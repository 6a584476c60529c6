package com.calrevex.activity.search.adapter.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Movie;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calrevex.util.MovieIconHelper;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.views.MovieTitleView;
import com.calbefen.view.ScoreView;
import com.meituan.android.movie.tradebase.route.RouteIntents;

/**
 * Binds one movie search result. sellstate decides whether the row shows a score or a want count.
 */
public class SearchMovieViewHolder extends ClickBaseViewHolder<Movie> {

    /**
     * The sellstate codes compared in resetView are "3" for on sale and "4" for presale.
     */
    public static final int TEXT_SIZE = 13;
    public static final String ON_SELL = "3";
    public static final String PER_SELL = "4";
    public ImageView mLogo;
    public ScoreView mScore;
    public MovieTitleView mTextImg;
    public TextView mActor;
    public TextView mBtnBuy;
    public TextView mMsgCount;
    public TextView mTvNoScore;


    public SearchMovieViewHolder(View itemView) {
        super(itemView);
        mLogo = itemView.findViewById(R.id.iv_drama_search);
        mScore = itemView.findViewById(R.id.search_drama_score);
        mTextImg = itemView.findViewById(R.id.tv_drama_title);
        mActor = itemView.findViewById(R.id.tv_search_drama_actor);
        mMsgCount = itemView.findViewById(R.id.tv_count);
        mBtnBuy = itemView.findViewById(R.id.tv_sell_state);
        mTvNoScore = itemView.findViewById(R.id.search_movie_no_score);
    }

    public String mType;

    public SearchMovieViewHolder setType(String type) {
        this.mType = type;
        return this;
    }

    /**
     * Returns null for null or empty input. Otherwise it trims the text and removes only the
     * literal <em> and </em> tags; neither pattern holds regex metacharacters.
     */
    public String removeHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        text = text.trim().replaceAll("</em>", "");
        text = text.replaceAll("<em>", "");
        return text;
    }

    /**
     * Only the exact string "0.0" counts as no score. Any other value, null included, is passed to
     * the score view unchanged.
     */
    private void generalMark(String markCount) {
        if ("0.0".equalsIgnoreCase(markCount)) {
            mTvNoScore.setVisibility(View.VISIBLE);
            mScore.setVisibility(View.GONE);
        } else {
            mScore.setVisibility(View.VISIBLE);
            mScore.setText(markCount);
            mTvNoScore.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the stripped name back into the model. A second pass changes nothing because the tags
     * are already gone.
     */
    private void initNameAndIcon(Movie item) {
        item.moviename = removeHtml(item.moviename);
        mTextImg.fillMoveData(item, mText);
        mTextImg.setTitleColor(mContext.getResources().getColor(R.color.show_confirm_phone_number));
        mTextImg.setTitleSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
    }

    /**
     * Opens the cinema list when the movie has plays or does not support presell. A presell-only
     * movie with no plays does nothing. A non-numeric movieid also makes the tap do nothing.
     */
    private void jumpToBuyTicket(Movie movie) {
        if (movie.hasPlays() || !movie.supportPresell()) {
            try {
                mContext.startActivity(RouteIntents.movieCinemaListIntent(Long.parseLong(movie.movieid)));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Counts below 10, or an empty count, hide both views. Otherwise the no-score view is reused
     * to show the formatted want count, and the score stays hidden.
     */
    private void wantCount(Movie item) {
        if (TextUtils.isEmpty(item.xiangkan) || Integer.parseInt(item.xiangkan) < 10) {
            mScore.setVisibility(View.GONE);
            mTvNoScore.setVisibility(View.GONE);
        } else {
            mTvNoScore.setText(MovieIconHelper.formatWantCount(item.xiangkan));
            mTvNoScore.setVisibility(View.VISIBLE);
            mScore.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetView(Movie data) {
        // Resets to the default image first, so a reused row never keeps the previous poster while
        // loading or when logo is empty.
        mLogo.setImageResource(R.drawable.default_img);
        if (StringUtils.isNotEmpty(data.logo)) {
            PosterImageLoader.getInstance().loadWithKey(data.logo, PosterSizeSelector.selectSize(false),mLogo, R.drawable.default_img);
        }
        // content takes precedence. Otherwise director and actors are joined with slashes turned
        // into spaces: director "A/B" and actors "C/D" give "A B | C D". Both model fields are
        // overwritten with the stripped text.
        if (!TextUtils.isEmpty(data.content)) {
            mActor.setText(data.content);
        } else if (StringUtils.isNotEmpty(data.actors) && StringUtils.isNotEmpty(data.director)) {
            data.actors = removeHtml(data.actors);
            data.director = removeHtml(data.director).replaceAll("/", " ");
            String actor = data.director + " | " + data.actors.replaceAll("/", " ");
            if (StringUtils.isNotEmpty(mText)) {
                mActor.setText(StringUtils.highlight(actor, mText));
            } else {
                mActor.setText(actor);
            }
        }
        mMsgCount.setVisibility(View.GONE);
        initNameAndIcon(data);
        // Presale rows show the want count. On-sale and other states show the score. The buy click
        // is wired only when sellstate is non-empty.
        if (StringUtils.isNotEmpty(data.sellstate)) {
            if (data.sellstate.equals(PER_SELL)) {
                mBtnBuy.setText(mContext.getString(R.string.pre_sell));
                mBtnBuy.setBackgroundResource(R.drawable.shape_search_drama_presell_ticket);
                mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.hot_show_pre_color));
                mBtnBuy.setVisibility(View.VISIBLE);
                wantCount(data);
            } else if (data.sellstate.equals(ON_SELL)) {
                mBtnBuy.setVisibility(View.VISIBLE);
                mBtnBuy.setText(mContext.getString(R.string.on_sell));
                mBtnBuy.setBackgroundResource(R.drawable.shape_search_drama_sell_ticket);
                mBtnBuy.setTextColor(mContext.getResources().getColor(R.color.indicator_home_selected));
                generalMark(data.movieScore);
            } else {
                mBtnBuy.setVisibility(View.GONE);
                generalMark(data.movieScore);
            }
            mBtnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while isDebounced() returns true.
                    if (!ToastLocationUtils.isDebounced()) {
                        jumpToBuyTicket(data);
                    }
                }
            });
        } else {
            mBtnBuy.setVisibility(View.GONE);
            mBtnBuy.setOnClickListener(null);
            mScore.setVisibility(View.GONE);
            mTvNoScore.setVisibility(View.GONE);
        }
    }

}
