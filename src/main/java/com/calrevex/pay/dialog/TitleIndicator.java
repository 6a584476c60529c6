package com.calrevex.pay.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Three-tab header. setSelected drives the selected state and setTab drives the text colour, so
 * both must be updated together.
 */
public class TitleIndicator extends LinearLayout {

	private LayoutInflater inflater;
	private TextView tab1;
	private TextView tab2;
	private TextView tab3;
	private OnSectionSelectListener listener;

	public void setOnSectionSelect(OnSectionSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * i is zero-based (0 to 2), while setTab and the listener use 1 to 3. For example, toTag(0)
	 * selects tab1. This does not notify the listener, so switching tabs in code does not call
	 * back.
	 */
	public void toTag(int i) {
		switch (i + 1) {
		case 1:
			tab1.requestFocus();
			tab1.setSelected(true);
			tab2.setSelected(false);
			tab3.setSelected(false);
			break;
		case 2:
			tab2.requestFocus();
			tab2.setSelected(true);
			tab1.setSelected(false);
			tab3.setSelected(false);
			break;
		case 3:
			tab3.requestFocus();
			tab3.setSelected(true);
			tab2.setSelected(false);
			tab1.setSelected(false);
			break;
		}
		// Any other i leaves the selected state unchanged, and setTab also ignores it.
		setTab(i + 1);
	}

	private void initViews() {
		// With this as the root, the layout attaches to this view and returns it, so child is this
		// view.
		View child = inflater.inflate(R.layout.view_discount_title_view, this);

		tab1 = (TextView) child.findViewById(R.id.tab_indicator_1);
		tab2 = (TextView) child.findViewById(R.id.tab_indicator_2);
		tab3 = (TextView) child.findViewById(R.id.tab_indicator_3);

		// Initially tab1 is both selected and highlighted, matching setTab(1).
		tab1.setSelected(true);
		tab2.setSelected(false);
		tab3.setSelected(false);

		tab1.setTextColor(getResources().getColor(R.color.pay_dialog_tab_indicator_color));

		// Click handlers only recolour the tabs and notify the listener with the 1-based index.
		// The selected state comes from the touch listeners below.
		tab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keep this enter/exit pair balanced and around the whole handler.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				setTab(1);
				if (listener != null)
					listener.onTabChanged(1);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				setTab(2);
				if (listener != null)
					listener.onTabChanged(2);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		tab3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				setTab(3);
				if (listener != null)
					listener.onTabChanged(3);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Returns false so the event is not consumed and the click handler still runs. Returning
		// true would stop onClick from firing.
		tab1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
						tab1.setSelected(true);
						tab2.setSelected(false);
						tab3.setSelected(false);
				}
				return false;
			}
		});
		tab2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
						tab1.setSelected(false);
						tab2.setSelected(true);
						tab3.setSelected(false);
				}
				return false;
			}
		});
		tab3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
						tab1.setSelected(false);
						tab2.setSelected(false);
						tab3.setSelected(true);
				}
				return false;
			}
		});
	}

	/**
	 * type is 1-based. Any value outside 1 to 3 leaves the colours unchanged.
	 */
	public void setTab(int type) {
		switch (type) {
		case 1:
			tab1.setTextColor(getResources().getColor(R.color.pay_dialog_tab_indicator_color));
			tab2.setTextColor(getResources().getColor(R.color.movie_item_name));
			tab3.setTextColor(getResources().getColor(R.color.movie_item_name));
			break;
		case 2:
			tab1.setTextColor(getResources().getColor(R.color.movie_item_name));
			tab2.setTextColor(getResources().getColor(R.color.pay_dialog_tab_indicator_color));
			tab3.setTextColor(getResources().getColor(R.color.movie_item_name));
			break;
		case 3:
			tab1.setTextColor(getResources().getColor(R.color.movie_item_name));
			tab2.setTextColor(getResources().getColor(R.color.movie_item_name));
			tab3.setTextColor(getResources().getColor(R.color.pay_dialog_tab_indicator_color));
			return;

		}
	}

	/**
	 * Only the XML-inflation constructor exists, so this view must be declared in a layout.
	 */
	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public interface OnSectionSelectListener {

		/**
		 * @param index
		 *            The section that was selected.
		 */
		void onTabChanged(int index);
	}
}
