/*
 * Builds the wala page in code from the schedule passed through the arguments bundle. A button tap
 * opens SendWalaActivity for that schedule's movie. The title is set by updateView, both when the
 * view is built and again when the card reports new data through onEndUpdateData.
 */
package com.calrevex.usercard;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.model.UserSchedule;
import com.calrevex.wala.SendWalaActivity;

/**
 * Wala page of a ticket's big card (card index 4): asks for a wala (short review) about the
 * movie seen and opens the wala editor for it.
 */
public class WalaInfoFragment extends BigCardBaseFragment {

	private TextView titleView;

	public static WalaInfoFragment newInstance(UserSchedule userSchedule) {
		WalaInfoFragment fragment = new WalaInfoFragment();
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
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		titleView = new TextView(getActivity());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// One pad (20 dp) below the title separates it from the button.
		titleView.setPadding(0, 0, 0, pad);
		root.addView(titleView);
		Button write = new Button(getActivity());
		write.setText("写哇啦");
		write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				writeWala();
			}
		});
		root.addView(write, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		updateView();
		return root;
	}

	@Override
	protected void updateView() {
		// Does nothing before onCreateView has built titleView, or when there is no schedule.
		if (titleView == null || curSchedule == null) {
			return;
		}
		titleView.setText("看完《" + curSchedule.movieName + "》，说说你的感受");
	}

	@Override
	protected void onEndUpdateData() {
		updateView();
	}

	private void writeWala() {
		// Both the intent's context and its extras need these, so a detached page or a missing
		// schedule ends the tap quietly.
		if (curSchedule == null || getActivity() == null) {
			return;
		}
		// Passes the movie id as relatedid and the movie name as name, together with the fixed tag
		// "movie" and wala_type 1.
		Intent intent = new Intent(getActivity(), SendWalaActivity.class);
		intent.putExtra("relatedid", curSchedule.movieId);
		intent.putExtra("name", curSchedule.movieName);
		intent.putExtra("tag", "movie");
		intent.putExtra("wala_type", 1);
		startActivity(intent);
	}
}
