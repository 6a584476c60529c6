package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 切换标签
 */
public class TabView extends LinearLayout {

    /**
     * Tab ids passed to setTab, performClickTag and the listener. Any other value matches no case.
     */
    public static final int TAB_LEFT = 1;
    public static final int TAB_RIGHT = 2;

    private OnTabChangedListener listener;
    private TextView tab1;
    private TextView tab2;
    private LayoutInflater inflater;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {

    }

    public void setTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects and recolors the tab, then notifies the listener even if the tab was already
     * current. A tag other than TAB_LEFT or TAB_RIGHT changes nothing but is still passed to the
     * listener.
     */
    public void performClickTag(@TabType int tag) {

        switch (tag) {
            case TAB_LEFT:
                tab1.requestFocus();
                tab1.setSelected(true);
                tab2.setSelected(false);
                break;
            case TAB_RIGHT:
                tab2.requestFocus();
                tab2.setSelected(true);
                tab1.setSelected(false);
                break;
        }
        setTab(tag);
        if (listener != null) {
            listener.onTabChanged(tag);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflating with this as root attaches the layout to this view, so the ids are found among
        // its children.
        View view = inflater.inflate(R.layout.view_tab_view, this);
        tab1 = (TextView) view.findViewById(R.id.tab_indicator_1);
        tab2 = (TextView) view.findViewById(R.id.tab_indicator_2);
        // Start on the left tab, with selected state and text color in agreement.
        tab1.setSelected(true);
        tab2.setSelected(false);
        setTab(TAB_LEFT);
        // Clicks only recolor and notify. The selected state is set by the touch listeners below.
        tab1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(TAB_LEFT);
                if (listener != null) {
                    listener.onTabChanged(TAB_LEFT);
                }
            }
        });
        tab2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(TAB_RIGHT);
                if (listener != null) {
                    listener.onTabChanged(TAB_RIGHT);
                }
            }
        });

        // Returning false leaves the touch unconsumed, so normal click handling still runs after
        // the selection is updated on ACTION_UP.
        tab1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tab1.setSelected(true);
                    tab2.setSelected(false);
                }
                return false;
            }
        });

        tab2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tab1.setSelected(false);
                    tab2.setSelected(true);
                }
                return false;
            }
        });
    }

    /**
     * Only sets text colors. Selected state and the listener are left untouched.
     */
    public void setTab(@TabType int tab) {
        switch (tab) {
            case TAB_LEFT:
                tab1.setTextColor(getResources().getColor(R.color.movie_item_price));
                tab2.setTextColor(getResources().getColor(R.color.movie_item_des));
                break;
            case TAB_RIGHT:
                tab1.setTextColor(getResources().getColor(R.color.movie_item_des));
                tab2.setTextColor(getResources().getColor(R.color.movie_item_price));
                break;
        }
    }

    /**
     * 切换标签的事件，参数为选中的标签。
     */
    public interface OnTabChangedListener {
        void onTabChanged(@TabType int tag);
    }
}
