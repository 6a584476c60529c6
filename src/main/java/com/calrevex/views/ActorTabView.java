package com.calrevex.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Two-tab header. Tabs are numbered 1 and 2 in setTab and in the listener, but 0 and 1 in toTag.
 */
public class ActorTabView extends LinearLayout {
    // 选项卡切换监听器
    public interface OnTabChangedListener {
        void onTabChanged(int tab);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;

    private TextView tab1;

    private TextView tab2;

    private OnTabChangedListener listener;

    public void setTabChangedListener(OnTabChangedListener l) {
        listener = l;
    }

    /**
     * Takes a zero-based index: 0 selects tab1 and 1 selects tab2. Any other value changes neither
     * the selection nor the colours. The listener is not notified.
     */
    public void toTag(int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{tabIndex}, this, changeQuickRedirect, false, "510db21395879e010f78bb1de8ff5df4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex}, this, changeQuickRedirect, false, "510db21395879e010f78bb1de8ff5df4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Shifted by one to match setTab's one-based numbering, so tabIndex 0 becomes case 1.
        switch (tabIndex + 1) {
            case 1:
                tab1.requestFocus();
                tab1.setSelected(true);
                tab2.setSelected(false);
                break;
            case 2:
                tab2.requestFocus();
                tab2.setSelected(true);
                tab1.setSelected(false);
                break;
        }
        setTab(tabIndex + 1);
    }

    public ActorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If a patch runs instead of this constructor, initViews is skipped and tab1 and tab2 stay
        // null, so every later call on them fails.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cd6962b563018c1baf64d0d50159f610", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cd6962b563018c1baf64d0d50159f610", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9fb5bcb3c5e913438c06e8d2f660327", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9fb5bcb3c5e913438c06e8d2f660327", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this view as the root attaches the layout's views to this LinearLayout,
        // so actorTab is this view itself.
        View actorTab = inflater.inflate(R.layout.actor_tabview, this);
        tab1 = (TextView) actorTab.findViewById(R.id.tab_indicator_1);
        tab2 = (TextView) actorTab.findViewById(R.id.tab_indicator_2);

        // The view starts with the first tab selected and highlighted. No listener is called,
        // because none can be set yet.
        tab1.setSelected(true);
        tab2.setSelected(false);
        setTab(1);

        /*
		 * 选项卡点击事件
		 */
        tab1.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View contentView) {
                if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "110663dfaf90540ccc75c8ad917c2060", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "110663dfaf90540ccc75c8ad917c2060", new Class[]{View.class}, Void.TYPE);
                } else {
                    // A click only recolours the tabs; the selected state was already switched by
                    // the touch listener on ACTION_UP. The listener receives the one-based number.
                    setTab(1);
                    if (listener != null) {
                        listener.onTabChanged(1);
                    }
                }
            }

        });

        tab2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View contentView) {
                if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "cd774b77578309231917f0190a23aacf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "cd774b77578309231917f0190a23aacf", new Class[]{View.class}, Void.TYPE);
                } else {
                    setTab(2);
                    if (listener != null) {
                        listener.onTabChanged(2);
                    }
                }
            }
        });

        tab1.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "5c7ddae96cae58a1b027f368ffd1119a", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "5c7ddae96cae58a1b027f368ffd1119a", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // Returning false leaves the event unconsumed, so the click listener still fires.
                // The touch listener runs before the view's own touch handling, so the selection
                // changes before the click is delivered.
                boolean result = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        tab1.setSelected(true);
                        tab2.setSelected(false);

                }
                return result;
            }
        });

        tab2.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "73e6ac2242d3e1061127a09d0990c18c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "73e6ac2242d3e1061127a09d0990c18c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
                }
                boolean result = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        tab1.setSelected(false);
                        tab2.setSelected(true);
                }

                return result;
            }
        });
    }

    // 设置当前选中的Tab，并更改字体颜色
    public void setTab(int cur) {
        // Only the text colours change: the chosen tab gets #ff5200 and the other gets #222222.
        // The selected state and the listener are untouched, and values other than 1 and 2 are
        // ignored.
        if (PatchProxy.isSupport(new Object[]{cur}, this, changeQuickRedirect, false, "8e665d2dbc11c6ddf3145ab67d2d7c52", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cur}, this, changeQuickRedirect, false, "8e665d2dbc11c6ddf3145ab67d2d7c52", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (cur) {
            case 1:
                tab1.setTextColor(Color.parseColor("#ff5200"));
                tab2.setTextColor(Color.parseColor("#222222"));
                break;
            case 2:
                tab1.setTextColor(Color.parseColor("#222222"));
                tab2.setTextColor(Color.parseColor("#ff5200"));
                break;
        }
    }

    public void setWorkItemNum(String num) {
        if (PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, "7767971d78a177bcb3d33d43e531fb3b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{num}, this, changeQuickRedirect, false, "7767971d78a177bcb3d33d43e531fb3b", new Class[]{String.class}, Void.TYPE);
        } else {
            // Overwrites tab1's whole text with a fixed label followed by num as given. A null num
            // appears as "null".
            tab1.setText("\u4f5c\u54c1" + num);
        }
    }
}
