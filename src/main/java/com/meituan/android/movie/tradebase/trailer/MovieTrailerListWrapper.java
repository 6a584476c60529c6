package com.meituan.android.movie.tradebase.trailer;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.model.MovieErrorException;
import com.meituan.android.movie.tradebase.model.MovieResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parses the "vlist" key. Success only means the list was present. The error code is always 0 and
 * the message always "", so a failure shows up only as null data.
 */
@Keep
public final class MovieTrailerListWrapper implements MovieResult<ArrayList<MovieTrailer>>, Serializable {

    @SerializedName(value = "vlist")
    public ArrayList<MovieTrailer> movieTrailers;

    @Override
    public boolean isSuccessful() {
        return movieTrailers != null;
    }

    @Override
    public ArrayList<MovieTrailer> getData() throws MovieErrorException {
        return movieTrailers;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Nullable
    @Override
    public String getErrorMessage() {
        return "";
    }
}
