package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class MoviePlayCount implements Serializable {


    public Data data;


    public MoviePlayCount() {
    }

    /**
     * This is an inner, non-static class, so each Data holds a reference to an enclosing
     * MoviePlayCount.
     */
    @Keep
    public class Data implements Serializable {

        public String message;


        public Data() {
        }


    }
}
