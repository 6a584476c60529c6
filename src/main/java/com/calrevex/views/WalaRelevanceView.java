package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrevex.model.json.Relevance;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of relevance cards, sized so four fit across the screen width. Child view i
 * always stands for relevanceList entry i, and both the click tag and updateView rely on that.
 */
public class WalaRelevanceView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int itemWidth;
    private int itemHeight;
    private Context context;
    private List<Relevance> relevanceList;
    private int leftMargin;
    private OnCheckedListener checkedListener;
    private OnClickListener itemViewClickListener;

    public WalaRelevanceView(Context context) {
        this(context, null);
        // This runs after this(...) has already done the full setup, so a patch here only adds to
        // it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ef555efdaa31e3298f3397b7b7c416d7", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ef555efdaa31e3298f3397b7b7c416d7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public WalaRelevanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "07583c7fbe51042a70387a37796adeed", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "07583c7fbe51042a70387a37796adeed", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public WalaRelevanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "28d9fb279ecaeaaa3d7215d6e16d7d61", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "28d9fb279ecaeaaa3d7215d6e16d7d61", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        itemViewClickListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3092a82c90b6d2d4eb213bea0d515af7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3092a82c90b6d2d4eb213bea0d515af7", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The tag is the list index assigned in setList.
                int position = (Integer) v.getTag();

                Relevance item = relevanceList.get(position);
                // Entries without an id cannot be checked. Checking one entry never clears the
                // others, so several can be checked at once.
                if (item != null && StringUtils2.isNotEmpty(item.getId())) {
                    item.checked = true;
                    updateView();
                }
            }
        };
        this.context = context;
        leftMargin = DensityUtil.dp2px(context, 10.0f);
        // Leaves five margins for four items. Example: on a 1080 px screen where 10 dp is 30 px,
        // (1080 - 150) / 4 = 232 px.
        itemWidth = (ScreenUtil.getScreenWidth(context) - leftMargin * 5) / 4;
        // Fixed 160:296 card ratio, truncated by integer division: 232 * 296 / 160 = 429 px.
        itemHeight = itemWidth * 296 / 160;
        setOrientation(HORIZONTAL);
        relevanceList = new ArrayList<>();
        // Stops one multi-finger gesture from reaching two cards at once.
        setMotionEventSplittingEnabled(false);
    }

    public void setList(List<Relevance> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "505ff0f9e5a1559adf5025486f7e079a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "505ff0f9e5a1559adf5025486f7e079a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Null or empty input throws instead of producing an empty row.
        if (list == null || list.size() <= 0) {
            throw new IllegalArgumentException("Cannot be null");
        }
        relevanceList.clear();
        relevanceList.addAll(list);
        removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            WalaRelevanceViewItem item = new WalaRelevanceViewItem(context);
            item.setWidth(itemWidth);
            item.setRelevance(list.get(i));
            item.setTag(i);
            item.setOnClickListener(itemViewClickListener);
            // This must come before getLayoutParams. addView gives a child without params the
            // LinearLayout defaults, a MarginLayoutParams subclass that the cast below needs.
            addView(item);
            item.setItemParams(itemWidth, itemHeight);

            final ViewGroup.MarginLayoutParams params;
            params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
            params.leftMargin = leftMargin;
            item.setLayoutParams(params);
        }
    }

    /**
     * Redraws every card from its checked flag and calls the listener once per checked entry.
     * Entries checked earlier are reported again on each pass.
     */
    public void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e7ce53c7018d0eaeb28c4cfdddc73ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e7ce53c7018d0eaeb28c4cfdddc73ca", new Class[0], Void.TYPE);
            return;
        }
        final int count = relevanceList.size();
        for (int i = 0; i < count; i++) {
            Relevance relevance = relevanceList.get(i);
            if (relevance.checked) {
                ((WalaRelevanceViewItem) getChildAt(i)).updateView(true);
                if (checkedListener != null) {
                    checkedListener.onChecked(relevance);
                }
            } else {
                ((WalaRelevanceViewItem) getChildAt(i)).updateView(false);
            }
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public static interface OnCheckedListener {
        public void onChecked(Relevance relevance);
    }
}
