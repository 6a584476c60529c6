package com.calrevex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bestpay.plugin.Plugin;
import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calrevex.base.EventTracker;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.CityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab row over a sliding underline, both driven by one bound ViewPager. When a patch is present
 * for a method, PatchProxy.isSupport is true and the body is skipped in favour of accessDispatch.
 */
public class TabUnderlinePageIndicator extends LinearLayout implements PageIndicator {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Interface definition for a callback to be invoked when a tab is
	 * reselected.
	 */
	public interface OnTabReselectedListener {
		/**
		 * Callback when a tab has been reselected.
		 *
		 * @param position the current position
		 */
		void onTabReselected(int position);
	}

    private int paddingLeft = 50;
    private boolean showPadding;

	public TabUnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8738080668650aeb58796a62289b89bb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8738080668650aeb58796a62289b89bb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}

        lineHeight = 5;
        lineOffset = 0;

		// Attributes are read by their position in the styleable. Missing ones fall back to a 5 px
		// line, no offset, the theme color for the selected tab and gray 95,95,95 for the others.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabUnderlinePageIndicator);
		lineHeight = a.getDimensionPixelSize(0, 5);
		lineOffset = a.getDimensionPixelSize(1, 0);
		selColor = a.getColor(2, getResources().getColor(R.color.theme));
		normalColor = a.getColor(3, Color.rgb(95, 95, 95));
		a.recycle();
		init(context);
	}

	private int mSelectedTabIndex;

	private UnderlinePageIndicator underlinePageIndicator;
	private TabPageIndicator tabPageIndicator;

	/**
	 * Builds the indicator in code with the given line height and offset in pixels. The tab colors
	 * are not set here.
	 */
	public TabUnderlinePageIndicator(Context context, int lineHeight, int lineOffset) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context, new Integer(lineHeight), new Integer(lineOffset)}, this, changeQuickRedirect, false, "8e2a9462e6cefda0cd9749482872b4b6", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, new Integer(lineHeight), new Integer(lineOffset)}, this, changeQuickRedirect, false, "8e2a9462e6cefda0cd9749482872b4b6", new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}

        this.lineHeight = 5;
        this.lineOffset = 0;

		this.lineHeight = lineHeight;
		this.lineOffset = lineOffset;
		init(context);
	}

	private int lineHeight;
	private int lineOffset;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mScrollState;
	private int mCurrentPage;
	private float mPositionOffset;
	private String[] tabTitles = {};
	private int selColor;
	private int normalColor;

    public void setShowPadding(boolean showPadding) {
        this.showPadding = showPadding;
    }

    private void init(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fd847024877722358850af97399fa823", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fd847024877722358850af97399fa823", new Class[]{Context.class}, Void.TYPE);
			return;
		}

        setOrientation(LinearLayout.VERTICAL);
		tabPageIndicator = new TabPageIndicator(context);
		underlinePageIndicator = new UnderlinePageIndicator(context);
		// The tab row takes all height not used by the underline strip, which is exactly
		// lineHeight pixels tall.
		addView(tabPageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(underlinePageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));

		// Measures the label at 14sp. With showPadding this width becomes the underline length, so
		// every tab gets a bar as long as this text.
		Paint p = new Paint();
		p.setTextSize(ScreenUtil.spToPx(context, 14));
		paddingLeft = (int)p.measureText("项目详情");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "de8a8e6b97d70f95177f9f6dadf887e2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "de8a8e6b97d70f95177f9f6dadf887e2", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}

		mScrollState = state;

		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}

		int tabIndex = mViewPager.getCurrentItem();
		if(state == ViewPager.SCROLL_STATE_IDLE && tabTitles.length > tabIndex) {
			if (tabTitles[tabIndex].equals("项目详情")) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("city_id", CityUtil.getCityId());
				StatisticManager.trackEvent(new DramaDetailFragment(), StatisticConstants.DRAMA_DETAIL_PAGE, StatisticConstants.DRAMA_DETAIL_TAB_CLICK, map);
    			EventTracker.onEvent(Plugin.mContext, "DramaDetail_DetailTabClick", tabTitles[tabIndex]);
			} else if (tabTitles[tabIndex].equals("购票须知")) {
    			EventTracker.onEvent(Plugin.mContext, "DramaDetail_TicketDescriptionTabClick", tabTitles[tabIndex]);
			} else if (tabTitles[tabIndex].equals("精选哇啦")) {
    			EventTracker.onEvent(Plugin.mContext, "DramaDetail_WalaTabClick", tabTitles[tabIndex]);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, "396627c50a887126f46a8fad43af8b67", 4611686018427387904L, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, "396627c50a887126f46a8fad43af8b67", new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}

		mCurrentPage = position;
		// Position plus this fraction places the underline between two tabs. For example, page 1
		// at offset 0.25 puts the bar a quarter of a cell past tab 1.
		mPositionOffset = positionOffset;
		underlinePageIndicator.invalidate();

		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ae87b83299747d469d4a1904bca5890e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ae87b83299747d469d4a1904bca5890e", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}

		// Selection goes through the bound pager, so setViewPager must come first.
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = position;
		mViewPager.setCurrentItem(position);

		/* 设置tab被点击样式 */
		for (int tabIndex = 0; tabTitles != null && tabIndex < tabTitles.length; tabIndex++) {
			((DetailTabView) tabPageIndicator.getChildAt(tabIndex)).setTabSelected(tabIndex == position);
		}

		// While the pager is dragging or settling, onPageScrolled moves the underline. It is
		// snapped to the new page here only when idle, so the bar does not jump ahead of a swipe
		// in progress.
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mPositionOffset = 0;
			underlinePageIndicator.invalidate();
		}

		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, false, "22193355d7e7e8abe5b44c10a41a5bd9", 4611686018427387904L, new Class[]{ViewPager.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, false, "22193355d7e7e8abe5b44c10a41a5bd9", new Class[]{ViewPager.class}, Void.TYPE);
			return;
		}

		// Binding the same pager again is a no-op, so this indicator is not registered twice and
		// the tabs are not rebuilt.
		if (mViewPager == viewPager) {
			return;
		}
		if (mViewPager != null) {
			// 清空原先的TabUnderlinePageIndicator对对应的ViewPager的影响，
			// 避免先前的TabUnderlinePageIndicator对ViewPager的监听，
			// 影响现在TabUnderlinePageIndicator对ViewPager的监听
			mViewPager.setOnPageChangeListener(null);
		}
		// Checked before the pager is stored, so a pager without an adapter leaves the old state
		// unchanged except for the detached listener.
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		mViewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		underlinePageIndicator.invalidate();
		notifyDataSetChanged();
	}

	/**
	 * Binds first, which rebuilds the tabs, then selects the given page.
	 */
	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		if (PatchProxy.isSupport(new Object[]{view, new Integer(initialPosition)}, this, changeQuickRedirect, false, "f63f2b0f94d93b4876b0c49f6f783c64", 4611686018427387904L, new Class[]{ViewPager.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{view, new Integer(initialPosition)}, this, changeQuickRedirect, false, "f63f2b0f94d93b4876b0c49f6f783c64", new Class[]{ViewPager.class, Integer.TYPE}, Void.TYPE);
			return;
		}

		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	// 设置副标题
	public void setSubTitle(int index, String subTitle) {
		if (PatchProxy.isSupport(new Object[]{new Integer(index), subTitle}, this, changeQuickRedirect, false, "40cba252faa4634bb92bfe991b8e691f", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(index), subTitle}, this, changeQuickRedirect, false, "40cba252faa4634bb92bfe991b8e691f", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
			return;
		}

		// Indexes at or past the tab count are ignored, so this can be called before the tabs are
		// built.
		if (index < tabPageIndicator.getChildCount()) {
			((DetailTabView) tabPageIndicator.getChildAt(index)).setSub(subTitle);
		}
	}

	/*设置红点可见性*/
	public void setNewsVisiabled(int index, boolean newsVisiabled) {
		if (PatchProxy.isSupport(new Object[]{new Integer(index), new Byte(newsVisiabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "473422ddbeed8dcea4b9aa85bab86dd1", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(index), new Byte(newsVisiabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "473422ddbeed8dcea4b9aa85bab86dd1", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
			return;
		}

		// Indexes at or past the tab count are ignored.
		if (index < tabPageIndicator.getChildCount()) {
			((DetailTabView) tabPageIndicator.getChildAt(index)).setNewsVisiable(newsVisiabled);
		}
	}

	public boolean getNewsVisiabled(int index) {
		if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e7339ec1762fa5e669eaf65947827eeb", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e7339ec1762fa5e669eaf65947827eeb", new Class[]{Integer.TYPE}, Boolean.TYPE);
		}

		// Reports false for indexes at or past the tab count.
		if (index < tabPageIndicator.getChildCount()) {
			return ((DetailTabView) tabPageIndicator.getChildAt(index)).isNewsVisiable();
		}

		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		if (PatchProxy.isSupport(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, "a5f21e63a224804eaacf22c01df5c352", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, "a5f21e63a224804eaacf22c01df5c352", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}

		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);

		/* 设置tab被点击样式 */
		for (int tabIndex = 0; tabTitles != null && tabIndex < tabTitles.length; tabIndex++) {
			((DetailTabView) tabPageIndicator.getChildAt(tabIndex)).setTabSelected(tabIndex == item);
		}

		mCurrentPage = item;
		underlinePageIndicator.invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Only stores the titles. The tabs are rebuilt by notifyDataSetChanged, which setViewPager
	 * also calls.
	 */
	public void setTabTitles(String[] tabTitles) {
		this.tabTitles = tabTitles;
	}

	@Override
	public void notifyDataSetChanged() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d6fc3130f7b3dc05a2cd8951e7be14d", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d6fc3130f7b3dc05a2cd8951e7be14d", new Class[0], Void.TYPE);
			return;
		}

		// The old count is read before the children are removed, because addTab uses it to size
		// the animation.
		int oldTabCount = tabPageIndicator.getChildCount();
		tabPageIndicator.removeAllViews();

		// Resets the underline to the even split, so a width left over from an earlier animation
		// does not carry into the new tab set.
		underlinePageIndicator.setPageWidth(0);

		// Animation is only used when tabs are added to a row that already had tabs. The first
		// build and any shrink lay the tabs out at once with equal weights.
		boolean addAnim = (oldTabCount > 0 && (tabTitles.length - oldTabCount) > 0) ? true : false;

		if (tabTitles != null) {
			for (int i = 0; i < tabTitles.length; i++) {
				tabPageIndicator.addTab(oldTabCount, i, tabTitles[i], addAnim);
			}
			// Keeps the selection inside the new tab list after it shrinks, since setCurrentItem
			// below indexes the rebuilt children.
			if (mSelectedTabIndex >= tabTitles.length) {
				mSelectedTabIndex = tabTitles.length - 1;
			}
		}
		setCurrentItem(mSelectedTabIndex);
		tabPageIndicator.requestLayout();
	}

	public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
            if (PatchProxy.isSupport(new Object[]{superState}, this, changeQuickRedirect, false, "93da726eadf66f4e111dc50246aadd31", 6917529027641081856L, new Class[]{Parcelable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{superState}, this, changeQuickRedirect, false, "93da726eadf66f4e111dc50246aadd31", new Class[]{Parcelable.class}, Void.TYPE);
            }
        }

        public SavedState(Parcel in) {
            super(in);
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "741bc6377647ba8a15a342ee8ab7542f", 6917529027641081856L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "741bc6377647ba8a15a342ee8ab7542f", new Class[]{Parcel.class}, Void.TYPE);
                return;
            }

            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e260bf2b70ad0f4c1af12adde282f9fd", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e260bf2b70ad0f4c1af12adde282f9fd", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }

            super.writeToParcel(dest, flags);
            // currentPage is written after the superclass state, and the Parcel constructor reads
            // it back in the same order.
            dest.writeInt(currentPage);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "34cd1f10f4907f09ab45010270cb2ed3", 4611686018427387904L, new Class[]{Parcel.class}, SavedState.class)) {
                    return (SavedState) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "34cd1f10f4907f09ab45010270cb2ed3", new Class[]{Parcel.class}, SavedState.class);
                }

                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Row of DetailTabView cells laid out with equal weights. Each tap selects that cell's index
     * in the pager.
     */
    public class TabPageIndicator extends LinearLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnClickListener mTabClickListener;
        private OnTabReselectedListener mTabReselectedListener;

        public TabPageIndicator(Context context) {
            this(context, null);
            if (PatchProxy.isSupport(new Object[]{TabUnderlinePageIndicator.this, context}, this, changeQuickRedirect, false, "690b4acb6f5c184e24da8ce7eb9b55fc", 6917529027641081856L, new Class[]{TabUnderlinePageIndicator.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TabUnderlinePageIndicator.this, context}, this, changeQuickRedirect, false, "690b4acb6f5c184e24da8ce7eb9b55fc", new Class[]{TabUnderlinePageIndicator.class, Context.class}, Void.TYPE);
            }
        }

        public TabPageIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (PatchProxy.isSupport(new Object[]{TabUnderlinePageIndicator.this, context, attrs}, this, changeQuickRedirect, false, "06e4fb277dd5083c83e0127c842c6749", 6917529027641081856L, new Class[]{TabUnderlinePageIndicator.class, Context.class, AttributeSet.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TabUnderlinePageIndicator.this, context, attrs}, this, changeQuickRedirect, false, "06e4fb277dd5083c83e0127c842c6749", new Class[]{TabUnderlinePageIndicator.class, Context.class, AttributeSet.class}, Void.TYPE);
                return;
            }

            mTabClickListener = new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f08669ea6c912b73942e051cf1fb6a6b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f08669ea6c912b73942e051cf1fb6a6b", new Class[]{View.class}, Void.TYPE);
                        return;
                    }

                    DetailTabView tabView = (DetailTabView) view;
                    final int oldSelected = mViewPager.getCurrentItem();
                    final int newSelected = tabView.getIndex();
                    mViewPager.setCurrentItem(newSelected);
                    // The reselect callback fires only when the tapped tab is already the pager's
                    // current item. A new selection reaches onPageSelected through the pager's
                    // listener.
                    if (oldSelected == newSelected && mTabReselectedListener != null) {
                        mTabReselectedListener.onTabReselected(newSelected);
                    }
                }
            };

        }

        public void setOnTabReselectedListener(OnTabReselectedListener listener) {
            mTabReselectedListener = listener;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "518909d3e9dfec9c9d077e10c79f7243", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "518909d3e9dfec9c9d077e10c79f7243", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }

            // Only an exact width counts. With a wrap or at-most width the row width follows its
            // children and is not re-applied.
            boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;

            final int oldWidth = getMeasuredWidth();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final int newWidth = getMeasuredWidth();

            // Selection and underline are re-applied when a fixed width changes, so the cells are
            // recomputed against the new measured width (once a ViewPager is bound: the screens bind
            // it when their data has loaded, which can come after the first layout pass).
            if (lockedExpanded && oldWidth != newWidth && mViewPager != null) {
                // width 固定且发生变化时强制刷新
                setCurrentItem(mSelectedTabIndex);
            }
        }

        private void addTab(int oldTabCount, int position, String title, boolean anim) {
            if (PatchProxy.isSupport(new Object[]{new Integer(oldTabCount), new Integer(position), title, new Byte(anim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b05f0a4a1f5b209bcb481402f59da63c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(oldTabCount), new Integer(position), title, new Byte(anim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b05f0a4a1f5b209bcb481402f59da63c", new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
                return;
            }

            DetailTabView tabIndicator = new DetailTabView(getContext());
            tabIndicator.setIndex(position);
            tabIndicator.setFocusable(true);
            tabIndicator.setColor(selColor, normalColor);
            tabIndicator.setOnClickListener(mTabClickListener);
            tabIndicator.setName(title);

            final int parentWidth = getMeasuredWidth();
            final int newTabCount = tabTitles.length;

            // Only the last tab of a grown list is animated. It starts with a fixed width of 0 and
            // no weight, while the weighted tabs share the rest of the row. The underline starts
            // at the old per-tab width. addAnim is only true when the old count is above zero, so
            // the division by oldTabCount has a non-zero divisor.
            if(newTabCount > oldTabCount && position == newTabCount - 1 && anim) {
                underlinePageIndicator.setPageWidth(parentWidth/(oldTabCount));

                addView(tabIndicator, new LayoutParams(0, LayoutParams.MATCH_PARENT));
                // The target is an equal share of the row. For example, a 720 px row growing from
                // 2 to 3 tabs animates the new tab from 0 to 240. The underline goes from 360 to
                // (720 - 240) / 2 = 240, which ends in step with the other tabs.
                final int endVale = parentWidth/newTabCount;
                addTabAnim(tabIndicator, oldTabCount, parentWidth, 0, endVale);
            } else {
                addView(tabIndicator, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }

        private void addTabAnim(final DetailTabView tabIndicator, final int oldTabCount, final int parentWidth, int startValue, int endValue) {
            if (PatchProxy.isSupport(new Object[]{tabIndicator, new Integer(oldTabCount), new Integer(parentWidth), new Integer(startValue), new Integer(endValue)}, this, changeQuickRedirect, false, "b604ae6c28072fb42278a642e5c90606", 4611686018427387904L, new Class[]{DetailTabView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tabIndicator, new Integer(oldTabCount), new Integer(parentWidth), new Integer(startValue), new Integer(endValue)}, this, changeQuickRedirect, false, "b604ae6c28072fb42278a642e5c90606", new Class[]{DetailTabView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "373c8aad7a362e3f983a696c2016b12b", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "373c8aad7a362e3f983a696c2016b12b", new Class[]{ValueAnimator.class}, Void.TYPE);
                        return;
                    }

                    final int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = tabIndicator.getLayoutParams();
                    params.width = value;

                    // The weighted tabs split what the growing tab leaves, so the underline cell
                    // width is set to the same share to keep the bar under its tab during the
                    // animation.
                    int pageWidth = (parentWidth - value)/(oldTabCount);
                    underlinePageIndicator.setPageWidth(pageWidth);
                    tabIndicator.setLayoutParams(params);
                }
            });
            valueAnimator.setDuration(300);
            // The growth starts after a 1000 ms delay and lasts 300 ms. The underline keeps the
            // width set on each frame until the next setPageWidth call.
            valueAnimator.setStartDelay(1000);
            valueAnimator.start();
        }
    }

    /**
     * Draws the selected-tab bar from mCurrentPage, mPositionOffset and the shared cell width.
     */
    public class UnderlinePageIndicator extends View {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Paint mPaint;

        public UnderlinePageIndicator(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{TabUnderlinePageIndicator.this, context}, this, changeQuickRedirect, false, "e38c141b7a6614aa31fcb8d14b1fe3df", 6917529027641081856L, new Class[]{TabUnderlinePageIndicator.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TabUnderlinePageIndicator.this, context}, this, changeQuickRedirect, false, "e38c141b7a6614aa31fcb8d14b1fe3df", new Class[]{TabUnderlinePageIndicator.class, Context.class}, Void.TYPE);
                return;
            }

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(getResources().getColor(R.color.theme));
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "f650b88d1eefd1fd2b8c29cc03c3f093", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "f650b88d1eefd1fd2b8c29cc03c3f093", new Class[]{Canvas.class}, Void.TYPE);
                return;
            }

            super.onDraw(canvas);
            // Draws only while the current page has a title. Otherwise selection moves to the last
            // tab, which requests another draw.
            if(mCurrentPage < tabTitles.length) {
                // A pageWidth of 0 means the width is not fixed, so it is derived here as the
                // content width split evenly by integer division. For example, 720 px across 3
                // tabs gives 240.
                if(pageWidth == 0) {
                    int paddingLeft = getPaddingLeft();
                    int paddingRight = getPaddingRight();
                    int w = getWidth() - paddingLeft - paddingRight;

                    pageWidth = w / tabTitles.length;
                }

                float left;
                float right;
                // With showPadding the bar is narrowed to paddingLeft minus twice lineOffset and
                // centred in its cell. For example, with pageWidth 300, paddingLeft 56, lineOffset
                // 0, page 1, offset 0 and no view padding, left is 300 + 244 / 2 = 422 and right
                // is 422 + 300 - 244 = 478, so the bar is 56 px wide around the cell centre at
                // 450.
                if(showPadding) {
                    //距离父布局距离
                    float paddingPx = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset) + lineOffset;
                    //底线距离父布局的距离
                    float paddingLine = paddingPx + (pageWidth - paddingLeft) / 2f;
                    //底线右边距离屏幕左边的距离
                    float endLine = paddingLine + pageWidth - (2 * lineOffset) - (pageWidth - paddingLeft);

                    left = paddingLine;
                    right = endLine;
                } else {
                    // Without showPadding the bar spans the whole cell, inset by lineOffset on
                    // each side, and slides with the swipe fraction. For example, with pageWidth
                    // 240, page 1, offset 0.5 and lineOffset 10, left is 360 + 10 = 370 and right
                    // is 370 + 220 = 590.
                    left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset) + lineOffset;
                    right = left + pageWidth - (2 * lineOffset);
                }

                canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), mPaint);
            } else if (mViewPager != null && tabTitles.length > 0) {
                setCurrentItem(tabTitles.length - 1);
            }
        }

        public void setPageWidth(float pageWidth) {
            if (PatchProxy.isSupport(new Object[]{new Float(pageWidth)}, this, changeQuickRedirect, false, "acf8317f49ef5d680ff1230d86243cd0", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Float(pageWidth)}, this, changeQuickRedirect, false, "acf8317f49ef5d680ff1230d86243cd0", new Class[]{Float.TYPE}, Void.TYPE);
                return;
            }

            // Passing 0 switches back to the even split of the current width. Any other value,
            // such as the ones the add-tab animation sets, is kept as given until the next call.
            if(pageWidth == 0) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int w = getWidth() - paddingLeft - paddingRight;

                this.pageWidth = w / tabTitles.length;

            } else {
                this.pageWidth = pageWidth;
            }

            invalidate();
        }

        private float pageWidth;

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "f656144c39f2c00b9a48f46eafa83415", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "f656144c39f2c00b9a48f46eafa83415", new Class[]{Parcelable.class}, Void.TYPE);
                return;
            }

            // The state must be the SavedState built by onSaveInstanceState below, since it is
            // cast without a check.
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            mCurrentPage = savedState.currentPage;
            requestLayout();
        }

        @Override
        public Parcelable onSaveInstanceState() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4eb0cb69bd1b423b26b6c0896472a007", 4611686018427387904L, new Class[0], Parcelable.class)) {
                return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4eb0cb69bd1b423b26b6c0896472a007", new Class[0], Parcelable.class);
            }

            Parcelable superState = super.onSaveInstanceState();
            SavedState savedState = new SavedState(superState);
            savedState.currentPage = mCurrentPage;
            return savedState;
        }
    }
}
