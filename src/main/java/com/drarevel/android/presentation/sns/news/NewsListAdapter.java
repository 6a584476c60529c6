package com.drarevel.android.presentation.sns.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.presentation.sns.provider.NewsItemProvider;
import com.drarevel.android.presentation.sns.provider.PureTextProvider;
import com.drarevel.android.presentation.sns.provider.SingleImageProvider;
import com.drarevel.android.presentation.sns.provider.ThreeImageProvider;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;

public class NewsListAdapter extends HeaderFooterAdapter<NewsItem> {
    public NewsItemProvider primaryProvider = new PureTextProvider();
    public NewsItemProvider secondaryProvider = new SingleImageProvider();
    public NewsItemProvider tertiaryProvider = new ThreeImageProvider();

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType(int position) {
        NewsItem item = getItem(position);
        if (primaryProvider.accepts(item)) {
            return 0;
        } else if (secondaryProvider.accepts(item)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return primaryProvider.inflateLayout(parent);
        } else if (viewType == 1) {
            return secondaryProvider.inflateLayout(parent);
        } else {
            return tertiaryProvider.inflateLayout(parent);
        }
    }

    @Override
    public void bindItemView(AdapterViewHolder holder, int position) {
        int viewType = getItemType(position);
        final NewsItem item = getItem(position);
        if (viewType == 0) {
            primaryProvider.bindView(holder.getItemView(), item);
        } else if (viewType == 1) {
            secondaryProvider.bindView(holder.getItemView(), item);
        } else if (viewType == 2) {
            tertiaryProvider.bindView(holder.getItemView(), item);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediumRouter.NewsDetailParams params = new MediumRouter.NewsDetailParams();
                params.newsId = item.id;
                ActivityLauncher.startActivitySafely(context,ProviderLoader.load(context, MediumRouter.class).newsDetail(params));
            }
        });
    }
}
