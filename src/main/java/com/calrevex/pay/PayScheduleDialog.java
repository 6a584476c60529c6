/*
 * Shows a bottom-styled dialog with two wheels, one for the travel mode and one for time labels
 * supplied by the caller. On confirm, it reports the chosen mode code and the time index to an
 * OnContentProvider. showShareDialog builds a new view and dialog on every call made while none is
 * showing, and closeShareDialog and isShowing read that same dialog field.
 */
package com.calrevex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;

import kankan.wheel.widget.WheelView;

import unnamed.ArrayWheelAdapter;

/**
 * 预约交通类型 和提醒时间
 * */
public class PayScheduleDialog{

	private Dialog dialog;
	private View root;
	private WheelView time;
	private WheelView traffic;
	/**
	 * trafficsValue and the display labels set in the constructor line up by index: the wheel
	 * shows a label, and confirm sends the code at the same index.
	 */
	private String[] trafficsValue = { "foot", "subway", "drive", "transit" };
	private String[] traffics;
	private OnContentProvider iProvider;
	private String[] times;

	public PayScheduleDialog(String[] times) {
		super();
		this.traffics =  new String[] { "步行", "地铁", "自驾", "公交" };
		this.times = times;
	}

	public interface OnContentProvider {
		public void setResult(String traffic, int time);
	}
	
	public void showShareDialog(Activity a,OnContentProvider iProvider) {
		boolean isShowing = false;
		if (dialog != null) {
			isShowing = dialog.isShowing();
		}
		if (!isShowing) {
			this.iProvider = iProvider;
			root = a.getLayoutInflater().inflate(R.layout.show_wheel_layout, null);
			traffic=(WheelView) root.findViewById(R.id.wheel_traffic);
			time=(WheelView) root.findViewById(R.id.wheel_time);
			
			ArrayWheelAdapter<String> adapter0 = new ArrayWheelAdapter<String>(a,traffics);
			adapter0.setTextSize(18);
			traffic.setViewAdapter(adapter0);
			// Both wheels start in the middle: 4/2 gives index 2, and five time labels would also
			// start at index 2.
			traffic.setCurrentItem(traffics.length/2);
			
			ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(a,times);
			adapter1.setTextSize(18);
			time.setViewAdapter(adapter1);
			time.setCurrentItem(times.length/2);
			
			root.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			root.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { // 点击确定按钮
					// Confirm ignores an index of -1 or one past either array. After reporting a
					// choice, the dialog stays open.
					if (traffic == null || time == null)
						return;
					int indexTraffic = traffic.getCurrentItem();
					int indexTime = time.getCurrentItem();
					if (indexTraffic == -1 || indexTime == -1 
							|| indexTraffic >= trafficsValue.length || indexTime >= times.length )
						return;
					if (iProvider != null) {
						iProvider.setResult(trafficsValue[indexTraffic], indexTime);
					}
				}
			});

			dialog = new Dialog(a, R.style.MyDialogStyleBottom);
			dialog.setContentView(root);
			android.view.WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
			setParams(a,wlp);
			dialog.show();
		}else{
			return;
		}
	}
	
	/**
	 * Sizes the window to the full screen width and to the height below the top of the visible
	 * frame. For example, a 1920-pixel screen whose frame starts 63 pixels down gets 1920 - 63 =
	 * 1857.
	 */
	private void setParams(Activity a,ViewGroup.LayoutParams wlp){
		DisplayMetrics dm = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		a.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		wlp.height = dm.heightPixels - rect.top;
		wlp.width = dm.widthPixels;
	}

	public void closeShareDialog() {
		boolean isShowing = false;
		if (dialog != null) {
			isShowing = dialog.isShowing();
		}
		if (isShowing) {
			dialog.cancel();
		}
	}

	public boolean isShowing() {
		boolean value = false;
		if (dialog != null) {
			value = dialog.isShowing();
		}
		return value;
	}

}
