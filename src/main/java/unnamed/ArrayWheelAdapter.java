/*
 * Supplies wheel rows as centred TextViews. It reuses convertView when it is already a TextView
 * and otherwise makes one with the current text size and 8dp vertical padding.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter showing each item of an array as a line of text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    /**
     * Registered observers are only stored; nothing in this class calls them.
     */
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, and so does every index when the array is null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText();
        T item = items[index];
        // A null element shows as empty text instead of "null".
        view.setText(item == null ? "" : item.toString());
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText();
        view.setText("");
        return view;
    }

    /**
     * Read only when a new TextView is made, so a change affects rows created afterwards, not
     * reused ones.
     */
    private int textSize = 18;

    /** Size (sp) of the item texts. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private TextView newText() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        // ToastUtils.dip2px converts 8dp to px, and the padding is applied to top and bottom only.
        int pad = ToastUtils.dip2px(context, 8);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
