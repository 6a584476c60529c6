package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.Coordinate;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Horizontal row of seat-count labels. Rows that hold seats are clickable and report their row
 * index; empty rows use the "not" layout and, when coordinates are given, take no clicks.
 */
public class GoldSeatView extends RelativeLayout {

	/**
	 * When a redirect is set here, each method below hands its call to PatchProxy instead of
	 * running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 已经选择座位的容器
	 */
	private LinearLayout selected_seat_layout;
	private LayoutInflater mInflater;
	/** 布局文件 */
	private View mView;

	/** 最大数量 */
	public int maxSeat;

	/**
	 * Only seven labels exist, so no more than seven rows can be drawn. An index past 6 runs off
	 * this array.
	 */
	private String[] seats;

	public interface onSelClickListener {
		public void onSelectClickListener(int position);
	}

	/**
	 * May be null; every click checks it before calling.
	 */
	private onSelClickListener listener;

	public GoldSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a3994faf574a933301b3be4ad3e47a9e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a3994faf574a933301b3be4ad3e47a9e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
		} else {
			maxSeat = 5;
			seats = new String[] { "一人", "二人", "三人", "四人", "五人", "六人",
					"七人" };
			initView(context);
		}
	}

	/**
	 * 加载选择的座位数据view
	 * 
	 * @param mCoordinates
	 *            选择的电影座位
	 */
	public void initGoldSeatView(final Coordinate[][] mCoordinates) {
		if (PatchProxy.isSupport(new Object[]{mCoordinates}, this, changeQuickRedirect, false, "21ce0074e3f9581dc3575e6c95c2c7af", 4611686018427387904L, new Class[]{Coordinate[][].class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mCoordinates}, this, changeQuickRedirect, false, "21ce0074e3f9581dc3575e6c95c2c7af", new Class[]{Coordinate[][].class}, Void.TYPE);
		} else {
			// Drops the previous labels so that repeated calls replace the row instead of
			// appending to it.
			selected_seat_layout.removeAllViews();
			if (mCoordinates == null) {
				// Capped to the number of labels. This writes back to the public field, so the cap
				// outlasts this call.
				if (maxSeat > 7)
					maxSeat = 7;
				for (int i = 0; i < maxSeat; i++) {
					TextView SelTxt = (TextView) mInflater.inflate(
							R.layout.gold_seat_not_item, null);
					SelTxt.setText(seats[i]);
					int px = 0;
					// Side padding shrinks as the count grows so the row still fits: up to 4
					// labels get 20dp, 5 get 15dp, and 6 or 7 get none.
					if (maxSeat <= 4) {
						px = DensityUtil.dpToPx(getContext(), 20);
					} else if (maxSeat <= 5) {
						px = DensityUtil.dpToPx(getContext(), 15);
					}
					SelTxt.setPadding(px, SelTxt.getPaddingTop(), px,
							SelTxt.getPaddingBottom());
					// The label was inflated with a null root, so its layout's own root params are
					// dropped and must be set here.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// The last label gets no trailing gap. The 20 is raw pixels, not dp.
					if (i < maxSeat - 1) {
						params.rightMargin = 20;
					}
					SelTxt.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9545a6ce6391b7d6ee014114f8610e63", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9545a6ce6391b7d6ee014114f8610e63", new Class[]{View.class}, Void.TYPE);
							} else if (listener != null) {
								// -1 marks a click made with no coordinates, so no row index
								// applies.
								listener.onSelectClickListener(-1);
							}

						}
					});
					selected_seat_layout.addView(SelTxt, params);
				}
			} else {
				// Precondition: mCoordinates.length is at most 7 (see seats). Null rows and empty
				// rows are allowed.
				addSelectView(mCoordinates);
			}

		}
	}

	private void initView(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "afd2a2e54b374b1af3c27c893da97c04", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "afd2a2e54b374b1af3c27c893da97c04", new Class[]{Context.class}, Void.TYPE);
		} else {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = mInflater.inflate(R.layout.gold_seat_view, null);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			addView(mView, params);

			selected_seat_layout = (LinearLayout) mView
					.findViewById(R.id.gold_seat_layout);
			// A sample label is measured off-screen with unspecified specs. Its height becomes the
			// container's minimum, so the row keeps one item's height even while empty.
			final TextView SelTxt = (TextView) mInflater.inflate(
					R.layout.gold_seat_item, null);
			SelTxt.setText("1排一座");
			SelTxt.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			SelTxt.layout(0, 0, SelTxt.getMeasuredWidth(), SelTxt.getMeasuredHeight());
			selected_seat_layout.setMinimumHeight(SelTxt.getMeasuredHeight());
		}
	}

	/** 已经预定的座位 */
	private void addSelectView(Coordinate[][] mCoordinates) {
		if (PatchProxy.isSupport(new Object[]{mCoordinates}, this, changeQuickRedirect, false, "bdd147906e342dcd6552cfc5988df970", 4611686018427387904L, new Class[]{Coordinate[][].class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{mCoordinates}, this, changeQuickRedirect, false, "bdd147906e342dcd6552cfc5988df970", new Class[]{Coordinate[][].class}, Void.TYPE);
		} else {
			for (int i = 0; i < mCoordinates.length; i++) {
				// A null or empty row becomes a placeholder label with no click listener.
				if (mCoordinates[i] == null || mCoordinates[i].length < 1) {

					TextView SelTxt = (TextView) mInflater.inflate(
							R.layout.gold_seat_not_item, null);
					SelTxt.setText(seats[i]);
					int px = 0;
					if (maxSeat <= 4) {
						px = DensityUtil.dpToPx(getContext(), 20);
					} else if (maxSeat <= 5) {
						px = DensityUtil.dpToPx(getContext(), 15);
					}
					SelTxt.setPadding(px, SelTxt.getPaddingTop(), px,
							SelTxt.getPaddingBottom());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Unlike the null-coordinates path, every label gets the 20px gap, the last
					// one included.
					params.rightMargin = 20;
					selected_seat_layout.addView(SelTxt, params);

				} else {
					TextView SelTxt = (TextView) mInflater.inflate(
							R.layout.gold_seat_item, null);
					// The row index is stored as a tag so the click handler can recover it. It is
					// boxed to Integer here and cast back in onClick.
					SelTxt.setTag(R.id.gold_seat_textview_id, i);

					SelTxt.setText(seats[i]);

					int px = 0;
					if (maxSeat <= 4) {
						px = DensityUtil.dpToPx(getContext(), 20);
					} else if (maxSeat <= 5) {
						px = DensityUtil.dpToPx(getContext(), 15);
					}
					SelTxt.setPadding(px, SelTxt.getPaddingTop(), px,
							SelTxt.getPaddingBottom());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.rightMargin = 20;
					selected_seat_layout.addView(SelTxt, params);
					SelTxt.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1d59d05bd44b0b9f68251d5fb0a039d7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
								PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1d59d05bd44b0b9f68251d5fb0a039d7", new Class[]{View.class}, Void.TYPE);
							} else {
								int sel = (Integer) v
										.getTag(R.id.gold_seat_textview_id);
								if (listener != null) {
									listener.onSelectClickListener(sel);
								}
							}
						}
					});
				}
			}
		}
	}

	public void setonSelClickListener(
			onSelClickListener listener) {
		this.listener = listener;
	}

}
