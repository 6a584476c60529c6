package com.drarevel.android.common.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores every click. Subclasses override onItemClick.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
