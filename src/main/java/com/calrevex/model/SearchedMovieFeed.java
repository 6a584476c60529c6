package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects search results. The list starts empty and is only ever appended to.
 */
public class SearchedMovieFeed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SearchedMovie> searchedMovies;

    public SearchedMovieFeed() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5907d640b5d26aaf59f4c14c53555b09",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5907d640b5d26aaf59f4c14c53555b09", new Class[0], void.class);
        } else {
            searchedMovies = new ArrayList<SearchedMovie>();
        }
    }

    public void addSearchedMovie(SearchedMovie searchedMovie) {
        if (PatchProxy.isSupport(new Object[]{searchedMovie}, this, changeQuickRedirect, false,
                "f14795392cb39fa9341ea1191efb0b29", 4611686018427387904L, new Class[]{SearchedMovie.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{searchedMovie}, this, changeQuickRedirect, false,
                    "f14795392cb39fa9341ea1191efb0b29", new Class[]{SearchedMovie.class}, void.class);
        } else {
            // Appends in call order with no check for null or duplicates.
            searchedMovies.add(searchedMovie);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up here.
     */
    public List<SearchedMovie> getList() {
        return searchedMovies;
    }
}
