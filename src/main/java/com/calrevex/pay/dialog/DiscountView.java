package com.calrevex.pay.dialog;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.pay.Discount;
import com.calrevex.model.pay.PayOrderFeed;
import com.calrevex.pay.PayOrderActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class DiscountView extends LinearLayout implements View.OnClickListener,
		TitleIndicator.OnSectionSelectListener {
	/**
	 * Tab indexes are 1-based while pager pages are 0-based, so open() and onTabChanged() subtract
	 * one: INDEX_POINT (3) selects page 2.
	 */
	public static final int INDEX_DISCOUNT = 1, INDEX_CARD = 2,
			INDEX_POINT = 3;
	private ViewPager mPagers;
	private List<View> vpViews;
	private DialogViewCard viewCard;
	private DialogViewDiscount viewDiscount;
	private DialogViewPoint viewPoint;
	private LayoutInflater inflater;
	private TitleIndicator mTitle;
	private View mClose;
	private Context context;
	private PayOrderActivity payActivity;
	private TextView mTitleDes;
	public DiscountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public void setActivity(PayOrderActivity payActivity) {
		this.payActivity = payActivity;
	}
	/**
	 * Inflates into this layout and wires the indicator and close button before the pages are
	 * built, because initPages() needs mPagers and mTitle.
	 */
	private void initViews() {
		inflater.inflate(R.layout.pay_order_discount_view, this);
		mTitle = (TitleIndicator) findViewById(R.id.discount_view_indicator);
		mTitleDes = (TextView) findViewById(R.id.discount_view_indicator_des);
		mClose = findViewById(R.id.discount_view_close);
		mPagers = (ViewPager) findViewById(R.id.discount_view_vps);
		mTitle.setOnSectionSelect(this);
		mClose.setOnClickListener(this);
		initPages();
	}

	/**
	 * The order pages are added in (discount, card, point) must match the INDEX constants minus
	 * one and the cases in onPageSelected.
	 */
	private void initPages() {
		vpViews = new ArrayList<View>();
		viewDiscount = (DialogViewDiscount) inflater.inflate(
				R.layout.simple_layout_discount, null);
		vpViews.add(viewDiscount);
		viewCard = (DialogViewCard) inflater.inflate(
				R.layout.simple_layout_card, null);
		vpViews.add(viewCard);
		viewPoint = (DialogViewPoint) inflater.inflate(
				R.layout.simple_layout_point, null);
		vpViews.add(viewPoint);

		mPagers.setAdapter(new DiscountPagerAdapter());
		mPagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the title indicator in step when the user swipes instead of tapping a tab.
				mTitle.toTag(position);
				switch (position) {
				case 0:
					mTitleDes.setText(R.string.discount_discount);
					break;
				case 1:
					mTitleDes.setText(R.string.discount_card);
					// The card page is made visible whenever it is selected, whether by swiping or
					// through open().
					viewCard.setVisibility(VISIBLE);
					break;
				case 2:
					mTitleDes.setText(R.string.discount_point);
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void initPoint(PayOrderActivity activity, int delivery,
			int pointRate,int isOnlyPoint, PayOrderFeed payfeed) {
		viewPoint.init(activity, delivery, pointRate, isOnlyPoint,payfeed);
	}

	public void initCard(PayOrderActivity activity, View cardContainer,
			int isOnlyCard, String count, PayOrderFeed payfeed) {
		viewCard.init(activity, this, isOnlyCard, count, payfeed);
	}

	public void initDiscount(PayOrderActivity activity,
			List<Discount> discountlist, String discountType) {
		viewDiscount.init(activity, discountlist, discountType);
	}

	public void usedPoint() {
		// Using points also marks cards confirmed, so shouldCancelCards() returns false
		// afterwards.
		viewCard.confirmed = true;
		viewPoint.setUsed();
		viewCard.setUserPonit(true);
	}
	
	public void usedDiscount() {
		 viewCard.setUserPonit(false);
	}

	public void setCardConfirmed() {
		viewCard.confirmed = true;
	}
	/**
	 * Stays true until usedPoint() or setCardConfirmed() sets the flag.
	 */
	public boolean shouldCancelCards() {
		return !viewCard.confirmed;
	}
	public void resetPoint() {
		viewPoint.reset();
	}

	public void resetCard() {
		viewCard.reset(true);
	}

	/**
	 * Resetting the discount page also resets the point page.
	 */
	public void resetDiscount() {
		viewDiscount.reset();
		resetPoint();
	}

	public void cancelCards() {
		viewCard.cancelAllDiscount();
	}

	public void pointPay() {
		if(viewPoint != null) {
			viewPoint.pointPay();
		}
	}
	public void open(int type) {
		switch (type) {
		case INDEX_DISCOUNT:
			mPagers.setCurrentItem(type - 1);
			break;
		case INDEX_CARD:
			viewCard.setVisibility(VISIBLE);
			mPagers.setCurrentItem(type - 1);
			break;
		case INDEX_POINT:
			mPagers.setCurrentItem(type - 1);
			break;
		}
	}

	@Override
	public void onTabChanged(int tabIndex) {
		// tabIndex is 1-based, the same numbering as the INDEX constants.
		mPagers.setCurrentItem(tabIndex - 1);
	}

	class DiscountPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return vpViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem() returns the page view itself as the key.
			return view == (View) object;
		}

		@Override
		public void destroyItem(ViewGroup container, int pos, Object object) {
			((ViewPager) container).removeView(vpViews.get(pos));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int pos) {
			((ViewPager) container).addView(vpViews.get(pos));
			return vpViews.get(pos);
		}
	};
	/**
	 * Only acts on a card page that is already visible; a hidden card page stays hidden.
	 */
	public void notifyCardChange() {
		if (viewCard != null && viewCard.getVisibility() == VISIBLE) {
			viewCard.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.discount_view_close) {
			if (payActivity != null) {
				payActivity.hideDiscount();
			}
		} else if (v.getId() == R.id.discount_view_indicator) {
			// A close from the indicator cancels all discounts on the activity unless cards were
			// confirmed.
			if (shouldCancelCards()) {
				payActivity.cancelAllDiscount();
			}
			if (payActivity != null) {
				payActivity.hideDiscount();
			}
		}
	}

	public void refreshDiscount() {
		viewDiscount.reloadSpCode();
	}

	public void hideKeyboard() {
		viewCard.hideKeyboard();
	}
}
