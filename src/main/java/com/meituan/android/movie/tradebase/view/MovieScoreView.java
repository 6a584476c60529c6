package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DualSizeTextView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;

/**
 * Score text that shows either a rating or a pre-release wish count. The two text parts are sized
 * through the TextSize presets.
 */
public class MovieScoreView extends DualSizeTextView {

    public MovieScoreView(Context context) {
        super(context);
    }

    public MovieScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a score above zero counts as a rating. Zero or below falls back to the wish count
     * followed by the wish suffix.
     */
    public static ScoreLabel buildPreShowLabel(Movie movie) {
        String value;
        String text;
        if (movie.getScore() > 0) {
            value = String.valueOf(movie.getScore());
            text = String.format(CopyWriterStore.getInstance().getStringRes(R.string.movie_pre_show),
                    String.valueOf(movie.getScore()));
        } else {
            value = String.valueOf(movie.getWish());
            text = String.format("%s%s", String.valueOf(movie.getWish()),
                    CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_number));
        }
        return new ScoreLabel(value, text);
    }

    /**
     * Without a positive score, value is empty and text is a fixed fallback literal.
     */
    public static ScoreLabel buildCommentLabel(Movie movie) {
        String value;
        String text;
        if (movie.getScore() > 0) {
            value = String.valueOf(movie.getScore());
            text = String.format("%s%s", String.valueOf(movie.getScore()),
                    CopyWriterStore.getInstance().getStringRes(R.string.movie_comment_score));
        } else {
            value = "";
            text = "暂无评分";
        }
        return new ScoreLabel(value, text);
    }

    /**
     * Released titles always get the comment label and others the pre-show label. movie must not
     * be null here.
     */
    public static ScoreLabel buildLabel(@NonNull Movie movie) {
        return movie.isGlobalReleased() ? buildCommentLabel(movie) : buildPreShowLabel(movie);
    }

    public void bindMovie(Movie movie, TextSize textSize) {
        bindMovieWithColor(
                movie,
                textSize,
                androidx.core.content.ContextCompat.getColor(
                        getContext(),
                        R.color.movie_color_ff9712));
    }

    public void bindMovieWithColor(Movie movie, TextSize textSize, @ColorInt int colorInt) {
        // A null movie returns before any change, so the view keeps its previous color, size and
        // text.
        if (movie == null) {
            return;
        }

        setTextColor(colorInt);
        setTextSize(textSize);
        ScoreLabel label = buildLabel(movie);
        setHighlightedText(label.value, label.text);
    }

    public void setTextSize(TextSize textSize) {
        setTextSizes(TextSize.getMinSize(textSize), TextSize.getMaxSize(textSize));
    }

    public enum TextSize {
        /**
         * Each preset is a min/max pair passed to setTextSizes. SIZE_1 gives 10 and 16, while
         * SIZE_2 uses 13 for both.
         */
        SIZE_1(10, 16), SIZE_2(13, 13), SIZE_3(11, 16);

        public int minSize;
        public int maxSize;

        TextSize(int minSize, int maxSize) {
            this.minSize = minSize;
            this.maxSize = maxSize;
        }

        public static int getMinSize(TextSize textSize) {
            return textSize.minSize;
        }

        public static int getMaxSize(TextSize textSize) {
            return textSize.maxSize;
        }
    }

    public static class ScoreLabel {
        public String value;
        public String text;

        public ScoreLabel(String value, String text) {
            this.value = value;
            this.text = text;
        }
    }

}
