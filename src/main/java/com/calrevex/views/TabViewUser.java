/*
 * Builds a row of equal-width text tabs when none were given, wires each child to select itself on
 * tap and report its index to the listener, and colours the selected tab differently from the
 * rest. Tabs are set up when inflation finishes or, for a view made in code, when the listener is
 * set; toTag only changes the selection and never calls the listener.
 */
package com.calrevex.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab row of the user's ticket codes: 抵值券, 兑换券 and 活动码 (or the tabs the layout puts in
 * it). A tap selects a tab and tells the listener; toTag selects one from outside (e.g. when the
 * pager is swiped) without telling it.
 */
public class TabViewUser extends LinearLayout {

    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }

    private static final String[] DEFAULT_TABS = {"抵值券", "兑换券", "活动码"};

    private OnTabChangedListener listener;
    private int current = 0;

    public TabViewUser(Context context) {
        this(context, null);
    }

    public TabViewUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpTabs();
    }

    private void setUpTabs() {
        // Default tabs get weight 1 and zero width so they share the row equally; padding is 10
        // dp, e.g. 30 px at density 3.
        if (getChildCount() == 0) {
            for (String label : DEFAULT_TABS) {
                TextView tab = new TextView(getContext());
                tab.setText(label);
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                tab.setPadding(0, pad, 0, pad);
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTag(index);
                    if (listener != null) {
                        listener.onTabChanged(index);
                    }
                }
            });
        }
        // Reapplies the stored index, so a toTag call made before setup still shows.
        toTag(current);
    }

    public void setTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
        if (getChildCount() == 0) {
            setUpTabs();
        }
    }

    public void toTag(int index) {
        // An index outside the tabs selects none of them but is still stored.
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? Color.parseColor("#ff5200") : Color.parseColor("#666666"));
            }
        }
    }
}
