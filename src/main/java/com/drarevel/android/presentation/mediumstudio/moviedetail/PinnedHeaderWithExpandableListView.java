/*
 * Draws an extra view, which is not a child of the list, over an expandable list as a pinned group
 * title. Every layout pass and scroll calls configureHeader. It reads the group and child of the
 * first visible row, asks the adapter's ListItemListener for the pinned state, and lays the header
 * out at the top or shifted up; dispatchDraw then paints it over the rows. Group taps and taps on
 * the pinned title both go through toggleGroup, which records the new group state with the
 * listener before expanding or collapsing.
 */
package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose current group title stays pinned at the top (the header view set with
 * setHeaderView) and is pushed up by the next group. The adapter must implement ListItemListener:
 * getItemOffset gives the pinned state of a position (0 hidden, 1 shown, 2 being pushed up),
 * onItemDrawn fills the pinned view, getItemType / onItemMoved keep a group's expanded state and
 * onItemSelected is told of a tap on the pinned title.
 */
public class PinnedHeaderWithExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
    /**
     * Full opacity. The alpha passed to onItemDrawn is scaled down from this while the title is
     * pushed up.
     */
    private static final int MAX_ALPHA = 255;

    public View headerView;
    public boolean headerVisible;
    public int headerWidth;
    public int headerHeight;
    public ListItemListener listener;
    /**
     * Set when a down event landed on the pinned title, so the rest of that gesture is kept from
     * the list.
     */
    private boolean touchOnHeader;

    public PinnedHeaderWithExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderWithExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderWithExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /** The view drawn as the pinned group title. */
    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            // measureChild reads the view's layout params, so they are set here: full width and
            // natural height.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        // The header size is only taken in onMeasure, so a new header view needs a new layout
        // pass.
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without ListItemListener leaves listener null. No pinned title is then shown,
        // and group taps do nothing.
        listener = adapter instanceof ListItemListener ? (ListItemListener) adapter : null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        toggleGroup(groupPosition);
        // Returning true consumes the click, so the list's default toggle never runs and
        // toggleGroup alone decides.
        return true;
    }

    private void toggleGroup(int groupPosition) {
        if (listener == null) {
            return;
        }
        // Type 0 means collapsed. The new state is stored with the listener before expanding, and
        // setSelectedGroup scrolls the group to the top. Any other type collapses the group and
        // stores 0.
        if (listener.getItemType(groupPosition) == 0) {
            listener.onItemMoved(groupPosition, 1);
            expandGroup(groupPosition);
            setSelectedGroup(groupPosition);
        } else {
            listener.onItemMoved(groupPosition, 0);
            collapseGroup(groupPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it is measured here with the list's own specs and
            // padding.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeader();
        }
    }

    /**
     * Puts the pinned title in the state of the first visible row.
     */
    public void configureHeader() {
        if (headerView == null || listener == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        // getPackedPositionGroup gives -1 for a row that maps to no group, such as a list header
        // view. The child is -1 when the row is a group row.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        if (group < 0) {
            headerVisible = false;
            return;
        }
        switch (listener.getItemOffset(group, child)) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                listener.onItemDrawn(headerView, group, child, MAX_ALPHA);
                // The header is only laid out again when it was moved, for example after being
                // pushed up.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2: {
                // Worked example with headerHeight 100. A first row ending at 40 gives y = -60 and
                // alpha = 255 * 40 / 100 = 102, so the title's bottom sits on that row's bottom. A
                // row ending at 100 or more keeps y at 0 with full alpha. With no rows, the title
                // stays at the top.
                View first = getChildAt(0);
                int bottom = first == null ? headerHeight : first.getBottom();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                listener.onItemDrawn(headerView, group, child, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            // Drawn after the rows so that the title covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible && headerView != null) {
            // The header's bottom moves with y, so a pushed-up title only takes touches in its
            // visible part.
            boolean inHeader = ev.getX() <= headerWidth && ev.getY() <= headerView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = inHeader;
                    if (inHeader) {
                        // Consuming the down event keeps the list from starting a scroll or row
                        // press under the title.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchOnHeader && inHeader) {
                        touchOnHeader = false;
                        long packed = getExpandableListPosition(getFirstVisiblePosition());
                        int group = ExpandableListView.getPackedPositionGroup(packed);
                        if (group >= 0 && listener != null) {
                            // The group is read again at release time, so the tap acts on
                            // whichever group is at the top then.
                            listener.onItemSelected(group);
                            toggleGroup(group);
                        }
                        return true;
                    }
                    touchOnHeader = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchOnHeader = false;
                    break;
                default:
                    // Move events of a gesture that began on the title are swallowed.
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recomputed on every scroll callback, so the title follows the first visible row.
        configureHeader();
    }
}
