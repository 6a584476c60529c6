package com.calrevex.main.discovery;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;

import androidx.viewpager.widget.PagerAdapter;

public class AutoPlayViewPager extends ViewPager {
    private boolean infiniteEnabled;
    private boolean autoPlayEnabled;
    private long intervalMillis;

    private LoopPagerAdapter loopAdapter;

    private Handler autoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves one page and schedules the next tick. Without infinite mode,
            // ViewPager clamps the index, so at the last page the item stays put.
            setCurrentItem(getCurrentItem() + 1);
            scheduleAutoPlay();
        }
    };

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayViewPager);
        // The indices 0 to 2 must follow the attribute order declared in the AutoPlayViewPager
        // styleable.
        infiniteEnabled = a.getBoolean(2, false);
        autoPlayEnabled = a.getBoolean(1, false);
        // The interval attribute is in seconds and defaults to 5, which gives 5000 ms.
        intervalMillis = a.getInt(0, 5) * 1000;
        a.recycle();
    }

    public void setAutoPlay(boolean autoPlay) {
        autoPlayEnabled = autoPlay;
        scheduleAutoPlay();
    }

    public void setInfinitely(boolean infinite) {
        infiniteEnabled = infinite;

        if (loopAdapter != null) {
            // Makes ViewPager re-read getCount after the loop mode changes.
            loopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Detaches the observer from the old wrapper, so its changes no longer reschedule auto
        // play.
        if (loopAdapter != null) {
            loopAdapter.unregisterDataSetObserver(dataObserver);
            loopAdapter = null;
        }

        if (adapter != null) {
            loopAdapter = new LoopPagerAdapter(adapter);
            loopAdapter.registerDataSetObserver(dataObserver);
        }

        super.setAdapter(loopAdapter);

        scheduleAutoPlay();
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getWrappedAdapter() : null;
    }

    /** Wraps an adapter so that its pages can repeat endlessly. */
    class LoopPagerAdapter extends PagerAdapter {
        PagerAdapter wrappedAdapter;

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        LoopPagerAdapter(PagerAdapter pagerAdapter) {
            wrappedAdapter = pagerAdapter;
            // Forwards changes in the wrapped adapter to this wrapper, so ViewPager and
            // dataObserver both see them.
            wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                }
            });
        }

        @Override
        public int getCount() {
            // The virtual count is Integer.MAX_VALUE only in infinite mode with more than one
            // page. A single page never loops.
            return infiniteEnabled && wrappedAdapter.getCount() > 1 ? Integer.MAX_VALUE : wrappedAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return wrappedAdapter.isViewFromObject(view, o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return wrappedAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = wrappedAdapter.getItemPosition(object);
            if (infiniteEnabled && wrappedAdapter.getCount() > 1 && position != POSITION_NONE) {
                return POSITION_UNCHANGED;
            }
            return position;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            wrappedAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            wrappedAdapter.finishUpdate(container);
        }

        public PagerAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        /**
         * Maps a virtual position to a wrapped one. For example, with 3 pages, position 7 becomes
         * 1.
         */
        public int toRealPosition(int position) {
            if (infiniteEnabled && wrappedAdapter.getCount() > 1 && position >= wrappedAdapter.getCount()) {
                position = position % wrappedAdapter.getCount();
            }
            return position;
        }
    }

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            scheduleAutoPlay();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        // Ticks run only while attached. onDetachedFromWindow removes the pending one.
        scheduleAutoPlay();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    public void scheduleAutoPlay() {
        // Clearing pending ticks first keeps at most one tick queued, and restarts the interval on
        // every call.
        autoPlayHandler.removeMessages(0);

        if (!autoPlayEnabled || loopAdapter == null) {
            return;
        }

        PagerAdapter adapter = loopAdapter.getWrappedAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        } 

        autoPlayHandler.sendEmptyMessageDelayed(0, intervalMillis);
    }

    public void stopAutoPlay() {
        autoPlayHandler.removeMessages(0);
    }
}
