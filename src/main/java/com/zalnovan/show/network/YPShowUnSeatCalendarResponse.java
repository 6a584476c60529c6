package com.zalnovan.show.network;

import com.calrevex.model.drama.DramaPlayDate;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * LinkedHashMap keeps the key insertion order. HashSet drops duplicate play dates by equals and
 * hashCode.
 */
public class YPShowUnSeatCalendarResponse implements UnProguardable, Serializable {
    public LinkedHashMap<String, List<YPShowsItem>> dayMap;
    public LinkedHashMap<String, HashSet<DramaPlayDate>> monthMap;
}
