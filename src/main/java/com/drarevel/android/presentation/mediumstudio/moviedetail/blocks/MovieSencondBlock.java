package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.gallery.MYMovieGalleryTypesActivity;
import com.drarevel.android.presentation.mediumstudio.moviedetail.EventTracker;
import com.drarevel.android.presentation.mediumstudio.moviedetail.MYMovieRelatedActorListActivity;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieDetailInfoUseCase.MovieDetailData;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 电影详情中的影人和剧照区块
 */
public class MovieSencondBlock extends LinearLayout {

    /**
     * Both child views come from the inflated layout, so they are non-null only if that layout
     * keeps these ids and view types.
     */
    public MovieDetailCelebrityView celebrityView;
    public MovieDetailStillView stillView;

    public MovieSencondBlock(Context context) {
        this(context, null);
    }

    public MovieSencondBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.movie_detail_tips_celebrity_still_layout, this);
        celebrityView = (MovieDetailCelebrityView)this.findViewById(R.id.movie_detail_celebrity);
        stillView = (MovieDetailStillView)this.findViewById(R.id.movie_detail_still);
    }

    /**
     * The caller owns the returned Subscription and must unsubscribe it. Otherwise the block keeps
     * receiving data after its screen is gone.
     */
    public Subscription bindData(Observable<MovieDetailData> observable) {
        return observable.subscribe(RxObservers.toObserver(new Action1<MovieDetailData>() {
            @Override
            public void call(MovieDetailData data) {
                // A null emission hides the whole block. A later non-null emission makes it
                // visible again.
                if(data == null){
                    setVisibility(GONE);
                    return;
                }
                setVisibility(VISIBLE);
                Movie movie = data.movie;
                // Stills and actors are hidden or shown separately, so the block can be visible
                // with only one of them.
                updateStill(data);
                updateCelebrity(movie,data.actors);
            }
        }));
    }

    /**
     * 更新剧照
     */
    public final void updateStill(MovieDetailData data){
        //此电影不需要展示 剧照
        Movie movie = data.movie;
        // Without a movie there is nothing to build gallery data from, so only the still row is
        // hidden.
        if(movie == null){
            stillView.setVisibility(GONE);
            return ;
        }
        // The still row appears when the movie has at least one photo or a video count above zero.
        if(CollectionUtils.isEmpty(movie.getPhotos()) && movie.getVideoNum() <= 0){
            stillView.setVisibility(GONE);
            return;
        }
        final EventTracker galleryData = new EventTracker(movie.getVideoNum(), movie.getVideoImg(),
                movie.getPhotos(), movie.getPicNum(),
                movie.getId(), movie.getNm(), data.photos);
        stillView.call(galleryData);
        stillView.setVisibility(VISIBLE);
        // Each update replaces the previous listener, so the click always uses the latest gallery
        // data.
        stillView.setOnRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("movieId", movie.getId());
                ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_078ke8et", map);

                Intent intent = new Intent(v.getContext(),MYMovieGalleryTypesActivity.class);
                long movieId = galleryData.movieId;
                String movieName = galleryData.videoUrl;
                Bundle bundle = new Bundle();
                bundle.putLong("id", movieId);
                bundle.putString("name", movieName);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });
    }

    /** 更新明星 */
    public final void updateCelebrity(final Movie movie,MovieActors actors){
        // Null actors hide only the celebrity row. An empty MovieActors object still shows it.
        if(actors == null){
            celebrityView.setVisibility(GONE);
            return;
        }
        celebrityView.setVisibility(VISIBLE);
        celebrityView.call(actors);
        // The movie may be null here, so the click checks it before logging or navigating.
        celebrityView.setOnRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null == movie) return;
                Map<String, Object> map = new HashMap<>();

                map.put("movieId",movie.getId());
                ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_6yacuiys",map);

                Intent intent = new Intent(getContext(), MYMovieRelatedActorListActivity.class);
                intent.putExtra("movieId", movie.getId());
                intent.putExtra("movieName", movie.getNm());
                getContext().startActivity(intent);
            }
        });
    }

}
