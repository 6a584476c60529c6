package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.movie.tradebase.DataSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

@Keep
public class MovieMostWishListWrapper implements Serializable {

    public List<Movie> mMovieList;

    public MovieMostWishListWrapper(List<Movie> movieList) {
        this.mMovieList = movieList;
    }

    public List<Movie> getMovieList() {
        return mMovieList;
    }

    /**
     * Gson adapter for the shape {"data": {"coming": [...]}}. serialize writes the same shape that
     * deserialize reads.
     */
    public static class MostWishAdapter extends DataSerializer<MovieMostWishListWrapper> {
        @Override
        public JsonElement serialize(MovieMostWishListWrapper src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            JsonObject jsonData = new JsonObject();
            jsonData.add("coming", context.serialize(src.getMovieList(), new TypeToken<List<Movie>>() {
            }.getType()));
            jsonObject.add("data", jsonData);
            return jsonObject;
        }

        @Override
        public MovieMostWishListWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Expects data to be an object that holds a coming array.
            List<Movie> movieList = context.deserialize(json.getAsJsonObject()
                    .get("data").getAsJsonObject()
                    .getAsJsonArray("coming"), new TypeToken<List<Movie>>() {
            }.getType());
            // subscribe() runs the mapping, which marks each movie in place as most wished. An
            // error ends the marking quietly, and the movies after it stay unmarked.
            Observable.from(movieList).map(WishedMovieMarker.INSTANCE)
                    .onErrorResumeNext(Observable.<Movie>empty()).subscribe();
            return new MovieMostWishListWrapper(movieList);
        }

        /**
         * Changes the given instance and returns it, so it fits as a map step.
         */
        public static Movie markMostWished(Movie movie) {
            movie.setMostWished(true);
            return movie;
        }
    }
}
