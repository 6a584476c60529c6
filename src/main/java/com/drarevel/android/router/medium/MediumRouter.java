package com.drarevel.android.router.medium;

import android.content.Intent;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Each method builds an Intent and does not start it. The caller launches it, for example through
 * ActivityLauncher.startActivitySafely, which also accepts a null intent.
 */
public interface MediumRouter extends IProvider {


    Intent web(WebParams params);

    Intent newsDetail(NewsDetailParams params);

    Intent movieDetail(MovieDetailParams params);

    Intent actorDetail(ActorDetailParams params);

    Intent movieDetailBuy(MovieDetailBuyParams params);

    Intent relativeNewsList(RelativeNewsListParams params);

    Intent editMovieShortComment(EditShortCommentParams params);

    Intent galleryImage(GalleryImageParams params);

    Intent galleryTypes(GalleryTypesParams params);

    Intent movieVideo(MovieVideoParams params);


    class WebParams {

        public String url;
    }

    class NewsDetailParams {

        public long newsId;
    }

    class MovieDetailParams {

        public long movieId;
        public String movieName;
    }

    class ActorDetailParams {

        public long actorId;
    }

    class MovieDetailBuyParams {

        public long movieId;
    }

    class RelativeNewsListParams {

        public long targetId;
        public long newsId;
        public String title;
    }

    class EditShortCommentParams {

        public int score;
        public long movieId;

    }

    /**
     * Inherits title, targetId, targetType and galleryType from GalleryTypesParams, so any code
     * that takes the parent type also accepts these params.
     */
    class GalleryImageParams extends GalleryTypesParams {

        /**
         * Index of the image to open within the gallery; total is the image count.
         */
        public int position;
        public int total;

    }

    /**
     * Fields left unset keep their defaults: 0 for numbers and null for title.
     */
    class GalleryTypesParams {

        public String title;
        public long targetId;
        public int targetType;
        public int galleryType;

    }

    class MovieVideoParams {

        public long movieId;
        public long videoId;
    }
}
