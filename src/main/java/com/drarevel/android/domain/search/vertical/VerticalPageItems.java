package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.data.search.vertical.model.MovieListInfo;
import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.drarevel.android.domain.base.page.PageBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike VerticalSearchPageData, this class flattens the results and reads the total from the
 * first entry.
 */
public class VerticalPageItems extends PageBase<Class> {
    public final VerticalPageMapper mapper;
    public final VerticalSearchResult result;
    public List<Class> items;

    public VerticalPageItems(VerticalPageMapper mapper, VerticalSearchResult result) {
        this.mapper = mapper;
        this.result = result;
        this.items = buildItems();
    }

    @Override
    public List<Class> getData() {
        return items;
    }

    @Override
    public int getPagingLimt() {
        return mapper.params.cursor.getLimit();
    }

    @Override
    public int getPagingOffest() {
        return mapper.params.cursor.getOffset();
    }

    /**
     * Total comes from the first element of result.data, e.g. totals [30, 25] give 30; null or
     * empty gives 0.
     */
    @Override
    public int getPagingTotal() {
        if (result != null && result.data != null) {
            List<MovieListInfo> datas = result.data;
            if (datas.size() > 0 && datas.get(0) != null) {
                return datas.get(0).total;
            }
        }
        return 0;
    }

    public boolean hasMore() {
        return getPagingTotal() > getPagingOffest();
    }

    /**
     * Joins every entry's list in order into a single list; a null result gives an empty one.
     */
    public final List<Class> buildItems() {
        if (result != null && result.data != null) {
            List pages = new ArrayList<>();

            for (MovieListInfo info : result.data) {
                pages.addAll(info.list);
            }
            return pages;
        }
        return new ArrayList<>();
    }
}
