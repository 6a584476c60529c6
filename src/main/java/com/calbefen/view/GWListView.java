package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class GWListView extends ListView {
    
    public static final String TAG = GWListView.class.getSimpleName();

    public GWListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GWListView(Context context) {
        super(context);
    }

    // Measure with a very large AT_MOST height so every item is laid out
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps its mode in the top two bits. A
        // larger size would spill into those bits and corrupt the AT_MOST mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, android.view.View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
