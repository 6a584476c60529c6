package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Filled by Gson from facetList entries by field name.
 */
@Keep
public class FacetInfo implements Serializable{
    public int type;
    public int count;
}
