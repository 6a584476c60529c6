/*
 * Builds the cinema page in code from the UserSchedule carried in the arguments bundle. updateView
 * fills name and address once onCreateView has built them, and again on onEndUpdateData. The route
 * button takes the cinema's coordinates from the schedule's item data. It offers them to
 * MapUtils.selectMap first, and opens CinemaMapsActivity only when that returns false.
 */
package com.calrevex.usercard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.cinema.CinemaMapsActivity;
import com.calrevex.model.UserSchedule;
import com.calrevex.util.MapUtils;

/**
 * Cinema page of a ticket's big card (card index 1): the cinema's name and address and a button
 * that shows the way there (in a map app the user picks, else on the app's own cinema map).
 */
public class CinemaInfoFragment extends BigCardBaseFragment {

	private TextView nameView;
	private TextView addressView;

	public static CinemaInfoFragment newInstance(UserSchedule userSchedule) {
		CinemaInfoFragment fragment = new CinemaInfoFragment();
		Bundle bundle = new Bundle();
		// Kept in the arguments bundle, the schedule is restored in onCreate when the system
		// recreates the fragment; a plain field set on the instance would be lost.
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
		// 20 dp converted to pixels and truncated, e.g. 60 px at density 3.0. The address line
		// gets half of this above and below.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		nameView = new TextView(getActivity());
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		root.addView(nameView);
		addressView = new TextView(getActivity());
		addressView.setPadding(0, pad / 2, 0, pad / 2);
		root.addView(addressView);
		Button route = new Button(getActivity());
		route.setText("到这里去");
		route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRoute();
			}
		});
		root.addView(route, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// onCreate ran before these views existed, so this call is the first fill. Earlier calls
		// were skipped by updateView's null check.
		updateView();
		return root;
	}

	@Override
	protected void updateView() {
		// addressView is created right after nameView, so checking nameView alone shows whether
		// the views exist.
		if (nameView == null || curSchedule == null) {
			return;
		}
		nameView.setText(curSchedule.cinemaName);
		addressView.setText(curSchedule.address);
	}

	@Override
	protected void onEndUpdateData() {
		updateView();
	}

	private void showRoute() {
		if (curSchedule == null || getActivity() == null) {
			return;
		}
		UserSchedule.UserCardData data = curSchedule.getItemData();
		// Point X is used as longitude and Y as latitude. selectMap receives them in (lat, lng)
		// order, while CinemaMapsActivity gets them back as pointX and pointY.
		String lng = data.strCinemaPointX;
		String lat = data.strCinemaPointY;
		if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
			return;
		}
		// A true result ends the tap here. False falls through to the in-app cinema map.
		if (MapUtils.selectMap(getActivity(), lat, lng, curSchedule.cinemaName)) {
			return;
		}
		// Coordinates are parsed only on this fallback path. A non-numeric value throws
		// NumberFormatException, and the tap then does nothing.
		try {
			Intent intent = new Intent(getActivity(), CinemaMapsActivity.class);
			intent.putExtra("pointX", Double.parseDouble(lng));
			intent.putExtra("pointY", Double.parseDouble(lat));
			intent.putExtra("cinemaName", curSchedule.cinemaName);
			intent.putExtra("address", curSchedule.address);
			startActivity(intent);
		} catch (NumberFormatException e) {
			// no usable position of the cinema
		}
	}
}
