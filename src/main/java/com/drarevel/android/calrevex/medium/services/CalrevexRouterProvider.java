package com.drarevel.android.calrevex.medium.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarevel.android.router.medium.MediumRouter;

public class CalrevexRouterProvider implements MediumRouter {

    public static final String INTENT_SCHEME = "calrevex";
    public static final String INTENT_AUTHORITY = "com.calrevex.movie";

    @Override
    public void init(Context context) {

    }

    @Override
    public Intent actorDetail(ActorDetailParams actorDetailParams) {
        return createImplicitIntent("actor/detail",
                "id", String.valueOf(actorDetailParams.actorId));
    }

    @Override
    public Intent editMovieShortComment(EditShortCommentParams editShortCommentParams) {
        // The score is sent under the query key "from".
        return createImplicitIntent("/movie/shortcomment/edit",
                "movieId", String.valueOf(editShortCommentParams.movieId),
                "from", String.valueOf(editShortCommentParams.score));
    }

    @Override
    public Intent galleryImage(GalleryImageParams galleryImageParams) {
        return createImplicitIntent("movie/galleries/image",
                "id", String.valueOf(galleryImageParams.targetId),
                "entrance", String.valueOf(galleryImageParams.targetType),
                "subject", String.valueOf(galleryImageParams.galleryType),
                "index", String.valueOf(galleryImageParams.total),
                "type", String.valueOf(galleryImageParams.position),
                "name", galleryImageParams.title);
    }

    @Override
    public Intent galleryTypes(GalleryTypesParams galleryTypesParams) {
        return createImplicitIntent("movie/galleries/types",
                "id", String.valueOf(galleryTypesParams.targetId),
                "entrance", String.valueOf(galleryTypesParams.targetType),
                "subject", String.valueOf(galleryTypesParams.galleryType),
                "name", galleryTypesParams.title);
    }

    @Override
    public Intent movieDetail(MovieDetailParams movieDetailParams) {
        return createImplicitIntent("movie/moviedetail",
                "id", String.valueOf(movieDetailParams.movieId),
                "nm", movieDetailParams.movieName);
    }

    @Override
    public Intent movieDetailBuy(MovieDetailBuyParams movieDetailBuyParams) {
        return createImplicitIntent("movie/movie_cinemalist",
                "movieId", String.valueOf(movieDetailBuyParams.movieId));
    }

    @Override
    public Intent movieVideo(MovieVideoParams movieVideoParams) {
        return createImplicitIntent("movie/trailer",
                "movieId", movieVideoParams.movieId + "",
                "videoId", movieVideoParams.videoId + "");
    }

    @Override
    public Intent newsDetail(NewsDetailParams newsDetailParams) {
        return createImplicitIntent("sns/newsdetail",
                "id", String.valueOf(newsDetailParams.newsId));
    }

    @Override
    public Intent relativeNewsList(RelativeNewsListParams relativeNewsListParams) {
        return createImplicitIntent("sns/relative",
                "id", relativeNewsListParams.newsId + "",
                "type", relativeNewsListParams.targetId + "",
                "title", relativeNewsListParams.title);
    }

    @Override
    public Intent web(WebParams webParams) {

        // URLs containing s.drarevel.com anywhere, even inside a query, go to the exportweb path;
        // all others go to web. url must be non-null, or contains throws NullPointerException.
        Uri.Builder builder = new Uri.Builder();
        String path = "";
        if (webParams.url.contains("s.drarevel.com")) {
            path = "exportweb";
        } else {
            path = "web";
        }
        builder.scheme(INTENT_SCHEME)
                .authority(INTENT_AUTHORITY)
                .path(path);

        // appendQueryParameter percent-encodes the whole url, so its own '?' and '&' stay inside
        // this one parameter.
        builder.appendQueryParameter("url", webParams.url);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(builder.build());
        return intent;
    }

    public static Intent shortComment() {
        // No params gives an empty varargs array, so the URI has no query.
        return createImplicitIntent("/mine/shortcomments");
    }

    /**
     * Every route goes through here, so all share the calrevex scheme and com.calrevex.movie
     * authority.
     */
    public static Intent createImplicitIntent(String path, String... params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(createUri(path, params));
        return intent;
    }

    public static Uri createUri(String path, String... params) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(INTENT_SCHEME)
                .authority(INTENT_AUTHORITY);
        // With a scheme and authority set, Uri.Builder makes the path absolute. So "actor/detail"
        // and "/movie/shortcomment/edit" both build a path that starts with '/'.
        builder.path(path);

        // params is null only when a caller passes (String[]) null explicitly.
        if (null != params) {
            int size = params.length;
            // An odd count would leave a key with no value, so it throws instead.
            if (size % 2 != 0) {
                throw new IllegalArgumentException("params size must be even number");
            }
            for (int i = 0; i < size; i += 2) {
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return builder.build();
    }
}
