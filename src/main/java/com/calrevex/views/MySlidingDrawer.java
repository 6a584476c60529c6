/*
 * Turns a vertical LinearLayout into a drawer. open() and close() show or hide every child except
 * the handle and any child that contains it, and then tell the matching listener. The handle is
 * looked up again on every call, and its touch listener is set in onFinishInflate. Each tap on the
 * handle goes first to the handler listener, which can keep the drawer as it is, and otherwise
 * toggles the drawer.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;

/**
 * Drawer made of a handle (the child with id handleSilde, else the first child) and the rest of
 * its children as content. Closed, only the handle shows; a tap on the handle opens or closes it,
 * unless the handler listener takes the tap.
 */
public class MySlidingDrawer extends LinearLayout {

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    /**
     * Offered every tap on the handle first, at a point in the drawer's coordinates (those of the
     * handle's hit rect); returning true keeps the drawer as it is.
     */
    public interface OnHandlerLisrener {
        boolean onHandler(float x, float y);
    }

    /**
     * Starts open, matching children that are visible as inflated; nothing changes visibility
     * until open() or close() runs.
     */
    private boolean opened = true;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;
    private OnHandlerLisrener handlerListener;

    public MySlidingDrawer(Context context) {
        this(context, null);
    }

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private View handle() {
        View handle = findViewById(R.id.handleSilde);
        // findViewById also searches descendants, so the handle may be nested inside a child;
        // without that id the first child is the handle.
        return handle != null ? handle : getChildAt(0);
    }

    @Override
    protected void onFinishInflate() {
        // Runs only after inflation from XML, so only inflated drawers get tap handling on the
        // handle.
        super.onFinishInflate();
        View handle = handle();
        if (handle != null) {
            handle.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the lift-off acts. The listener returns true for every event, so the
                    // handle's own touch handling never runs.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (handlerListener == null
                                || !handlerListener.onHandler(v.getLeft() + event.getX(), v.getTop() + event.getY())) {
                            onToggle();
                        }
                    }
                    return true;
                }
            });
        }
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        this.openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnHandlerLisrener(OnHandlerLisrener listener) {
        this.handlerListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void onToggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    /**
     * Shows the content and notifies every time, even when the drawer is already open.
     */
    public void open() {
        setContentVisibility(VISIBLE);
        opened = true;
        if (openListener != null) {
            openListener.onDrawerOpened();
        }
    }

    public void close() {
        setContentVisibility(GONE);
        opened = false;
        if (closeListener != null) {
            closeListener.onDrawerClosed();
        }
    }

    private void setContentVisibility(int visibility) {
        View handle = handle();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the handle and the child that holds it, so a nested handle stays visible while
            // the rest hides.
            if (child != handle && !isAncestor(child, handle)) {
                child.setVisibility(visibility);
            }
        }
    }

    private static boolean isAncestor(View parent, View child) {
        // Walks up from the child through View parents and stops at the first parent that is not a
        // View.
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }
}
