/*
 * Backs a list view with a plain list: counts and items come from that list, ids are positions,
 * and each row is built by the subclass's getRowView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: one row per item, each row made by getRowView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected AdapterConfig config;
    protected List items;

    public BaseListAdapter(Context context, AdapterConfig config, List items) {
        this.context = context;
        this.config = config;
        // A null list becomes an empty one, so getCount returns 0 instead of failing; a given list
        // is kept as the same object, so changes to it show once the adapter is notified.
        this.items = items != null ? items : new ArrayList();
    }

    /** The row showing the item at position. */
    protected abstract View getRowView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move and are not stable across data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }
}
