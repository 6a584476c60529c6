/*
 * Wraps the caller's adapter in ExpandableAdapter, which lets the wrapped adapter build each row
 * and then wires up the row's toggle, hidden part and arrow. The only state kept is openPosition,
 * the adapter position of the open row or -1: getView reads it to set each row's state, and a
 * toggle click changes it, animates the hidden part with ExpandCollapseAnimation and, before
 * opening, closes the row open before. Every data call other than getView passes straight to the
 * wrapped adapter.
 */
package com.calrevex.views.expandablelistview;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows each hold a hidden part (expandableViewId) opened and closed by a toggle
 * (toggleButtonId), with an arrow (arrowId) that shows the state. At most one row is open: opening
 * a row closes the one open before. The listener hears every open and close.
 */
public class SlideExpandableListView extends ListView {

    /**
     * onExpand gets the row's position and its opened part; onCollapse is called both when a row
     * is closed by its toggle and when it is closed because another row opened.
     */
    public interface OnItemExpandCollapseListener {
        void onExpand(int index, View view);

        void onCollapse(int position);
    }

    private OnItemExpandCollapseListener itemExpandCollapseListener;

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        this.itemExpandCollapseListener = listener;
    }

    /**
     * @param expandedPosition the row open at first, or -1 for none
     */
    public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId, int arrowId,
                           int expandedPosition, Activity activity) {
        // The starting open position is copied into the wrapper, which owns it from then on.
        super.setAdapter(new ExpandableAdapter(adapter, toggleButtonId, expandableViewId, arrowId, expandedPosition));
    }

    private class ExpandableAdapter implements WrapperListAdapter {
        private final ListAdapter wrapped;
        private final int toggleButtonId;
        private final int expandableViewId;
        private final int arrowId;
        /**
         * Position of the single open row, or -1; every row's click listener reads and writes it.
         */
        private int openPosition;

        ExpandableAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId, int arrowId, int openPosition) {
            this.wrapped = wrapped;
            this.toggleButtonId = toggleButtonId;
            this.expandableViewId = expandableViewId;
            this.arrowId = arrowId;
            this.openPosition = openPosition;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrapped;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The wrapped adapter builds or recycles the row; the ids then locate its parts, any
            // of which may be missing.
            final View row = wrapped.getView(position, convertView, parent);
            final View toggle = row.findViewById(toggleButtonId);
            final View target = row.findViewById(expandableViewId);
            final View arrow = row.findViewById(arrowId);
            if (target != null) {
                // Rows are recycled, so leftover animation, visibility and negative margin from an
                // earlier position are reset from openPosition on every bind.
                target.clearAnimation();
                target.setVisibility(position == openPosition ? VISIBLE : GONE);
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) lp).bottomMargin = 0;
                }
            }
            if (arrow != null) {
                arrow.setSelected(position == openPosition);
            }
            // Without both a toggle and a hidden part the row gets no click handling.
            if (toggle != null && target != null) {
                toggle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whether to open is read from the hidden part's visibility at click time,
                        // not from openPosition.
                        boolean open = target.getVisibility() != VISIBLE;
                        if (open) {
                            // The old position is kept for closeOther before openPosition moves to
                            // this row.
                            int previous = openPosition;
                            openPosition = position;
                            closeOther(previous);
                            target.startAnimation(new ExpandCollapseAnimation(target, ExpandCollapseAnimation.EXPAND));
                            if (itemExpandCollapseListener != null) {
                                itemExpandCollapseListener.onExpand(position, target);
                            }
                        } else {
                            openPosition = -1;
                            Animation anim = new ExpandCollapseAnimation(target, ExpandCollapseAnimation.COLLAPSE);
                            target.startAnimation(anim);
                            if (itemExpandCollapseListener != null) {
                                itemExpandCollapseListener.onCollapse(position);
                            }
                        }
                        if (arrow != null) {
                            arrow.setSelected(open);
                        }
                    }
                });
            }
            return row;
        }

        private void closeOther(int previous) {
            if (previous < 0) {
                return;
            }
            // Turns an adapter position into a child index by subtracting the first visible
            // position with header rows counted out: with 1 header and the list showing from
            // position 5, previous 6 is child 2.
            int first = getFirstVisiblePosition() - getHeaderViewsCount();
            View row = getChildAt(previous - first);
            // A row scrolled off screen has no child here; it shows closed when rebound, since
            // openPosition no longer names it.
            if (row != null) {
                View target = row.findViewById(expandableViewId);
                if (target != null && target.getVisibility() == VISIBLE) {
                    target.startAnimation(new ExpandCollapseAnimation(target, ExpandCollapseAnimation.COLLAPSE));
                }
                View arrow = row.findViewById(arrowId);
                if (arrow != null) {
                    arrow.setSelected(false);
                }
            }
            // The listener hears the close even when the row was off screen and nothing was
            // animated.
            if (itemExpandCollapseListener != null) {
                itemExpandCollapseListener.onCollapse(previous);
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return wrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return wrapped.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its change notifications reach the ListView
            // directly.
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return wrapped.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return wrapped.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return wrapped.isEmpty();
        }
    }
}
