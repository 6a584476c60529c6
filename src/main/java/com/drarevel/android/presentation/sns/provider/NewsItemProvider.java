package com.drarevel.android.presentation.sns.provider;

import android.view.View;
import android.view.ViewGroup;

import com.drarevel.android.common.model.NewsItem;

/**
 * Chain of item providers: an item not accepted by this provider is passed on to the next one.
 */
public abstract class NewsItemProvider {
    public NewsItemProvider next;

    public void setNext(NewsItemProvider next) {
        this.next = next;
    }

    /**
     * Walks the chain to the first provider whose accepts returns true. The last provider handles
     * the item even if it rejects it.
     */
    public View createView(ViewGroup parent, NewsItem newsItem) {
        if (!accepts(newsItem) && next != null) {
            return next.createView(parent, newsItem);
        }
        return inflateLayout(parent);
    }

    /**
     * Same provider choice as createView; a null layout is returned without binding.
     */
    public View createFilledView(ViewGroup parent, NewsItem newsItem) {
        if (!accepts(newsItem) && next != null) {
            return next.createFilledView(parent, newsItem);
        }
        View container = inflateLayout(parent);
        if (container != null) {
            bindView(container, newsItem);
        }
        return container;
    }

    /**
     * The binder is selected from the item, so view must come from that same provider's
     * inflateLayout.
     */
    public void fillView(View view, NewsItem newsItem) {
        if (!accepts(newsItem) && next != null) {
            next.fillView(view, newsItem);
            return;
        }
        bindView(view, newsItem);
    }

    public abstract View inflateLayout(ViewGroup parent);

    public abstract void bindView(View view, NewsItem item);

    public abstract boolean accepts(NewsItem newsItem);
}
