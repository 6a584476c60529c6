package com.meituan.android.movie.tradebase.cinema;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieSubItem implements Serializable {

    public String name;
    public int id;
    public int count;
    public List<MovieSubItem> subItems;

    /**
     * Matched on the exact name text "全部", not on id.
     */
    public boolean isAll() {
        return TextUtils.equals(name, "全部");
    }

    /**
     * Null and empty lists both count as having no sub items.
     */
    public boolean noSubItems() {
        return CollectionUtils.isEmpty(subItems);
    }
}
