package com.drarevel.android.presentation.sns.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.utils.CollectionUtils;

/**
 * Handles items with no preview images. As the last provider in the chain, it also binds anything
 * passed on to it.
 */
public class PureTextProvider extends NewsItemProvider {


    @Override
    public boolean accepts(NewsItem item) {
        return CollectionUtils.isEmpty(item.previewImages);
    }


    @Override
    public View inflateLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_newsitem_pure_text, parent, false);
    }

    @Override
    public void bindView(View view, NewsItem item) {
        NewsViewProvider.bindBasicInfo(view, item);
    }
}
