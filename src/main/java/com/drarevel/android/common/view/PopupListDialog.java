package com.drarevel.android.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Untitled, cancelable dialog that lists the items. Everything is built in the constructor, so
 * listView and the adapter exist as soon as it returns.
 */
public class PopupListDialog {
    public String items[];
    public Context context;
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public StringListAdapter adapter;
    public ListView listView;

    /**
     * The array is kept by reference, not copied. Edits to it appear only after the adapter is
     * told its data changed.
     */
    public PopupListDialog(Context context, String items[]) {
        this.context = context;
        this.items = items;
        initDialog();
    }

    public void dismiss() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public final View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_view_popupwindow_listview, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new StringListAdapter(context, items);
        listView.setAdapter(adapter);
        return contentView;
    }

    public final void initDialog() {
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(null);
        dialogBuilder.setCancelable(true);
        dialog = dialogBuilder.create();
        // The content view is built only here, once per dialog.
        dialog.setView(createContentView());
    }

    public void show() {
        if(dialog != null){
            dialog.show();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        if(listView != null){
            listView.setOnItemClickListener(clickListener);
        }
    }

    public static class StringListAdapter extends BaseAdapter {

        public Context context;
        public String items[];

        public StringListAdapter(Context context, String items[]) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public String getItem(int position) {
            // Positions at or past the end yield "" instead of throwing. A negative position still
            // throws.
            if (items != null && position < items.length) {
                return items[position];
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row caches its TextView in a ViewHolder stored as the tag. Recycled rows reuse
            // that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.common_view_popupwindow_listview_item, parent, false);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String item = getItem(position);
            viewHolder.textView.setText(item);
            return convertView;
        }
    }

    public static class ViewHolder {
        public TextView textView;

        public ViewHolder() {
        }
    }
}
