package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieListInfo<T> {
    public int type;
    public int total;
    public List<T> list;

    /**
     * The empty fallback is a new list on each call and is never stored, so items added to it are
     * lost.
     */
    public List<T> getList() {
        return list == null ? new ArrayList<>() : list;
    }


}
