package com.calrevex.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchedDataType implements Serializable {
    /**
     * type is the response category code; total is copied as the category count, independent of
     * the list size.
     */
    public int type;
    public int total;
    @SerializedName(value = "list")
    public List<SearchedData> searchedDataList;

    public List<SearchedData> getSearchedDataList() {
        return searchedDataList;
    }

    public void setSearchedDataList(List<SearchedData> searchedDataList) {
        this.searchedDataList = searchedDataList;
    }
}
