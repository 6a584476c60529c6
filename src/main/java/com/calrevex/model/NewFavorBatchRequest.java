package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class NewFavorBatchRequest implements Serializable {
    public List<Integer> favorIdList;
    public int favorType; //被收藏类型

    public List<Integer> getFavorIdList() {
        return favorIdList;
    }

    public void setFavorIdList(List<Integer> favorIdList) {
        this.favorIdList = favorIdList;
    }
}
