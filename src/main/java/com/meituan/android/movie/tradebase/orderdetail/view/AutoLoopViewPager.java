package com.meituan.android.movie.tradebase.orderdetail.view;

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
 * ViewPager that wraps its adapter for near-endless paging and, while attached, advances one page
 * every autoLoopInterval ms.
 */
public class AutoLoopViewPager extends ViewPager {
    public int pageCount = 0;
    public PagerAdapter wrappedAdapter;
    public InfinitePagerAdapter loopAdapter;
    /**
     * The handler holds the pager only weakly, so a pending tick does not keep a discarded pager
     * alive.
     */
    public LoopHandler loopHandler = new LoopHandler(this);

    /**
     * 是否无限切换
     */
    public boolean infinite;

    /**
     * 是否自动切换
     */
    public boolean autoPlay;

    /**
     * 自动切换时间
     */
    public long autoLoopInterval;

    public LoopListener  loopListener;

    /**
     * Any change reported by the wrapping adapter reschedules the timer and re-reads pageCount.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            loop();
        }

    };

    public interface LoopListener {
        void onLoopCycle(int position);
    }


    public static class LoopHandler extends Handler {

        public WeakReference<AutoLoopViewPager> hostRef;

        public LoopHandler(AutoLoopViewPager autoLoopViewPager) {
            super();
            this.hostRef = new WeakReference<>(autoLoopViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoLoopViewPager viewPager = hostRef.get();
            if (viewPager != null) {
                // With more than one page, the pager advances one page; with a single page, it
                // only reports cycle 0 to the listener. Either way the next tick is scheduled, so
                // a single page still ticks every interval.
                if (viewPager.pageCount > 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else if (viewPager.loopListener != null && viewPager.wrappedAdapter != null){
                    viewPager.loopListener.onLoopCycle(0);
                }
                viewPager.loop();
            }
        }
    }

    public AutoLoopViewPager(Context context) {
        super(context);
        initDefaults();
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the InfinitePagerAdapter that super actually holds.
        return loopAdapter != null ? loopAdapter.getWrapper() : null;
    }

    public void loop() {
        // Clearing first keeps at most one tick pending. Repeated calls restart the interval
        // instead of stacking ticks.
        loopHandler.removeMessages(0);
        if (autoPlay && loopAdapter != null && loopAdapter.getWrapper() != null) {
            wrappedAdapter = loopAdapter.getWrapper();
            pageCount = wrappedAdapter.getCount();
            // With zero pages, no tick is scheduled.
            if (pageCount > 0) {
                loopHandler.sendEmptyMessageDelayed(0, autoLoopInterval);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        loop();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Unhooks the old wrapper so its changes no longer restart the timer.
        if (loopAdapter != null) {
            loopAdapter.unregisterDataSetObserver(dataSetObserver);
            loopAdapter = null;
        }

        loopAdapter = new InfinitePagerAdapter(adapter);
        loopAdapter.registerDataSetObserver(dataSetObserver);

        super.setAdapter(loopAdapter);

        loop();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        loop();
    }

    /**
     * Toggling this switches getCount between Integer.MAX_VALUE and the real count; the notify
     * makes ViewPager query it again.
     */
    public void setInfinitely(boolean infinite) {
        this.infinite = infinite;
        if (loopAdapter != null) {
            loopAdapter.notifyDataSetChanged();
        }
    }

    public void setLoopListener(LoopListener listener) {
        this.loopListener = listener;
    }

    public void stopLoop() {
        loopHandler.removeMessages(0);
    }

    public final void initDefaults() {
        infinite = true;
        autoPlay = true;
        // Default is one page every 3000 ms.
        autoLoopInterval = 3000;
    }

    public class InfinitePagerAdapter extends PagerAdapter {
        public PagerAdapter wrappedAdapter;

        public InfinitePagerAdapter(PagerAdapter adapter) {
            if (adapter == null) {
                return;
            }
            this.wrappedAdapter = adapter;

            // Forwards the wrapped adapter's changes to this wrapper, so ViewPager and
            // dataSetObserver see them.
            this.wrappedAdapter.registerDataSetObserver(new DataSetObserver() {

                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                }
            });
        }

        /**
         * Maps a virtual position onto a real one; for example, with 3 pages, position 7 maps to
         * 1. When looping is off, or there is at most one page, positions pass through unchanged.
         */
        public int adjustPosition(int position) {
            if (!infinite || wrappedAdapter.getCount() <= 1) {
                return position;
            }

            if (position < wrappedAdapter.getCount()) {
                return position;
            } else {
                return position % wrappedAdapter.getCount();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, adjustPosition(position), object);
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE is used only when looping with more than one page, so a single
            // page never becomes scrollable.
            if (wrappedAdapter == null) {
                return 0;
            }
            return infinite && wrappedAdapter.getCount() > 1 ? Integer.MAX_VALUE : wrappedAdapter.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            return wrappedAdapter.getItemPosition(object);
        }

        public PagerAdapter getWrapper() {
            return wrappedAdapter;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return wrappedAdapter.instantiateItem(container, adjustPosition(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }
}
