package com.drarevel.android.calrevex.medium.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrevex.base.horn.HornUrls;
import com.calrevex.base.knb.KNBActivity;
import com.drarevel.android.presentation.SearchRouter;

import java.net.URLEncoder;

/**
 * Search routes reuse CalrevexRouterProvider's scheme and paths, so the same targets open as from
 * the other routes.
 */
public class SearchRouterProvider implements SearchRouter {

    @Override
    public void init(Context context) {

    }

    @Override
    public Intent actorDetail(long id) {
        return CalrevexRouterProvider.createImplicitIntent("actor/detail",
                "id", String.valueOf(id));
    }

    @Override
    public Intent cinema(long id) {
        return CalrevexRouterProvider.createImplicitIntent("movie/poicinema",
                "cinemaId", String.valueOf(id));
    }

    @Override
    public Intent cinemaOfMovie(long movieId) {
        return CalrevexRouterProvider.createImplicitIntent("movie/movie_cinemalist",
                "movieId", String.valueOf(movieId));
    }

    @Override
    public Intent movieDetail(long id) {
        return CalrevexRouterProvider.createImplicitIntent("movie/moviedetail",
                "id", String.valueOf(id));
    }

    @Override
    public Intent newsDetail(long newsId) {
        return CalrevexRouterProvider.createImplicitIntent("sns/newsdetail",
                "id", String.valueOf(newsId));
    }

    @Override
    public Intent searchSecondary(int type, String keyword) {
        return CalrevexRouterProvider.createImplicitIntent("search/all_secondary",
                "stype", String.valueOf(type),
                "keyword", keyword);
    }

    @Override
    public Intent showDetail(Context context, String url, String showId) {
        // A null or empty url falls back to the drama detail url built from showId.
        if(TextUtils.isEmpty(url)){
            url = HornUrls.getDramaDetailUrl(showId);
        }
        // The url is URL-encoded as UTF-8 before KNBActivity receives it. If encoding throws for
        // any reason, including a null url, the raw url is passed instead.
        try {
            return KNBActivity.createIntent(context, URLEncoder.encode(url, "UTF-8"));
        } catch (Exception e) {
            return KNBActivity.createIntent(context, url);
        }
    }
}
