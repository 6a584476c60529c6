package com.calbefen.base;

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

import com.calbefen.R;

public class AutoPlayViewPager extends ViewPager {
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick advances one page and schedules the next. Without infinite mode the pager
            // stops at the last page while ticks keep arriving.
            setCurrentItem(getCurrentItem() + 1);
            loop();
        }
    };
    public static final int DEFAULT_DELAY = 5;

    public long mDelay;
    public boolean mAutoPlay;
    public boolean mInfinitely;

    public WrapperAdapter mWrapperAdapter;
    public final static String TAG = AutoPlayViewPager.class.getSimpleName();

    /**
     * Restarts the timer on every data change, so a list growing past one page starts auto-play.
     */
    public DataSetObserver mStartLoopObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loop();
        }
    };

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayDramaViewPager);
        mInfinitely = ta.getBoolean(R.styleable.AutoPlayDramaViewPager_infinite, false);
        mAutoPlay = ta.getBoolean(R.styleable.AutoPlayDramaViewPager_auto_play, false);
        // The delay attribute is in seconds: the default 5 becomes 5000 ms.
        mDelay = 1000 * ta.getInt(R.styleable.AutoPlayDramaViewPager_delay, DEFAULT_DELAY);
        ta.recycle();
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        loop();
    }


    public void setInfinitely(boolean infinitely) {
        mInfinitely = infinitely;
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mWrapperAdapter != null) {
            // The old wrapper is detached so its changes no longer restart the loop.
            mWrapperAdapter.unregisterDataSetObserver(mStartLoopObserver);
            mWrapperAdapter = null;
        }
        if (adapter != null) {
            mWrapperAdapter = new WrapperAdapter(adapter);
            mWrapperAdapter.registerDataSetObserver(mStartLoopObserver);
        }
        super.setAdapter(mWrapperAdapter);
        loop();
    }

    @Override
    public PagerAdapter getAdapter() {
        return mWrapperAdapter != null ? mWrapperAdapter.getWrapper() : null;
    }

    public void stopLoop() {
        mHandler.removeMessages(0);
    }

    public void loop() {
        // Pending ticks are cleared first, so at most one is queued and each call restarts the
        // timer.
        mHandler.removeMessages(0);
        // Auto-play needs more than one real page in the inner adapter.
        if (mAutoPlay && mWrapperAdapter != null && mWrapperAdapter.getWrapper() != null
                && mWrapperAdapter.getWrapper().getCount() > 1) {
            mHandler.sendEmptyMessageDelayed(0, mDelay);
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

    public class WrapperAdapter extends PagerAdapter {
        public PagerAdapter mWrapper;

        public WrapperAdapter(PagerAdapter wrapper) {
            mWrapper = wrapper;
            // Inner adapter changes are forwarded so the pager and the loop observer see them.
            wrapper.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                }
            });
        }

        public PagerAdapter getWrapper() {
            return mWrapper;
        }


        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        public int adjustPosition(int position) {
            if (mInfinitely && mWrapper.getCount() > 1) {
                if (position >= mWrapper.getCount()) {
                    // Maps virtual positions onto real pages, e.g. 3 pages and position 7 gives 1.
                    position = position % mWrapper.getCount();
                }
                return position;
            }
            return position;
        }

        @Override
        public int getCount() {
            // The huge virtual count applies only in infinite mode with at least two pages; one
            // page is never wrapped.
            return (mInfinitely && mWrapper.getCount() > 1 ? Integer.MAX_VALUE : mWrapper.getCount());
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return mWrapper.isViewFromObject(view, o);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = mWrapper.getItemPosition(object);
            if (mInfinitely && mWrapper.getCount() > 1 && position != POSITION_NONE) {
                return POSITION_UNCHANGED;
            }
            return position;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mWrapper.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mWrapper.finishUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mWrapper.instantiateItem(container, adjustPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mWrapper.destroyItem(container, adjustPosition(position), object);
        }
    }

    public boolean mIsDisallowIntercept = false;

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 记录父View当前是否被禁止拦截
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 多指触摸时，分发期间暂时解除禁止拦截
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            // Disallow is set back after dispatch, so the child's single-finger request still
            // holds.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from ViewPager touch handling are logged and the event counts as not
            // handled.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return false;
    }
}
