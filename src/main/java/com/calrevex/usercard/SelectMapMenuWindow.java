package com.calrevex.usercard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.YPScheduleDetailResponse;
import com.calrevex.util.MapNavigator;
import com.calrevex.util.MapAppHelper;
import com.calrevex.util.MapAppHelper.MapApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bottom popup listing a default-map row, one row per map app from MapAppHelper and a cancel row.
 * Picking a map row closes the popup and opens directions to the cinema in yp.
 */
public class SelectMapMenuWindow extends PopupWindow {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Activity mContext;
    private View mMenuView;
    private LinearLayout llBottom;

    public SelectMapMenuWindow(final Activity context,
			final YPScheduleDetailResponse yp){
		super(context);
		// When a patch handles this constructor, none of the setup below runs.
		if (PatchProxy.isSupport(new Object[]{context, yp}, this, changeQuickRedirect, false, "8527e96084972d884879b0dbafb6502a", 6917529027641081856L, new Class[]{Activity.class, YPScheduleDetailResponse.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, yp}, this, changeQuickRedirect, false, "8527e96084972d884879b0dbafb6502a", new Class[]{Activity.class, YPScheduleDetailResponse.class}, Void.TYPE);
			return;
		}
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the root's layout params are dropped, so the popup's size comes from
		// the setWidth and setHeight calls below.
		mMenuView = inflater.inflate(R.layout.user_card_mapselect, null);
		llBottom = (LinearLayout) mMenuView.findViewById(R.id.user_schedule_maplist);
		//默认地图app
		
		TextView tvDefault = createTextView("默认地图");
		llBottom.addView(tvDefault, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tvDefault.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "131667730e68c1d731175018d69b45ec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "131667730e68c1d731175018d69b45ec", new Class[]{View.class}, Void.TYPE);
					return;
				}
				dismiss();
				//默认地图软件
				MapNavigator.navigate(context, yp.cinemaName, yp.cinemaAddr,
						yp.longitude, yp.latitude);
			}
			
		});
		View divideline0 =new View(mContext);
		divideline0.setBackgroundColor(Color.rgb(0xde, 0xde, 0xde));
		// The divider height is 2 raw pixels, not dp, so it looks thinner on denser screens.
		llBottom.addView(divideline0, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,2));
		
		// Each app row is followed by a divider. If no apps are returned, only the default row,
		// its divider and the cancel row are shown.
		for (final MapApp mapApp: MapAppHelper.getMapApps(mContext)) {
			TextView tv = createTextView(mapApp.appName);
			llBottom.addView(tv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c92cf4f2e464d2d0e0efa34dbf25c47b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c92cf4f2e464d2d0e0efa34dbf25c47b", new Class[]{View.class}, Void.TYPE);
						return;
					}
					// The popup is closed before the map app is launched.
					dismiss();
					mapApp.launched = true;
					String lng = yp.longitude;
					String lat = yp.latitude;
					// both branches pass the same coordinates
					if (mapApp.mapType != 3) {
						lng = yp.longitude;
						lat = yp.latitude;
					}
					MapAppHelper.launch(mapApp, mContext, lat, lng, yp.cinemaName, yp.cinemaAddr);
				}
				
			});
			View divideline =new View(mContext);
			divideline.setBackgroundColor(Color.rgb(0xde, 0xde, 0xde));
			llBottom.addView(divideline, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,2));
		}
		TextView bottom = createTextView("取消");
		llBottom.addView(bottom, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		bottom.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4468bdd26be3bb77a0941949f6346da8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4468bdd26be3bb77a0941949f6346da8", new Class[]{View.class}, Void.TYPE);
					return;
				}
				dismiss();
			}
			
		});

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup receives key events, so the back key can close it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// This is black at alpha 0xb0 (176 of 255, about 69%), which dims the screen around the
		// menu.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// dismiss when the touch is released above the menu
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "4282ee96f3d6556b617cc2227241b411", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
					return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "4282ee96f3d6556b617cc2227241b411", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				}
				// Both values are measured from the top of mMenuView, so the list's top edge marks
				// the start of the menu.
				int height = llBottom.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every event is consumed, including touches on blank parts of the content.
				return true;
			}
		});
	}
	/**
	 * Builds a row with the shared style. The text size of 20 is in sp and the padding of 50 is in
	 * raw pixels.
	 */
	private TextView createTextView(String text) {
		if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "7280c09a194d38f130a4e4530ee3ea87", 4611686018427387904L, new Class[]{String.class}, TextView.class)) {
			return (TextView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "7280c09a194d38f130a4e4530ee3ea87", new Class[]{String.class}, TextView.class);
		}
		TextView tv = new TextView(mContext);
		tv.setText(text);
		
		tv.setTextColor(Color.rgb(0x5f, 0x5f, 0x5f));
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(20.0f);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 50, 0, 50);
		return tv;
	}
	
}
