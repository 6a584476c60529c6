/*
 * Builds the ticket page in code inside a ScrollView and redraws it from curSchedule, which
 * newInstance passes through the arguments bundle and onCreate restores. updateView rebuilds the
 * whole column, so the card can call it again through onEndUpdateData. When the schedule has
 * goods, a tappable goods row opens TicketGoodsConfirmWindow at the bottom of the screen.
 */
package com.calrevex.usercard;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.model.UserSchedule;

/**
 * Ticket page of a ticket's big card (card index 0): the movie, its play time, the cinema, hall
 * and seats and the order number; with goods bought along, a row that shows the goods' exchange
 * code (TicketGoodsConfirmWindow).
 */
public class TicketInfoFragment extends BigCardBaseFragment {

	private LinearLayout content;

	public static TicketInfoFragment newInstance(UserSchedule userSchedule) {
		TicketInfoFragment fragment = new TicketInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userschedule", userSchedule);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			curSchedule = (UserSchedule) args.getSerializable("userschedule");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(getActivity());
		content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(20);
		content.setPadding(pad, pad, pad, pad);
		scroll.addView(content);
		updateView();
		return scroll;
	}

	@Override
	protected void updateView() {
		// content is null until onCreateView, so calls from the card before then do nothing.
		// onCreateView calls updateView itself once the column exists.
		if (content == null || curSchedule == null) {
			return;
		}
		// Without this, every refresh would append a second copy of every line.
		content.removeAllViews();
		// The title line is always added; a null name becomes an empty line through addText. Rows,
		// by contrast, are dropped when their value is empty.
		addText(curSchedule.movieName, 20);
		if (!TextUtils.isEmpty(curSchedule.movieEnglishName)) {
			addText(curSchedule.movieEnglishName, 12);
		}
		addRow("时间", curSchedule.playTime);
		addRow("影院", curSchedule.cinemaName);
		addRow("影厅", curSchedule.cinemaHall);
		addRow("座位", curSchedule.seat);
		addRow("订单号", curSchedule.tradeNo);
		if (curSchedule.isHasGoods) {
			// The value always ends in " >", so addRow's empty check never drops this row.
			TextView goods = addRow("卖品", curSchedule.getItemData().strGoodsNames + " >");
			goods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() != null) {
						// The tapped view only serves as the anchor. Bottom, horizontally centred
						// gravity with zero offsets places the window at the bottom centre.
						new TicketGoodsConfirmWindow(getActivity(), curSchedule).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			});
		}
	}

	@Override
	protected void onEndUpdateData() {
		updateView();
	}

	/**
	 * Truncates to whole pixels, e.g. 10 dp gives 15 px at density 1.5 and 26 px at density 2.625.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private TextView addText(String text, int sp) {
		TextView tv = new TextView(getActivity());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setText(text == null ? "" : text);
		content.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/** A "label  value" line; an empty value leaves the line out (returns a detached view). */
	private TextView addRow(String label, String value) {
		if (TextUtils.isEmpty(value)) {
			// A detached view instead of null lets callers such as the goods row attach listeners
			// without a null check; that view never appears on screen.
			return new TextView(getActivity());
		}
		TextView tv = addText(label + "  " + value, 15);
		tv.setPadding(0, dp(10), 0, 0);
		return tv;
	}
}
