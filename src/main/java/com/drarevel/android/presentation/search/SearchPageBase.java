package com.drarevel.android.presentation.search;

import com.drarevel.android.domain.base.page.PageBase;

/**
 * A page that also reports the keyword and type it belongs to.
 */
public abstract class SearchPageBase<T> extends PageBase<T> {

    public abstract String getKeyword();

    public abstract int getType();
}
