package com.drarevel.android.presentation.search.blocks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.RoundImageView;
import com.drarevel.android.data.mediumstudio.moviedetail.MovieDetailDataRepository;
import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.domain.search.vertical.MovieWishUseCase;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchFragment;
import com.drarevel.android.presentation.search.adapter.DataChangeListener;
import com.drarevel.android.presentation.search.adapter.ListItemView;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.presentation.utils.NetworkUtils;
import com.drarevel.android.presentation.utils.SpannableUtils;
import com.drarevel.android.presentation.utils.WishStateCallback;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.presentation.view.ActionMovieSellWishView1;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Search result row for one movie, with poster, score or wish count, type line, names, action
 * button and an optional rank badge.
 */
public class MovieItemView extends LinearLayout implements ListItemView<Movie> {
    public ImageLoader imageLoader;
    public RoundImageView posterView;
    public TextView titleView, typeView, timeView;
    public ActionMovieSellWishView1 actionView;
    public TextView scoreView, smallTagView, scoreUnitView;
    public MovieWishUseCase wishService;
    public DisplayUtils dimens;
    public Movie movie;
    public DataChangeListener listener;
    public ILoginSession loginSession;
    /**
     * Keyed by adapter position, not by movie. The entry is cleared on every bind, so it holds
     * the drawable of the movie currently bound at that position.
     */
    public SparseArray<Drawable> tagDrawables = new SparseArray<Drawable>();
    public String keyword;
    public int position;
    public boolean showRank = false;
    public TextView rankView;
    public LinearLayout tvTextLayout;
    public TextView tvTextView;
    public View tvLineView;
    public TextView englishNameView;
    public TextView aliasView;

    public MovieItemView(Context context) {
        this(context, null);
    }

    public MovieItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initServices();
        initViews();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistory.getInstance(getContext()).addKeyword(keyword);
                SearchRouter searchRouter = ProviderLoader.load(getContext(),SearchRouter.class);
                if (movie != null && searchRouter != null) {
                    // The cast requires an Activity context; any other Context throws
                    // ClassCastException.
                    IntentUtils.startActivity((Activity)MovieItemView.this.getContext(), searchRouter.movieDetail(movie.getId()));
                    Map<String, Object> labMap = new HashMap<>();
                    labMap.put("type", VerticalSearchRepository.VerticalSearchExtp.getTypeName(0));
                    labMap.put("index", position);
                    SearchFragment.trackEvent(getContext(), "b_sdzxd2kz", "c_j12hn5s3", labMap);
                }
            }
        });


    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_bank_list_item, this);
        setBackground(getResources().getDrawable(R.drawable.movie_list_item_selector));
        posterView = (RoundImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        scoreView = (TextView) findViewById(R.id.stress);
        scoreUnitView = (TextView) findViewById(R.id.stress_goal);
        typeView = (TextView) findViewById(R.id.type);
        timeView = (TextView) findViewById(R.id.time);
        smallTagView = (TextView) findViewById(R.id.small);
        englishNameView = (TextView) findViewById(R.id.english_name);
        aliasView = (TextView) findViewById(R.id.alias_name);
        actionView = (ActionMovieSellWishView1) findViewById(R.id.action);
        rankView = (TextView) findViewById(R.id.hot_top);
        tvTextLayout = (LinearLayout) findViewById(R.id.tv_text_ll);
        tvTextView = (TextView) findViewById(R.id.tv_text);
        tvLineView = findViewById(R.id.tv_line);
    }

    public final void initServices() {
        wishService = new MovieWishUseCase(AppSchedulerProvider.INSTANCE, MovieDetailDataRepository.getInstance(getContext()));
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        dimens = new DisplayUtils();
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bind(final Movie movie, final int position) {
        this.position = position;
        this.movie = movie;

        // Falls back to the empty avatar when there is no image URL or no loader provider.
        if (TextUtils.isEmpty(movie.getImg()) || imageLoader == null) {
            posterView.setImageResource(R.drawable.movie_avatar_empty);
        } else {
            imageLoader.loadWithPlaceHolder(posterView, NetworkUtils.formatImageUrl(movie.getImg()), R.drawable.drarevel_search_bg_default_cat_gray);
        }

        tagDrawables.remove(position);
        if (tagDrawables.get(position) == null) {
            // 5dp in pixels, for example 15px at density 3.0. A null result is not cached and is
            // retried on the next bind.
            Drawable drawable = MovieScoreUtils.getTagsDrawableWithExtra(getContext(), movie.getMovieType(), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5f,this.getContext().getResources().getDisplayMetrics()), new int[0]);
            if (drawable != null) {
                tagDrawables.put(position, drawable);
            }
        }
        if (!TextUtils.isEmpty(movie.getNm()) && !TextUtils.isEmpty(keyword)) {
            titleView.setText(SpannableUtils.highlightMatches(getContext(), movie.getNm(), keyword));
        } else {
            titleView.setText(movie.getNm());
        }
        // A null drawable clears any tag left from an earlier bind.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, tagDrawables.get(position), null);

        // Reset on every bind because the unscored-released branch shrinks the text, and a reused
        // row would keep the smaller size.
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.movie_text_h17));
        // Released movies show the score or "not graded". Unreleased ones show the score with the
        // small tag, or else the wish count.
        if (movie.getGlobalReleased()) {
            smallTagView.setVisibility(INVISIBLE);
            if (movie.getScore() > 0) {
                scoreView.setText(String.valueOf(movie.getScore()));
                scoreUnitView.setText(R.string.movie_text_goal);
                scoreUnitView.setVisibility(VISIBLE);
            } else {
                scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.movie_text_h11));
                scoreView.setText(getContext().getResources().getString(R.string.movie_search_not_grade));
                scoreUnitView.setVisibility(GONE);
            }
        } else {
            scoreUnitView.setVisibility(VISIBLE);
            if (movie.getScore() > 0) {
                smallTagView.setVisibility(VISIBLE);
                smallTagView.setText(R.string.movie_text_dianying);
                scoreView.setText(String.valueOf(movie.getScore()));
                scoreUnitView.setText(R.string.movie_text_goal);
            } else {
                scoreView.setText(String.valueOf(movie.getWishNum()));
                scoreUnitView.setText(R.string.movie_ext_wish_people);
                smallTagView.setVisibility(INVISIBLE);
            }

        }

        timeView.setText(movie.getPubDesc());
        timeView.setPadding(0, 0, DisplayUtils.dpToPx(50.0F), 0);

        // getCat() must not be null; new StringBuffer(null) throws NullPointerException.
        StringBuffer strTip = new StringBuffer(movie.getCat());

        // Example: cat "Drama" and src "US" give "Drama / US". With an empty cat the separator is
        // skipped.
        if (!TextUtils.isEmpty(movie.getSrc())) {
            if (!TextUtils.isEmpty(movie.getCat())) {
                strTip.append(" / ");
            }
            strTip.append(movie.getSrc());
        }

        //展示剧集标识
        String elsStr = strTip.toString();
        // The series marker appears only for style 1 when the type text contains the series
        // string.
        if (movie.getMovieStyle() == 1 && strTip.toString().contains(getContext().getResources().getString(R.string.movie_tv_play_text))) {
            tvTextView.setVisibility(VISIBLE);
            typeView.setVisibility(VISIBLE);
            if (!strTip.toString().equals(getContext().getResources().getString(R.string.movie_tv_play_text))) {
                tvLineView.setVisibility(VISIBLE);
                // Drops everything up to the first comma. Example: "A,Drama / US" becomes "Drama /
                // US". With no comma, indexOf is -1, +1 gives 0, and the whole string stays.
                elsStr = elsStr.substring(elsStr.indexOf(",") + 1);
                typeView.setText(elsStr);
            } else {
                tvLineView.setVisibility(GONE);
                typeView.setText("");
            }
        } else {
            tvTextView.setVisibility(GONE);
            tvLineView.setVisibility(GONE);
            if (TextUtils.isEmpty(elsStr)) {
                typeView.setVisibility(GONE);
            } else {
                typeView.setText(elsStr);
                typeView.setVisibility(VISIBLE);
            }
        }

        englishNameView.setVisibility(TextUtils.isEmpty(movie.getEnm()) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(movie.getEnm()) && !TextUtils.isEmpty(keyword)) {
            englishNameView.setText(SpannableUtils.highlightMatches(getContext(), movie.getEnm(), keyword));
        } else {
            englishNameView.setText(movie.getEnm());
        }

        aliasView.setVisibility(TextUtils.isEmpty(movie.getMovieAlias()) ? GONE : VISIBLE);
        if (aliasView.getVisibility() == VISIBLE) {
            aliasView.setText(SpannableUtils.highlightFrom(getContext(),R.string.movie_search_alias,movie.getMovieAlias(),3));
        }
        ActionMovieSellWishView1.ButtonState buttonState = new ActionMovieSellWishView1.ButtonState(movie.getId(),
                movie.getShowst() == 3, movie.getShowst() == 4, movie.getShowst() == 1, movie.getNm(), position, movie);

        actionView.bind(new WishStateCallback() {
            @Override
            public void onWishChanged(boolean loginRequired, boolean isWish) {
                applyWishChange(movie, isWish);
            }
        }, wishService, loginSession, listener);
        actionView.bindState(buttonState);
        // The rank badge shows only when showRank is set and for the first ten positions. It is
        // 1-based: position 0 shows "1". Positions 0–2 get the yellow background.
        if(!showRank || position >= 10) {
            rankView.setVisibility(GONE);
        } else {
            rankView.setVisibility(VISIBLE);
            rankView.setText(String.valueOf(position+1));
            if (position < 3) {
                rankView.setBackgroundResource(R.drawable.bg_search_movie_hot_yellow);
            } else {
                rankView.setBackgroundResource(R.drawable.bg_search_movie_hot_gray);
            }
        }
    }

    @Override
    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.listener = dataChangeListener;
    }

    /**
     * Only unreleased, unscored movies display the wish count, so only they are updated. The
     * change is written back to the Movie so a later bind shows the same count.
     */
    public final void applyWishChange(Movie movie, boolean isWish) {
        if (!movie.getGlobalReleased() && movie.getScore() <= 0) {
            int wishCount = movie.getWishNum();
            if (isWish) {
                wishCount++;
                movie.setWishst(1);
            } else {
                wishCount--;
                movie.setWishst(0);
            }
            // Clamped at zero: un-wishing at count 0 gives -1, stored as 0.
            wishCount = Math.max(0, wishCount);
            movie.setWishNum(wishCount);
            scoreView.setText(String.valueOf(wishCount));
            scoreUnitView.setText(R.string.movie_ext_wish_people);
            smallTagView.setVisibility(INVISIBLE);
        }
    }
}
