package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarevel.android.common.model.Movie;
import com.drarevel.android.net.gsonconvert.InputHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

@Keep
public class MovieHotSearchResult implements Serializable, InputHelper<MovieHotSearchResult> {

    public int total;
    public List<Movie> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Movie> getData() {
        return data;
    }

    public void setData(List<Movie> data) {
        this.data = data;
    }

    /**
     * When this list is null, result's own list object is adopted, so both objects then share it.
     * Otherwise result's items are appended after the current ones.
     */
    public List<Movie> append(MovieHotSearchResult result) {
        if (data == null) {
            data = result.getData();
        } else {
            data.addAll(result.getData());
        }
        return data;
    }

    public int size() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MovieHotSearchResult customJsonParse(Gson gson, JsonElement json) throws IOException {
        return gson.fromJson(json, MovieHotSearchResult.class);
    }
}
