/*
 * Wraps a ViewPagerEx and a page indicator in one RelativeLayout, with SliderAdapter supplying one
 * view per BaseSliderView in insertion order. Callers add or remove sliders, and updateView then
 * refreshes the adapter and the indicator together. Automatic turning is a Runnable that reposts
 * itself on a main-looper Handler. mAutoCycle records that cycling was asked for, while mCycling
 * records that a turn is actually scheduled, so touches and detaching can pause the schedule and
 * later resume it without losing the request. Page events from the pager are forwarded to one
 * outside listener.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of BaseSliderView pages with a dot indicator, optionally turning the pages by itself
 * (startAutoCycle). A touch pauses the turning until the finger is lifted.
 */
public class SliderLayout extends RelativeLayout {
    /**
     * Milliseconds between automatic turns until setDuration changes it; setDuration only accepts
     * 500 or more.
     */
    private static final long DEFAULT_CYCLE_DURATION = 4000;

    public enum PresetIndicators {
        Center_Bottom, Right_Bottom, Left_Bottom, Center_Top, Right_Top, Left_Top
    }

    private final ViewPagerEx mViewPager;
    private final SliderAdapter mAdapter = new SliderAdapter();
    private final PagerIndicator mDefaultIndicator;
    private PagerIndicator mIndicator;
    /**
     * Bound to the main looper so every cycle step runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mCycleDuration = DEFAULT_CYCLE_DURATION;
    /**
     * True while a cycle task is posted or running; every pause clears it.
     */
    private boolean mCycling;
    /**
     * True from startAutoCycle until stopAutoCycle; it survives touch pauses and detaching so
     * cycling can resume.
     */
    private boolean mAutoCycle;
    private ViewPagerEx.OnPageChangeListener mOnPageChangeListener;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // A run that comes after a pause neither turns the page nor posts itself again.
            if (!mCycling) {
                return;
            }
            moveNextPosition();
            // Reposting at the end makes each turn come one full mCycleDuration after the previous
            // one.
            mHandler.postDelayed(this, mCycleDuration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPagerEx(context);
        // A unique id lets the pager's state be saved and restored with the view hierarchy.
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(mAdapter);
        // The pager is added before the indicator, so the indicator is drawn over the pages.
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDefaultIndicator = new PagerIndicator(context);
        addView(mDefaultIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must come after addView, because it edits the RelativeLayout.LayoutParams that addView
        // attached; before that the indicator has none.
        setPresetIndicator(PresetIndicators.Center_Bottom);
        mIndicator = mDefaultIndicator;
        mIndicator.setViewPager(mViewPager);

        // This is the pager's only listener here; it passes each event to mOnPageChangeListener
        // when one is set.
        mViewPager.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The adapter notifies the pager itself, but the indicator is not redrawn here; call
     * updateView after adding to refresh the dots.
     */
    public <T extends BaseSliderView> void addSlider(T slider) {
        mAdapter.addSlider(slider);
    }

    public void removeSliderAt(int position) {
        // The adapter ignores an out-of-range position, but the view is still refreshed.
        mAdapter.removeSliderAt(position);
        updateView();
    }

    public void removeAllSliders() {
        mAdapter.removeAllSliders();
        updateView();
    }

    /**
     * Redraws the pages and the indicator after sliders were added or removed.
     */
    public void updateView() {
        // Because the adapter reports every page as POSITION_NONE, this rebuilds all page views,
        // not only the changed ones.
        mAdapter.notifyDataSetChanged();
        if (mIndicator != null) {
            mIndicator.redraw();
        }
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position, true);
    }

    public BaseSliderView getCurrentSlider() {
        int position = mViewPager.getCurrentItem();
        // After removals the pager's item can lie past the list, for example item 0 with no
        // sliders left, so null is returned instead of indexing out of range.
        return position < mAdapter.getCount() ? mAdapter.getSlider(position) : null;
    }

    public void moveNextPosition() {
        int count = mAdapter.getCount();
        // With no page or a single page there is nowhere to move.
        if (count <= 1) {
            return;
        }
        // Wraps to the first page: with 3 pages and current 2, next is 0 and is shown without
        // animation, so the pager does not scroll back across every page. Other steps animate.
        int next = (mViewPager.getCurrentItem() + 1) % count;
        mViewPager.setCurrentItem(next, next != 0);
    }

    public void movePrevPosition() {
        int count = mAdapter.getCount();
        if (count <= 1) {
            return;
        }
        // Adding count keeps the left side non-negative: with 3 pages and current 0, (0 - 1 + 3) %
        // 3 = 2, the last page, reached with animation.
        int prev = (mViewPager.getCurrentItem() - 1 + count) % count;
        mViewPager.setCurrentItem(prev, true);
    }

    public void setOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        // Only one listener is held at a time; a later call replaces it, and null stops the
        // forwarding.
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Uses indicator (placed by the layout that holds it) instead of the built-in dots.
     */
    public void setCustomIndicator(PagerIndicator indicator) {
        // A null indicator leaves the current one in place.
        if (indicator == null) {
            return;
        }
        // The built-in dots are hidden and unbound from the pager; the custom indicator is not
        // added to this layout.
        mDefaultIndicator.setVisibility(View.GONE);
        mDefaultIndicator.setViewPager(null);
        mIndicator = indicator;
        mIndicator.setViewPager(mViewPager);
    }

    public PagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    /**
     * Places the built-in dots; a custom indicator stays where its own layout put it.
     */
    public void setPresetIndicator(PresetIndicators preset) {
        LayoutParams lp = (LayoutParams) mDefaultIndicator.getLayoutParams();
        // 8 dp in pixels, rounded: at density 2.75, 8 * 2.75 + 0.5 = 22.5, which casts to 22.
        int margin = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        lp.setMargins(margin, margin, margin, margin);
        // Every alignment rule is cleared first, so a previous preset cannot leave, say, a top
        // rule next to a new bottom rule.
        lp.removeRule(ALIGN_PARENT_BOTTOM);
        lp.removeRule(ALIGN_PARENT_TOP);
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        switch (preset) {
            case Right_Bottom:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;
            case Left_Bottom:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case Center_Top:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(CENTER_HORIZONTAL);
                break;
            case Right_Top:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;
            case Left_Top:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case Center_Bottom:
            default:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(CENTER_HORIZONTAL);
                break;
        }
        mDefaultIndicator.setLayoutParams(lp);
    }

    public void setDuration(long duration) {
        // Shorter durations are ignored without notice, and the old value stays.
        if (duration >= 500) {
            mCycleDuration = duration;
            // Restarting drops the turn already posted with the old delay, so the next turn comes
            // one new duration from now.
            if (mCycling) {
                stopAutoCycle();
                startAutoCycle();
            }
        }
    }

    public void startAutoCycle() {
        mAutoCycle = true;
        // While cycling, a second call does nothing, so only one chain of tasks is ever posted;
        // the first turn comes one full duration after the start.
        if (!mCycling) {
            mCycling = true;
            mHandler.removeCallbacks(mCycleTask);
            mHandler.postDelayed(mCycleTask, mCycleDuration);
        }
    }

    public void stopAutoCycle() {
        mAutoCycle = false;
        // Unlike pauseAutoCycle, this also clears mAutoCycle, so touches and re-attaching no
        // longer restart cycling.
        pauseAutoCycle();
    }

    /**
     * Stops the schedule but keeps mAutoCycle, so a lifted finger or onAttachedToWindow can resume
     * it.
     */
    private void pauseAutoCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pauseAutoCycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mAutoCycle) {
                    // Clearing mCycling gets startAutoCycle past its guard, so the next turn is
                    // scheduled one full duration after the finger lifts.
                    mCycling = false;
                    startAutoCycle();
                }
                break;
            default:
                break;
        }
        // Returning false never takes the gesture away from the children, so the pager still
        // handles swipes.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending task stops it from running after the view leaves the window;
        // mAutoCycle stays set so onAttachedToWindow can resume.
        mHandler.removeCallbacks(mCycleTask);
        mCycling = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoCycle && !mCycling) {
            startAutoCycle();
        }
    }

    private static class SliderAdapter extends PagerAdapter {
        /**
         * List order is page order; positions index straight into it.
         */
        private final List<BaseSliderView> mSliders = new ArrayList<>();

        void addSlider(BaseSliderView slider) {
            mSliders.add(slider);
            notifyDataSetChanged();
        }

        void removeSliderAt(int position) {
            if (position >= 0 && position < mSliders.size()) {
                mSliders.remove(position);
                notifyDataSetChanged();
            }
        }

        void removeAllSliders() {
            mSliders.clear();
            notifyDataSetChanged();
        }

        BaseSliderView getSlider(int position) {
            return mSliders.get(position);
        }

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so a
            // removal never leaves a stale view at a shifted position.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mSliders.get(position).getView();
            // The slider's view may still have a parent, and a view with a parent cannot be added
            // to another, so it is detached first.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
