package com.drarevel.android.presentation.mediumstudio.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.gallery.GalleryImageActivity;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DateUtils;
import com.drarevel.utils.SnackbarUtils;
import com.drarevel.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import rx.functions.Action1;

public class MYMovieGalleryImageActivity extends GalleryImageActivity {
    public IShareBridge shareBridge;
    public ILoginSession loginSession;
    public long movieId;
    public Movie movie;
    public boolean loadFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        loginSession = ProviderLoader.load(this, ILoginSession.class);
        shareBridge = ProviderLoader.load(this, IShareBridge.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("")) {
            movieId = bundle.getLong("");
            loadMovie();
        }
    }

    public final void loadMovie() {
        loadFailed = false;
        MovieDetailRepository.MovieRequest request = new MovieDetailRepository.MovieRequest();
        request.movieId = movieId;
        request.query = loginSession.getToken();
        new MovieDetailUseCase(AppSchedulerProvider.INSTANCE, MovieDetailRepositoryFactory.getMovieDetailRepository(this))
                .execute2(new RequestParams<MovieDetailRepository.MovieRequest>(CachePolicy2.PreferCache, request, new PageCursor()))
                .subscribe(new Action1<Movie>() {
                    @Override
                    public void call(Movie movie) {
                        MYMovieGalleryImageActivity.this.movie = movie;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadFailed = true;
                    }
                });
    }

    @Override
    public void onShare(Bitmap savedImage, int type, String imageUrl) {
        if (movie == null) {
            SnackbarUtils.showMessage(this, "数据尚未加载完成稍后再试！");
            if (loadFailed) {
                loadMovie();
            }
            return;
        }
        Set<Integer> channels = shareBridge.getHostAppChannelSet();
        if (CollectionUtils.isEmpty(channels)) {
            SnackbarUtils.showMessage(this, "暂无可用分享渠道！");
            return;
        }
        File cacheFile = saveToCache(savedImage, null);
        if (cacheFile == null) {
            SnackbarUtils.showMessage(this, "");
            return;
        }
        SparseArray<ShareParams> paramsSparseArray = new SparseArray<>(channels.size());
        for (Integer channel : channels) {
            ShareParams params = new ShareParams();
            params.title = movie.getNm();
            params.content = cacheFile.getAbsolutePath();
            params.imageUrl = buildShareText(movie);
            params.channel = 1;
            String url = "https://movies.example/s/movie/%d?share=Android";
            params.url = String.format(url, movie.getId());
            switch (channel) {
                case 1:
                    params.imageUrl = new StringBuilder(movie.getScm())
                            .append("")
                            .append(DateUtils.formatReleaseDate(movie.getReleaseTime(), movie.getFuzzyTime()))
                            .toString();
                    break;
                case 3:
                    params.imageUrl += "@" + ThemeUtils.getThemeString(this, R.attr.drarevel_base_component_share_weibo, "");
                    break;
                case 2:
                    params.title = String.format("", movie.getNm());
                    // already released movies and upcoming ones get different texts
                    params.imageUrl = movie.getReleaseTime().compareTo(DateUtils.formatNow()) <= 0 ?
                            new StringBuilder(movie.getScm()).append("").append(DateUtils.yearDifference(DateUtils.parseDate(movie.getReleaseTime()).getTime())).append("").toString() :
                            new StringBuilder(movie.getScm()).append("").append(DateUtils.formatReleaseDate(movie.getReleaseTime(), movie.getFuzzyTime())).toString();
                    break;
                case 6:
                case 7:
                    int xsize = 80;
                    int ysize = 80;
                    params.imageUrl = String.format("分享%s中《%s》的剧照给你",
                            ThemeUtils.getThemeString(this, R.attr.drarevel_base_component_share_app, ""), movie.getNm());
                    params.url = ImageUrlUtils.resizeUrlDefault(imageUrl, new int[]{xsize, ysize});
                    break;
            }
            paramsSparseArray.append(channel, params);
        }
        shareBridge.share(this, paramsSparseArray);
    }

    /**
     * Builds the share text: the movie name between '#' marks, followed by its scm if present.
     */
    public final String buildShareText(Movie movie) {
        StringBuilder builder = new StringBuilder();
        builder.append("#");
        builder.append(movie.getNm());
        builder.append("#");
        if (!TextUtils.isEmpty(movie.getScm())) {
            builder.append("");
            builder.append(movie.getScm());
        }
        return builder.toString();
    }

    public static Intent newIntent(Context context, long movieId, ArrayList<PhotoItem> photoItems, int index) {
        if (photoItems == null)
            return null;
        Intent intent = new Intent(context, MYMovieGalleryImageActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("disable_save", false);
        args.putBoolean("disable_share", false);
        args.putInt("index", index);
        args.putLong("", movieId);
        args.putSerializable("data", photoItems);
        intent.putExtras(args);
        return intent;
    }

}
