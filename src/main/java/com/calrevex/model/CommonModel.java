package com.calrevex.model;

import androidx.annotation.Keep;

@Keep
public interface CommonModel {
    /**
     * Implementations fill derived fields from parsed ones, so it must run after the fields are
     * set.
     */
    void afterAnalyze();
}
