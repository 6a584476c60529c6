package com.calbefen.model;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class MYAllRegionResponse extends Result<MYAllRegion> implements Serializable {
    /**
     * This is a typed alias for the inherited getData().
     */
    public MYAllRegion getRegion() {
        return getData();
    }
}
