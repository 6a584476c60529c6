package com.calrevex.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoPlayViewPager extends ViewPager {
    public static final String TAG = AutoPlayViewPager.class.getSimpleName();
    public boolean disallowIntercept = false;
    public boolean infinite;
    public boolean autoPlay;
    public long delayMillis;
    public LoopPagerAdapter loopAdapter;
    /**
     * Each message moves one page forward, then loop() queues the next tick. The Handler is tied
     * to the looper of the thread that builds the view.
     */
    public Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCurrentItem(getCurrentItem() + 1);
            loop();
        }
    };

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayViewPager);
        infinite = ta.getBoolean(R.styleable.AutoPlayViewPager_infinite, false);
        autoPlay = ta.getBoolean(R.styleable.AutoPlayViewPager_auto_play, false);
        // The delay attribute is in seconds. The default of 5 gives 5000 ms.
        delayMillis = ta.getInt(R.styleable.AutoPlayViewPager_delay, 5) * 1000;
        ta.recycle();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // multi-touch events are dispatched with interception temporarily allowed
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            // Interception is allowed for this multi-touch event, then turned back off.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Callers get the wrapped adapter, so they see the real page count and not the looping count.
     */
    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getWrapper() : null;
    }

    /**
     * Pending ticks are removed first, so at most one is queued. Auto-play runs only with autoPlay
     * on and more than one real page.
     */
    public void loop() {
        loopHandler.removeMessages(0);
        if (autoPlay && loopAdapter != null) {
            PagerAdapter wrapped = loopAdapter.getWrapper();
            if (wrapped != null && wrapped.getCount() > 1) {
                loopHandler.sendEmptyMessageDelayed(0, delayMillis);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Auto-play starts on attach and is stopped on detach. No tick then fires for a view that
        // is off screen.
        loop();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions from the pager's touch handling are logged and the event is treated as not
        // consumed.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return false;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The observer is taken off the old wrapper so that changes to its data no longer restart
        // the loop.
        if (loopAdapter != null) {
            loopAdapter.unregisterDataSetObserver(dataObserver);
            loopAdapter = null;
        }
        if (adapter != null) {
            loopAdapter = new LoopPagerAdapter(adapter);
            loopAdapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(loopAdapter);
        loop();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        loop();
    }

    public void setInfinitely(boolean infinite) {
        this.infinite = infinite;
        if (loopAdapter != null) {
            // Notifying makes getCount switch between Integer.MAX_VALUE and the real count.
            loopAdapter.notifyDataSetChanged();
        }
    }

    public void stopLoop() {
        loopHandler.removeMessages(0);
    }

    public class LoopPagerAdapter extends PagerAdapter {
        public PagerAdapter wrappedAdapter;

        public LoopPagerAdapter(PagerAdapter adapter) {
            wrappedAdapter = adapter;
            // Changes in the wrapped adapter are passed on through this wrapper.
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

        /**
         * In infinite mode a position maps back into the real range. For example, with 3 pages,
         * position 7 gives 7 % 3 = 1.
         */
        public int adjustPosition(int position) {
            if (infinite && wrappedAdapter.getCount() > 1) {
                return position < wrappedAdapter.getCount() ? position : position % wrappedAdapter.getCount();
            } else {
                return position;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, adjustPosition(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = wrappedAdapter.getItemPosition(object);
            if (infinite && wrappedAdapter.getCount() > 1 && position != POSITION_NONE) {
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

        @Override
        public int getCount() {
            // Infinite mode with two or more pages reports Integer.MAX_VALUE. With 0 or 1 page the
            // real count is used and the pager never wraps.
            return infinite && wrappedAdapter.getCount() > 1 ? Integer.MAX_VALUE : wrappedAdapter.getCount();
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

    /**
     * Any data change checks again whether auto-play should run.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loop();
        }
    };
}
