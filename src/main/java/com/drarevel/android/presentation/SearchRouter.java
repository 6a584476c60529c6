package com.drarevel.android.presentation;

import android.content.Context;
import android.content.Intent;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Each method builds an Intent for a search result target. The caller starts it.
 */
public interface SearchRouter extends IProvider {

    Intent movieDetail(long movieId);

    Intent newsDetail(long newsId);

    Intent actorDetail(long actorId);

    Intent cinemaOfMovie(long cinemaId);

    Intent cinema(long cinemaId);

    Intent showDetail(Context context, String id, String cmdBaseUrl);

    Intent searchSecondary(int type, String keyword);

}
