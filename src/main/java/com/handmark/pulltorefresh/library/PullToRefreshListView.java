/*
 * Gives the adapter-view pull-to-refresh base a plain ListView to wrap. The three constructors
 * only pass the context, XML attributes or Mode to the base, which calls createRefreshableView to
 * build the list.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes go to the ListView as well, so list attributes written on this widget
        // in a layout apply to the inner list.
        ListView listView = new ListView(context, attrs);
        // A fixed id lets the framework save and restore the list's state.
        listView.setId(android.R.id.list);
        return listView;
    }
}
