package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Movie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.HighlightTextUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a Movie to a search-result row and highlights the search keyword mText where it is set.
 */
public class MovieViewHolder extends ClickBaseViewHolder<Movie> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mLogo;
    private ScoreView mScore;
    private TextView mDes;
    private TextView mEnglishName;

    private MovieTitleView mTextImg;
    private TextView mTvActor;

    public MovieViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "03423250cc4a0240c108d3073474a1f4", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "03423250cc4a0240c108d3073474a1f4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        mLogo = (ImageView) view.findViewById(R.id.search_movie_logo);
        mScore = (ScoreView) view.findViewById(R.id.search_movie_score);
        mDes = (TextView) view.findViewById(R.id.search_movie_des);
        mEnglishName = (TextView) view.findViewById(R.id.search_movie_enname);

        mTextImg = (MovieTitleView) view.findViewById(R.id.search_movie_name_ll);
        mTvActor = (TextView) view.findViewById(R.id.tv_actor);
    }

    @Override
    public void resetView(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "30f30a81d9274ad33ca1a80d5afbb73d", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "30f30a81d9274ad33ca1a80d5afbb73d", new Class[]{Movie.class}, Void.TYPE);
            return;
        }

        // Resets to default_img first, so a recycled row never keeps the previous poster. This
        // matters while the new poster loads, or when logo is empty and nothing loads.
        mLogo.setImageResource(R.drawable.default_img);
        if (StringUtils2.isNotEmpty(movie.logo))
            ImageLoader2.getInstance(mContext)
                    .display(mLogo, UrlUtils.formatUrl(movie.logo));


        // Shown only when both director and actors are present, for example "D | A1,A2". If either
        // is empty the line is hidden.
        if (StringUtils2.isNotEmpty(movie.actors) && StringUtils2.isNotEmpty(movie.director)) {
            mTvActor.setText(movie.director + " | " + movie.actors);
            mTvActor.setVisibility(View.VISIBLE);
        } else {
            mTvActor.setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(movie.englishname)) {
            mEnglishName.setVisibility(View.VISIBLE);
            // The keyword is highlighted only when mText is non-empty. Otherwise the plain English
            // name is shown.
            if (StringUtils2.isNotEmpty(mText)) {
                mEnglishName.setText(StringUtils2.highlightKeyword(movie.englishname, mText));
            } else {
                mEnglishName.setText(movie.englishname);
            }
        } else {
            mEnglishName.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(movie.generalMark)) {
            mScore.setText(movie.generalMark, true);
        } else {
            mScore.setText(movie.generalMark, true);
        }

        if (StringUtils2.isNotEmpty(movie.highlight)) {
            mDes.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(mText)) {
                // The highlight text is first converted by HighlightTextUtil, then the keyword is
                // marked on that result.
                mDes.setText(StringUtils2.markKeyword(HighlightTextUtil.highlight(mContext, movie.highlight, mDes), mText));
            } else {
                mDes.setText(HighlightTextUtil.highlight(mContext, movie.highlight, mDes));
            }
        } else {
            mDes.setVisibility(View.GONE);
        }
        // The title and its icon are drawn by MovieTitleView, which also receives the keyword.
        initNameAndIcon(movie);

    }


    /**
     * Passes mText along so the title can use the same keyword as the other fields.
     */
    private void initNameAndIcon(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "b318bd85dea7f9849df8f0e05f7deb94", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "b318bd85dea7f9849df8f0e05f7deb94", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        mTextImg.fillMoveData(movie, mText);
    }
}
