package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SearchNullResultFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Drama> hotDramaList;
    private List<Movie> hotMovieList;

    public SearchNullResultFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "454e9fe9b1be8571a771251cbd24ca65", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "454e9fe9b1be8571a771251cbd24ca65", new Class[0], Void.TYPE);
        }
    }

    /**
     * The raw cast exposes the same backing list as List<Object>, not a copy. Adding non-Movie
     * objects through it puts them into hotMovieList. Returns null when unset.
     */
    public List<Object> getHotMovieList() {
        return (List) this.hotMovieList;
    }

    /**
     * Returns hotDramaList under the same raw cast.
     */
    public List<Object> getDramaList() {
        return (List) this.hotDramaList;
    }
}
