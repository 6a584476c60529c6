package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MovieSearchResult<T> implements Serializable {

    public List<FacetInfo> facetList;
    public List<MovieListInfo<T>> data;
    public String correction;
    public String correctionV2;
    public int correctionType;
    public int algotype;

    /**
     * Only the first group is read. A missing data list, group or inner list gives an empty list,
     * and the total falls back to 0.
     */
    public List<T> getContentList() {
        return data != null && data.size() > 0 && data.get(0) != null && data.get(0).list != null ? data.get(0).list : new ArrayList<T>();
    }

    public int getContentTotal() {
        return data != null && data.size() > 0 && data.get(0) != null ? data.get(0).total : 0;
    }
}
