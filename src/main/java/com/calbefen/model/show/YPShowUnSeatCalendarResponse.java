package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

@Keep
public class YPShowUnSeatCalendarResponse implements Serializable {
    /**
     * LinkedHashMap keeps keys in insertion order; the HashSet values keep none.
     */
    public LinkedHashMap<String, List<YPShowsItem>> dayMap;
    public LinkedHashMap<String, HashSet<DramaPlayDate>> monthMap;
}
