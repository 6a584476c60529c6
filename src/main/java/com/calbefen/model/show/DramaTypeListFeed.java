package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 演出分类
 */
@Keep
public class DramaTypeListFeed extends Result<List<GWDramaType>> implements Serializable {

    public List<GWDramaType> mDramaTypeList;

    /**
     * Caches the payload; an empty cached list is re-read and processed again on each call.
     */
    public List<GWDramaType> getmDramaTypeList() {
        if (mDramaTypeList == null || mDramaTypeList.isEmpty()) {
            mDramaTypeList = getData();
            afterAnalyze();
        }
        return mDramaTypeList;
    }

    private void afterAnalyze() {
        final int size = mDramaTypeList.size();
        for (int i = 0; i < size; i++) {
            final GWDramaType gwDramaType = mDramaTypeList.get(i);
            // A null categoryId becomes the string "null".
            gwDramaType.dramaType = String.valueOf(gwDramaType.categoryId);
        }
    }
}
