package com.drarevel.android.domain.base.request;

import com.drarevel.android.domain.base.page.PageBase;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Merges each fetched page into one growing list and moves the shared cursor forward, so the next
 * request asks for the following page.
 */
public class PageAccumulator<P, Entity> implements Func1<PageBase<Entity>, PageBase<Entity>> {
    public boolean hasMore;
    public List<Entity> items = new ArrayList<>();
    public RequestParams<P> params;

    public PageAccumulator(RequestParams<P> params) {
        this.params = params;
    }

    public PageBase<Entity> accumulate(PageBase<Entity> response) {
        params.cursor.timestamp = response.timestamp;
        // The next page starts right after this one. For example, offset 10 and limit 10 give 20.
        params.cursor.offset = response.getPagingOffest() + response.getPagingLimt();
        hasMore = response.hasMore();

        // 累计列表
        items.addAll(response.getData());
        // The response's own list is swapped for every item so far, so subscribers always get the
        // full list. getData() must return a mutable list.
        response.getData().clear();
        response.getData().addAll(items);

        return response;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void reset() {
        params.cursor.reset();
        // After a reset, more pages are assumed until a response says otherwise.
        hasMore = true;
        items.clear();
    }

    public RequestParams<P> getParams() {
        return params;
    }

    @Override
    public PageBase<Entity> call(PageBase<Entity> pagedResponse) {
        return accumulate(pagedResponse);
    }
}
