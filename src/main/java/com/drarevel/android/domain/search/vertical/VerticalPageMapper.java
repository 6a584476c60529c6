package com.drarevel.android.domain.search.vertical;

import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;

import rx.functions.Func1;

public class VerticalPageMapper implements Func1<VerticalSearchResult, PageBase<Class>> {
    public final RequestParams params;

    /**
     * Keeps the request params so VerticalPageItems can read the cursor.
     */
    public VerticalPageMapper(VerticalPageSearchUseCase useCase, RequestParams params) {
        this.params = params;
    }


    @Override
    public PageBase<Class> call(VerticalSearchResult movieListInfos) {
        return new VerticalPageItems(this, movieListInfos);
    }
}
