/*
 * Keeps a row of equal-width text tabs in step with a ViewPager. setViewPager registers an inner
 * page listener and builds one tab per page title; the pager must already have its adapter, and
 * notifyDataSetChanged rebuilds the row after the adapter changes. As pages scroll, the listener
 * stores the page and fraction, scrolls the row to keep the tab near the centre, and redraws.
 * onDraw then places the indicator between the current tab and the next. Page selection recolours
 * the tab text, and every page event is also forwarded to the optional delegate listener.
 */
package com.calrevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of text tabs bound to a ViewPager: one tab per page title, an indicator under the current
 * tab that follows the page scroll, and taps on a tab switching the page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Told about every tab tap. */
    public interface IOnClickListener {
        void onClick();
    }

    /** Told the position of every page that becomes selected. */
    public interface IDramaTypeSelectListener {
        void onSelected(int position);
    }

    /**
     * The strip's only child; each tab's index in it equals its page position.
     */
    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private IOnClickListener onClickListener;
    private IDramaTypeSelectListener dramaTypeSelectListener;

    private int tabCount;
    /**
     * Page to the left of the current scroll position; the indicator is drawn from this tab.
     */
    private int currentPosition = 0;
    /**
     * Page whose tab text uses the indicator colour. It changes only on selection, not while
     * dragging.
     */
    private int selectedPosition = 0;
    /**
     * How far, from 0 to 1, the scroll has moved toward the next page.
     */
    private float currentPositionOffset = 0f;

    private final Paint rectPaint = new Paint();
    /**
     * Also the text colour of the selected tab.
     */
    private int indicatorColor = 0xFFFF5200;
    private int indicatorHeight;
    private Drawable indicatorDrawable;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;
    /**
     * Last value passed to scrollTo, used to skip repeated calls with the same position.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the row to the strip's width, so a few weighted tabs share the whole width.
        setFillViewport(true);
        // Needed for onDraw to run at all, since this ViewGroup draws the indicator itself.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        // The pager is kept even when the check below throws for a missing adapter.
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnClickListener(IOnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setmDramaTypeSelectListener(IDramaTypeSelectListener listener) {
        this.dramaTypeSelectListener = listener;
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab, so titles and count always follow the adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title gets an empty tab.
            addTextTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
        // Tab positions are known only after layout, so syncing with the pager waits for the next
        // layout pass. The listener removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                selectedPosition = currentPosition;
                updateTabStyles();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                // The click listener hears the tap before the page changes.
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab the same share of the row.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, tabTypefaceStyle);
                // Only the selected tab takes the indicator colour; the others use tabTextColor.
                tab.setTextColor(i == selectedPosition ? indicatorColor : tabTextColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Ignores positions that have no tab, for example a scroll event that arrives before the
        // tabs are built.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            // Centres the tab in the strip. With the strip 400 wide and a tab at 300 that is 100
            // wide, it scrolls to 300 - (200 - 50) = 150. The first tab at rest stays at 0, and
            // HorizontalScrollView clamps negative targets to 0.
            newScrollX -= getWidth() / 2 - tabsContainer.getChildAt(position).getWidth() / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            // Skipped when unchanged, so each frame of a page scroll doesn't repeat the same
            // scroll.
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two pages the indicator slides from one tab to the next.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Mixes the two tabs by the scroll fraction: at 0.25, with the current tab's left at 0
            // and the next at 100, the indicator's left edge is at 25.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        if (indicatorDrawable != null) {
            // The drawable keeps its own size when it reports one, otherwise it takes the
            // indicator's span and the line height. It is centred under the indicator and sits on
            // the bottom edge.
            int w = indicatorDrawable.getIntrinsicWidth() > 0 ? indicatorDrawable.getIntrinsicWidth() : (int) (lineRight - lineLeft);
            int h = indicatorDrawable.getIntrinsicHeight() > 0 ? indicatorDrawable.getIntrinsicHeight() : indicatorHeight;
            int center = (int) ((lineLeft + lineRight) / 2);
            indicatorDrawable.setBounds(center - w / 2, height - h, center + w / 2, height);
            indicatorDrawable.draw(canvas);
        } else {
            rectPaint.setColor(indicatorColor);
            // Without a drawable, a filled bar indicatorHeight tall runs along the bottom under
            // the indicator's span.
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The listener reports the page to the left of the scroll, with an offset toward the
            // next one.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // Converts the page fraction into part of the tab's width, so the row scrolls
                // smoothly along with the pages.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the row snaps to the tab of the page that was settled on.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Recolours the tab text. The select listener is then called before the delegate.
            updateTabStyles();
            if (dramaTypeSelectListener != null) {
                dramaTypeSelectListener.onSelected(position);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // Recolours the selected tab's text as well as the indicator.
        updateTabStyles();
        invalidate();
    }

    /** Draws the given drawable under the current tab in place of the indicator line. */
    public void setIndicatorBackgorund(int resId) {
        // Stays in place of the bar from then on; nothing here switches back to the plain line.
        this.indicatorDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        // Taken in pixels and applied with COMPLEX_UNIT_PX, so no scaling happens here.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        // Applies to the existing tabs now; tabs built later get it through notifyDataSetChanged.
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        // Resolves a colour resource to its value and applies it through setTextColor.
        setTextColor(getResources().getColor(resId));
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        // The style is applied together with the typeface, which can be null for the default font.
        updateTabStyles();
    }
}
