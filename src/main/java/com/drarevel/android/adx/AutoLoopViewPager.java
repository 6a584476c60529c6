package com.drarevel.android.adx;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * ViewPager that wraps its adapter so paging never ends. While it is attached and autoPlay is on,
 * it advances one page every intervalMillis.
 */
public class AutoLoopViewPager extends ViewPager {
    /**
     * Item count of the inner adapter, refreshed on every loop() call.
     */
    private int realCount = 0;

    private boolean infinite;
    private boolean autoPlay;
    private long intervalMillis;
    private LoopHandler loopHandler;

    private WrapperAdapter wrapperAdapter;
    private PagerAdapter innerAdapter;

    private LoopListener loopListener;

    /**
     * Any data change on the wrapper restarts the timer.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loop();
        }
    };

    public AutoLoopViewPager(Context context) {
        super(context);
        initDefaults();
        loopHandler = new LoopHandler(this);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the wrapper.
        return wrapperAdapter != null ? wrapperAdapter.getWrapper() : null;
    }

    /**
     * Reschedules the next tick. Removing the pending message first keeps at most one tick queued.
     * Nothing is scheduled while autoPlay is off or the adapter has no items.
     */
    public void loop() {
        loopHandler.removeMessages(LoopHandler.MSG_ID_LOOP);
        if (autoPlay && wrapperAdapter != null && wrapperAdapter.getWrapper() != null) {
            innerAdapter = wrapperAdapter.getWrapper();
            realCount = innerAdapter.getCount();
            if (realCount > 0) {
                loopHandler.sendEmptyMessageDelayed(LoopHandler.MSG_ID_LOOP, intervalMillis);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Resumes looping on re-attach; detaching removes the pending tick.
        loop();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unregistering the observer stops the old wrapper's changes from rescheduling this pager.
        if (wrapperAdapter != null) {
            wrapperAdapter.unregisterDataSetObserver(dataSetObserver);
            wrapperAdapter = null;
        }

        wrapperAdapter = new WrapperAdapter(adapter);
        wrapperAdapter.registerDataSetObserver(dataSetObserver);

        super.setAdapter(wrapperAdapter);

        loop();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        loop();
    }

    public void setInfinitely(boolean infinite) {
        // Notifying the wrapper makes ViewPager read getCount again, which switches between the
        // real count and Integer.MAX_VALUE.
        this.infinite = infinite;
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setLoopListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    void stopLoop() {
        loopHandler.removeMessages(LoopHandler.MSG_ID_LOOP);
    }

    private void initDefaults() {
        infinite = true;
        autoPlay = true;
        // Three seconds between pages.
        intervalMillis = 3 * 1000;
    }

    class WrapperAdapter extends PagerAdapter {
        PagerAdapter adapter;

        WrapperAdapter(PagerAdapter adapter) {
            if (adapter == null) return;
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    WrapperAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {

                }
            });
        }

        /**
         * Maps a virtual position onto the inner adapter. For example, with 3 items, position 7
         * becomes 1.
         */
        int adjustPosition(int position) {
            if (infinite&& adapter.getCount() > 1)
                if (position >= adapter.getCount()) position = position % adapter.getCount();
            return position;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, adjustPosition(position), object);
        }

        @Override
        public int getCount() {
            // With more than one item the count is Integer.MAX_VALUE, so forward paging never
            // reaches an end. A single item is not looped.
            if (adapter == null) return 0;
            return infinite&& adapter.getCount() > 1 ? Integer.MAX_VALUE : adapter.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            return adapter.getItemPosition(object);
        }

        PagerAdapter getWrapper() {
            return adapter;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, adjustPosition(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }

    /**
     * Holds the pager weakly so a queued message does not keep a detached view alive.
     */
    static class LoopHandler extends Handler {
        static final int MSG_ID_LOOP = 0;
        WeakReference<AutoLoopViewPager> viewRef;

        LoopHandler(AutoLoopViewPager viewRef) {
            this.viewRef = new WeakReference<>(viewRef);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoLoopViewPager viewPager = viewRef.get();
            if (viewPager != null) {
                // With one item there is no page to move to, so the listener is told that page 0
                // was shown again.
                if (viewPager.realCount > 1)
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                else if (viewPager.loopListener != null && viewPager.innerAdapter != null) {
                    viewPager.loopListener.onLoop(0);
                }
                // Every tick schedules the next one.
                viewPager.loop();
            }
        }
    }

    public static interface LoopListener {
        void onLoop(int index);
    }
}
