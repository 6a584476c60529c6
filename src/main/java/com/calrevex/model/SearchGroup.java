package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SearchGroup implements Serializable {
    public String sub;
    public String sizeStr;

    public SearchGroup(int size, String sub) {
        sizeStr = String.valueOf(size);
        this.sub = sub;
    }

    /**
     * sizeStr stays null with this constructor.
     */
    public SearchGroup(String sub) {
        this.sub = sub;
    }
}
