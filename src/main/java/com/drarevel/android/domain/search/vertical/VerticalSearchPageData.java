package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.data.search.vertical.model.MovieListInfo;
import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.drarevel.android.presentation.search.SearchPageBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its pages once, in the constructor, from a single search result.
 */
public class VerticalSearchPageData extends SearchPageBase<List<MovieListInfo>> {
    public final VerticalSearchMapper mapper;
    public final VerticalSearchResult result;
    public List<List<MovieListInfo>> pages;

    public VerticalSearchPageData(VerticalSearchMapper mapper, VerticalSearchResult result) {
        this.mapper = mapper;
        this.result = result;
        this.pages = buildPages();
    }

    @Override
    public List<List<MovieListInfo>> getData() {
        return pages;
    }


    @Override
    public int getType() {
        return result.correctionType;
    }

    @Override
    public String getKeyword() {
        return result.correctionV2;
    }

    public int getPagingLimt() {
        return mapper.params.cursor.getLimit();
    }

    public int getPagingOffest() {
        return mapper.params.cursor.getOffset();
    }

    /**
     * Total comes from the last element of result.data, e.g. totals [30, 25] give 25; a null or
     * empty result gives 0.
     */
    public int getPagingTotal() {
        if (result != null && result.data != null) {
            int size = result.data.size();
            if (size > 0) {
                MovieListInfo lastElemnt = result.data.get(size - 1);
                if (lastElemnt != null) {
                    return lastElemnt.total;
                }
            }
        }
        return 0;
    }

    /**
     * With a total of 25, offset 20 means more remain; offset 25 means none.
     */
    public boolean hasMore() {
        return getPagingTotal() > getPagingOffest();
    }

    /**
     * The whole data list becomes one page, as the same list object rather than a copy; a null
     * result gives no pages.
     */
    public final List<List<MovieListInfo>> buildPages() {
        if (result != null && result.data != null) {
            List<List<MovieListInfo>> pages = new ArrayList<>();

            List<MovieListInfo> data = result.data;

            pages.add(data);

            return pages;
        }
        return new ArrayList<>();
    }
}
