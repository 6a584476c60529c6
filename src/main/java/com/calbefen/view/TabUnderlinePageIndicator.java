package com.calbefen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.bridge.BridgeFactory;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.view.detail.DetailTabView;

import java.util.HashMap;
import java.util.Map;

/**
 * A tab strip with an underline indicator that follows a bound {@link ViewPager}.
 */
public class TabUnderlinePageIndicator extends LinearLayout implements PageIndicator {

    public Context mContext;

    public TabPageIndicator tabPageIndicator;

    public UnderlinePageIndicator underlinePageIndicator;

    public int selColor;

    public int normalColor;

    public int lineHeight = 5;

    public int lineOffset = 0;

    public int paddingLeft = 50;

    public boolean showPadding = false;

    public TabUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabUnderlinePageIndicator);
        lineHeight = a.getDimensionPixelSize(R.styleable.TabUnderlinePageIndicator_lineHeight, 5);
        lineOffset = a.getDimensionPixelSize(R.styleable.TabUnderlinePageIndicator_lineOffset, 0);
        selColor = a.getColor(R.styleable.TabUnderlinePageIndicator_selColor, getResources().getColor(R.color.theme));
        normalColor = a.getColor(R.styleable.TabUnderlinePageIndicator_normalColor, Color.rgb(0x5f, 0x5f, 0x5f));
        a.recycle();

        init(context);
    }

    public TabUnderlinePageIndicator(Context context, int lineHeight, int lineOffset) {
        super(context);
        this.lineHeight = lineHeight;
        this.lineOffset = lineOffset;
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        tabPageIndicator = new TabPageIndicator(context);

        underlinePageIndicator = new UnderlinePageIndicator(context);
        addView(tabPageIndicator, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        addView(underlinePageIndicator, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));

        Paint paint = new Paint();
        paint.setTextSize(ScreenUtils.dpToSp(context, 14.0F));
        paddingLeft = (int) paint.measureText("");

    }

    public ViewPager mViewPager;
    public ViewPager.OnPageChangeListener mListener;

    public String[] tabTitles = new String[]{};

    public int mSelectedTabIndex;

    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    public void setSubTitle(int index, String title) {
        if (index < tabPageIndicator.getChildCount()) {
            ((DetailTabView) tabPageIndicator.getChildAt(index)).setSub(title);
        }
    }

    public boolean getNewsVisiabled(int index) {
        if (index < tabPageIndicator.getChildCount()) {
            return ((DetailTabView) tabPageIndicator.getChildAt(index)).isNewsVisiable();
        }
        return false;
    }

    public void setNewsVisiabled(int index, boolean visiabled) {
        if (index < tabPageIndicator.getChildCount()) {
            ((DetailTabView) tabPageIndicator.getChildAt(index)).setNewsVisiable(visiabled);
        }
    }

    public boolean mIsScroll = true;

    public void isScroll(boolean scroll) {
        this.mIsScroll = scroll;
    }

    public void setShowPadding(boolean showPadding) {
        this.showPadding = showPadding;
    }

    public class TabPageIndicator extends LinearLayout {

        public OnTabReselectedListener mTabReselectedListener;

        public TabPageIndicator(Context context) {
            this(context, null);
        }

        public TabPageIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setOnTabReselectedListener(OnTabReselectedListener listener) {
            mTabReselectedListener = listener;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
            final int oldWidth = getMeasuredWidth();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final int newWidth = getMeasuredWidth();

            if (lockedExpanded && oldWidth != newWidth) {
                setCurrentItem(mSelectedTabIndex);
            }
        }

        /**
         * Adds a tab with the given text title; a newly appended last tab grows in with an animation.
         *
         * @param text  The text to display
         * @param index The index of the tab
         */
        private void addTab(int childCount, int index, String text, boolean isAnim) {
            final DetailTabView tabView = new DetailTabView(getContext());
            tabView.setIndex(index);
            tabView.setFocusable(true);
            tabView.setColor(selColor, normalColor);
            tabView.setOnClickListener(mTabClickListener);
            tabView.setName(text);
            int width = getMeasuredWidth();
            LayoutParams lp;
            int enableTabCount = tabTitles.length;
            if (enableTabCount > childCount && index == enableTabCount - 1 && isAnim) {
                underlinePageIndicator.setPageWidth((float) width / (float) childCount);
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                addView(tabView, lp);
                addTabAnim(tabView, childCount, width, 0, width / enableTabCount);
            } else {
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                addView(tabView, lp);
            }
        }

        private void addTabAnim(final DetailTabView tabView, final int enableCount, final int parentWidth, int viewWidth, int targetWidth) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(viewWidth, targetWidth);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int width = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                    layoutParams.width = width;
                    int off = (parentWidth - width) / enableCount;
                    underlinePageIndicator.setPageWidth(off);
                    tabView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.setStartDelay(1000);
            valueAnimator.start();

        }

        /**
         * A {@link View.OnClickListener} for listening to tab clicks.
         */
        public final OnClickListener mTabClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (!mIsScroll) return;
                DetailTabView tabView = (DetailTabView) v;
                final int oldSelected = mViewPager.getCurrentItem();
                final int newSelected = tabView.getIndex();
                mViewPager.setCurrentItem(newSelected);
                if (oldSelected == newSelected && mTabReselectedListener != null) {
                    mTabReselectedListener.onTabReselected(newSelected);
                }
            }
        };
    }

    public interface OnTabReselectedListener {

        void onTabReselected(int position);
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        view.setOnPageChangeListener(this);
        underlinePageIndicator.invalidate();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        final TabPageIndicator tabAdapter = tabPageIndicator;
        final int oldTabCount = tabAdapter.getChildCount();
        tabAdapter.removeAllViews();
        underlinePageIndicator.setPageWidth(0);
        boolean isAnim = oldTabCount > 0 && tabTitles.length - oldTabCount > 0;
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                tabAdapter.addTab(oldTabCount, i, tabTitles[i], isAnim);
            }
            if (mSelectedTabIndex >= tabTitles.length) {
                mSelectedTabIndex = tabTitles.length - 1;
            }
        }

        setCurrentItem(mSelectedTabIndex);

        tabAdapter.requestLayout();
    }

    /**
     * Reflects the current selected position of the ViewPager.
     */
    public int mCurrentPage;

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                DetailTabView tabView = (DetailTabView) tabPageIndicator.getChildAt(i);
                final boolean isSelected = i == item;
                tabView.setTabSelected(isSelected);
            }
        }
        mCurrentPage = item;
        underlinePageIndicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
        int tabIndex = mViewPager.getCurrentItem();
        if (state == ViewPager.SCROLL_STATE_IDLE && tabTitles.length > tabIndex) {
            final String text = tabTitles[tabIndex];

            if ("".equals(text)) {
                Map<String, String> map = new HashMap<>();
                map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                StatisticReporter.logEventWithParams(new DramaDetailFragment(), "", "", map);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float fractionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = fractionOffset;
        underlinePageIndicator.invalidate();

        if (mListener != null) {
            mListener.onPageScrolled(position, fractionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = position;
        mViewPager.setCurrentItem(position);
        if (tabTitles != null) {
            for (int i = 0; i < tabTitles.length; i++) {
                DetailTabView tabView = (DetailTabView) tabPageIndicator.getChildAt(i);
                final boolean isSelected = i == position;
                tabView.setTabSelected(isSelected);
            }
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            underlinePageIndicator.invalidate();
        }

        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    public int mScrollState;

    public float mPositionOffset;

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public class UnderlinePageIndicator extends View {
        public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public float pageWidth;

        public UnderlinePageIndicator(Context context) {
            super(context);
            mPaint.setColor(getResources().getColor(R.color.theme));
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            final SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            mCurrentPage = savedState.currentPage;
            requestLayout();
        }

        @Override
        public Parcelable onSaveInstanceState() {
            final Parcelable superState = super.onSaveInstanceState();
            final SavedState savedState = new SavedState(superState);
            savedState.currentPage = mCurrentPage;
            return savedState;
        }

        public void setPageWidth(float pageWidth) {

            if (MessageUtils.compareFloat(pageWidth, 0.0F) == 0) {
                this.pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / tabTitles.length;
            } else {
                this.pageWidth = pageWidth;
            }
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mCurrentPage >= tabTitles.length) {
                if (mViewPager != null && tabTitles.length > 0) {
                    setCurrentItem(tabTitles.length - 1);
                }
                return;
            }
            float leftPos = 0;
            if (MessageUtils.compareFloat(pageWidth, 0.0F) == 0) {
                pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / tabTitles.length;
            }
            if (showPadding) {
                leftPos = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset) + lineOffset + (pageWidth - paddingLeft) / 2;
                canvas.drawRect(leftPos, getPaddingTop(), leftPos + pageWidth - lineOffset * 2 - (pageWidth - paddingLeft), getHeight() - getPaddingBottom(), mPaint);
            } else {
                leftPos = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset) + lineOffset;
                canvas.drawRect(leftPos, getPaddingTop(), leftPos + pageWidth - lineOffset * 2, getHeight() - getPaddingBottom(), mPaint);
            }

        }
    }

    public static class SavedState extends BaseSavedState {
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
