package com.calrevex.trade;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.movie.tradebase.ApiResponseAdapterFactory;
import com.meituan.android.movie.tradebase.cinema.model.MovieCinemaList;
import com.meituan.android.movie.tradebase.model.MovieMostWishListWrapper;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.MoviePrice;

/**
 * Shared Gson, built once at class load, with custom deserializers and dates parsed as "yyyy-MM-dd
 * HH:mm:ss".
 */
public final class GsonProvider {

    public final static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MoviePayOrder.class, new MoviePayOrder.MoviePayOrderDeserializer());
        gsonBuilder.registerTypeAdapter(MoviePrice.class, new MoviePrice.MoviePriceDeserializer());
        gsonBuilder.registerTypeAdapter(MovieMostWishListWrapper.class, new MovieMostWishListWrapper.MostWishAdapter());
        gsonBuilder.registerTypeAdapter(MovieCinemaList.class, new MovieCinemaList.MovieCinemaListDeserializer());
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Gson consults later registrations first, so this factory takes precedence over the type
        // adapters above for any type it handles.
        gsonBuilder.registerTypeAdapterFactory(new ApiResponseAdapterFactory());
        gson = gsonBuilder.create();
    }

    public static Gson getGson() {
        return gson;
    }
}
