package com.calrevex.main.fragment.homeholders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.drama.presenter.ShowDetailActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.json.Show;
import com.calrevex.model.json.ShowReCommendFeed;
import com.calrevex.views.MovieGridView;
import com.calrevex.views.MovieNewGridView;
import com.calrevex.views.MovieShowGridView;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.StringUtils;

/**
 * Home header row with hot and upcoming movie grids, a rank and cinema row, a linked movie section
 * and a show section. All content comes from the provider, which must not be null.
 */
public class HeaderMovieViewHolder extends BaseViewHolder<Object>{
	private IHomeDataProvider iProvider;


    private View mAllHotMovie;
	private MovieGridView mGridHot;
    private View mAllFutureMovie;
	private MovieGridView mGridFuture;

    private View mAllCinema;
	private View mRank;
    private View mRankAndCinema;

    private View mVirtualLink;
    private TextView mVirtualName;
    private TextView mVirtualContent;
    private MovieNewGridView mOneVirtual;
    private View mVirtualLinkTip;

    private View mShowLink;
    private TextView mShowName;
    private TextView mShowContent;
    private MovieShowGridView mShow;
    private View mShowLinkTip;

    public HeaderMovieViewHolder(View itemView, IHomeDataProvider provider, View.OnClickListener listener) throws ProviderIsNullException {
		super(itemView);
		iProvider = provider;
		if (provider == null) {
			// Throwing here means resetView never has to check for a null provider.
			throw new ProviderIsNullException("privider should not be null");
		}
        mAllHotMovie = itemView.findViewById(R.id.home_movie_onshow_ll);
		mGridHot = (MovieGridView) itemView.findViewById(R.id.home_movie_onshow);

        mAllFutureMovie = itemView.findViewById(R.id.home_movie_upcoming_ll);
		mGridFuture = (MovieGridView) itemView.findViewById(R.id.home_movie_upcoming);

        mAllCinema = itemView.findViewById(R.id.home_movie_cinema);
        mRank = itemView.findViewById(R.id.home_movie_rank);

        mRankAndCinema = itemView.findViewById(R.id.home_movie_rank_and_cinema);

        mVirtualLink = itemView.findViewById(R.id.home_movie_virtual_link);
        mVirtualName = (TextView) itemView.findViewById(R.id.home_movie_virtual_title);
        mVirtualContent = (TextView) itemView.findViewById(R.id.home_movie_virtual_content);
        mOneVirtual = (MovieNewGridView) itemView.findViewById(R.id.home_movie_virtual_one);
        mVirtualLinkTip = itemView.findViewById(R.id.home_movie_virtual_link_tip);

        mShowLink = itemView.findViewById(R.id.home_show_link);
        mShowName = (TextView) itemView.findViewById(R.id.home_movie_show_title);
        mShowContent = (TextView) itemView.findViewById(R.id.home_movie_show_content);
        mShow = (MovieShowGridView) itemView.findViewById(R.id.home_show_list);
        mShowLinkTip = itemView.findViewById(R.id.home_show_link_tip);

        // One shared listener serves all four entries and receives the clicked view.
        mAllCinema.setOnClickListener(listener);
        mRank.setOnClickListener(listener);
        mAllHotMovie.setOnClickListener(listener);
        mAllFutureMovie.setOnClickListener(listener);
	}

	@Override
	public void resetView(Object data) {
        // Content is rebuilt only after the provider reports a refresh. Otherwise a rebind keeps
        // what is already shown.
        if(iProvider.isMovieRefreshed()){

            final MovieFeed movieFeed = iProvider.getMovieFeed();
            if (movieFeed != null) {
                // Each grid and its header are hidden when its list is null or empty.
                if (movieFeed.getHotMovie() != null && movieFeed.getHotMovie().size() > 0) {

                    mGridHot.setOnMovieClickListener(new MovieGridView.OnMovieClickListener() {
                        @Override
                        public void onClick(ImageView coverImageView, Movie movie) {
                            // The event is logged even when no transition listener is set;
                            // navigation needs one.
                            iProvider.uploadUmengEvent("RecommendMovieClick", movie.movieName);
                            if (iProvider.getTransitionListener() != null) {
                                Bundle bundle = new Bundle();
                                // Only presell "1", ignoring case, marks the movie as upcoming.
                                // Otherwise is_future is left out of the bundle.
                                if (StringUtils.isNotEmpty(movie.presell) && "1".equalsIgnoreCase(movie.presell)) {
                                    bundle.putBoolean("is_future", true);
                                }
                                bundle.putSerializable("movie_model", movie);
                                bundle.putBoolean("MovieFromMain", true);
                                iProvider.getTransitionListener().onClick(coverImageView, bundle);
                            }
                        }
                    });
                    mGridHot.addMovies(movieFeed.getHotMovie());

                    mAllHotMovie.setVisibility(View.VISIBLE);
                    mGridHot.setVisibility(View.VISIBLE);
                }else {
                    mAllHotMovie.setVisibility(View.GONE);
                    mGridHot.setVisibility(View.GONE);
                }

                if (movieFeed.getFutureMovie() != null && movieFeed.getFutureMovie().size() > 0) {

                    mGridFuture.setOnMovieClickListener(new MovieGridView.OnMovieClickListener() {
                        @Override
                        public void onClick(ImageView coverImageView, Movie movie) {
                            iProvider.uploadUmengEvent("Recommend_Future_MovieClick", movie.movieName);
                            if (iProvider.getTransitionListener() != null) {
                                Bundle bundle = new Bundle();
                                // Movies in the upcoming grid are always opened as upcoming.
                                bundle.putBoolean("is_future", true);
                                bundle.putSerializable("movie_model", movie);
                                bundle.putBoolean("MovieFromMain", true);
                                iProvider.getTransitionListener().onClick(coverImageView, bundle);
                            }
                        }
                    });
                    mGridFuture.addMovies(movieFeed.getFutureMovie());
                    mAllFutureMovie.setVisibility(View.VISIBLE);
                    mGridFuture.setVisibility(View.VISIBLE);
                }else{
                    mAllFutureMovie.setVisibility(View.GONE);
                    mGridFuture.setVisibility(View.GONE);
                }

                // The rank and cinema row is shown whenever a movie feed exists.
                mRankAndCinema.setVisibility(View.VISIBLE);



                if (movieFeed.getCalrevexMovie() != null && movieFeed.getCalrevexMovie().size() > 0) {

                    mVirtualLink.setVisibility(View.VISIBLE);
                    mOneVirtual.setVisibility(View.VISIBLE);

                    mVirtualName.setText(movieFeed.gewaMovieTitle);
                    // With no content text, the text is hidden and the tip takes the fixed
                    // home_link_tip_height.
                    if(StringUtils.isNotEmpty(movieFeed.gewaMovieContent)){
                        mVirtualContent.setText(movieFeed.gewaMovieContent);
                    }else{
                        mVirtualContent.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mVirtualLinkTip.getLayoutParams();
                        lp.height=iProvider.getContextActivity().getResources().getDimensionPixelOffset(R.dimen.home_link_tip_height);
                        mVirtualLinkTip.setLayoutParams(lp);
                    }
                    // Only "singular" selects mode 0. Any other value, including null, selects
                    // mode 1.
                    if ("singular".equals(movieFeed.gewaMoviePattern)) {
                        mOneVirtual.init(iProvider.getContextActivity(), 0);
                    }else{
                        mOneVirtual.init(iProvider.getContextActivity(), 1);
                    }

                    mOneVirtual.setOnMovieClickListener(new MovieNewGridView.OnMovieClickListener() {
                        @Override
                        public void onClick(ImageView coverImageView, Movie movie) {
                            if (iProvider.getTransitionListener() != null) {
                                iProvider.uploadUmengEvent("Movie_newCast", movie.movieName);

                                Bundle bundle = new Bundle();
                                if (StringUtils.isNotEmpty(movie.presell) && "1".equalsIgnoreCase(movie.presell)) {
                                    bundle.putBoolean("is_future", true);
                                }
                                bundle.putSerializable("movie_model", movie);
                                bundle.putBoolean("MovieFromMain", true);
                                iProvider.getTransitionListener().onClick(coverImageView, bundle);
                            }
                        }
                    });
                    mOneVirtual.addMovies(movieFeed.getCalrevexMovie());
                    mVirtualLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps are ignored, so the page opens once.
                            if (!CommonUtils.isFastClick()) {
                                Intent intent = new Intent(iProvider.getContextActivity(), AdActivity.class);
                                intent.putExtra("title", movieFeed.gewaMovieTitle);
                                intent.putExtra("link", movieFeed.gewaMovieH5url);

                                startActivity(intent);

                            }
                        }
                    });
                }else{
                    mVirtualLink.setVisibility(View.GONE);
                    mOneVirtual.setVisibility(View.GONE);
                }
            }

            // The show section does not depend on the movie feed and is built even when that feed
            // is null.
            final ShowReCommendFeed showFeed = iProvider.getShowFeed();
            if (showFeed != null) {
                final List<Show> dramaList = showFeed.drama;
                if(dramaList != null && dramaList.size()>0){
                    mShowLink.setVisibility(View.VISIBLE);
                    mShow.setVisibility(View.VISIBLE);
                    // The first drama fills the link header and the rest go to the grid.
                    final Show firstShow = dramaList.get(0);
                    mShowName.setText(firstShow.title);
                    if(StringUtils.isNotEmpty(firstShow.summary)){
                        mShowContent.setText(firstShow.summary);
                    }else{
                        mShowContent.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mShowLinkTip.getLayoutParams();
                        lp.height=iProvider.getContextActivity().getResources().getDimensionPixelOffset(R.dimen.home_link_tip_height);
                        mShowLinkTip.setLayoutParams(lp);
                    }
                    mShowLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!CommonUtils.isFastClick()) {
                            Intent intent = new Intent(iProvider.getContextActivity(), AdActivity.class);
                                intent.putExtra("title", firstShow.title);
                                intent.putExtra("link", firstShow.link);
                                startActivity(intent);
                            }
                        }
                    });
                    // Example: four dramas put item 0 in the header and items 1 to 3 in the grid.
                    // A single drama leaves the grid an empty list. subList is a view backed by
                    // dramaList.
                    mShow.addShow(dramaList.subList(1,dramaList.size()));
                    mShow.setOnShowClickListener(new MovieShowGridView.OnShowClickListener() {
                        @Override
                        public void onClick(ImageView coverImageView, Show show) {
                            if (!CommonUtils.isFastClick()) {
                            iProvider.uploadUmengEvent("Movie_toDrama", show.title);
                            // A show without relatedid opens its link in AdActivity. Otherwise its
                            // detail page opens by dramaid.
                            if (StringUtils.isEmpty(show.relatedid)) {
                                Intent intent = new Intent(iProvider.getContextActivity(), AdActivity.class);
                                intent.putExtra("title", show.title);
                                intent.putExtra("link", show.link);

                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(iProvider.getContextActivity(), ShowDetailActivity.class);
                                intent.putExtra("dramaid", show.relatedid);
                                startActivity(intent);
                            }
                            }
                        }
                    });

                }else{
                    mShowLink.setVisibility(View.GONE);
                    mShow.setVisibility(View.GONE);
                }
            }

        }
	}

    /**
     * Launched from the provider's activity, since this holder keeps no context of its own.
     */
    private void startActivity(Intent intent){
        iProvider.getContextActivity().startActivity(intent);
    }
}
