package org.teldetix.playsdk.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.List;

import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.listener.PopupListener;
import org.teldetix.playsdk.model._R;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.player.CornerAdInfoController;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.SharedPreferencesFactory;

/**
 * Settings popup for playback rate and screen size. The window and both radio groups are built on
 * the first showOrHidden call, so updateRateGroup, changeRate and resetRateRadioGroup need
 * rateGroup to exist already.
 */
public class PlayerSettingPopWin {


	PopupListener popupListener;
	private int selectedRate;
	private static final int[] sizeIds = { 0, 1, 2, 3 };
	private PopupWindow popupWindow;
	private Activity activity;
	private RadioGroup rateGroup;
	private RadioGroup sizeGroup;
	HashMap rateMap;
	int[] location;

	public PlayerSettingPopWin(Activity activity, PopupListener popupListener) {
		this.activity = activity;
		this.popupListener = popupListener;
	}

	
	/**
	 * Each rate child's id is reset to its position, so rateGroup.check(i) and the rateMap keys
	 * refer to the same child.
	 */
	private void updateRateGroup() {
		int i;
		// a local file plays without an album: it has no resolutions to choose
		if (AlbumOtherData.getInstance().getCurrentTv() == null) {
			rateGroup.setVisibility(View.GONE);
			return;
		}
		rateGroup.setVisibility(View.VISIBLE);
		rateGroup.setEnabled(true);
		if (URLContainer.isSupportOnlyMp4()) {
			buildRateMap(AlbumOtherData.getInstance().getCurrentTv().res);
		} else {
			buildRateMap(AlbumOtherData.getInstance().getCurrentTv().ts_res);
		}
		for (i = 0; i < rateGroup.getChildCount(); i++) {
			rateGroup.getChildAt(i).setId(i);
			// With no rate list, only child 0 or 1 is shown, chosen by _res == 1, and the group is
			// disabled below. The last child shows only when a corner ad entry exists at index 0.
			if (rateMap == null) {
				rateGroup.getChildAt(i).setVisibility(
						i == ((AlbumOtherData.getInstance().getCurrentTv()._res == 1) ? 0 : 1) ? View.VISIBLE : View.GONE);
				if (i + 1 == rateGroup.getChildCount()) {
					rateGroup.getChildAt(i)
							.setVisibility(CornerAdInfoController.getInstance().getAdInfoByIndex(0) == null ? View.GONE : View.VISIBLE);
				}
				continue;
			}
			if (rateMap.containsKey(i)) {
				rateGroup.getChildAt(i).setVisibility(View.VISIBLE);
				if (((_R) rateMap.get(i)).r_t == AlbumOtherData.getInstance()
						.getCurrentTv()._res) {
					selectedRate = i;
					rateGroup.check(i);
				}
			} else if (i + 1 >= rateGroup.getChildCount()) {
				rateGroup.getChildAt(i)
						.setVisibility(CornerAdInfoController.getInstance().getAdInfoByIndex(0) == null ? View.GONE : View.VISIBLE);
			} else {
				rateGroup.getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		if (rateMap == null) {
			rateGroup.check(AlbumOtherData.getInstance().getCurrentTv()._res == 1 ? 0 : 1);
			selectedRate = AlbumOtherData.getInstance().getCurrentTv()._res == 1 ? 0 : 1;
			rateGroup.setEnabled(false);
		}
	}

	
	/**
	 * Maps r_t codes to radio slots: 1 and 128 to 0, 4 and 32 to 1, 2 and 8 to 2, and 16 to 3.
	 * Other codes are dropped. When two entries share a slot, the later one wins. A null or empty
	 * list leaves rateMap null.
	 */
	private void buildRateMap(List res) {
		rateMap = null;
		if (res!=null && res.size()!=0) {
			rateMap = new HashMap();
			
			for(int i = 0;i < res.size(); i++){
				switch(((_R)res.get(i)).r_t) {
					case 4:
						rateMap.put(1, res.get(i));
						break;
					case 2:
					case 8:
						rateMap.put(2, res.get(i));
						break;
					case 16:
						rateMap.put(3, res.get(i));
						break;
					case 32:
						rateMap.put(1, res.get(i));
						break;
					case 1:
					case 128:
						rateMap.put(0, res.get(i));
						break;
						
				}
			}
		}

	}

	// Stores the chosen screen size and passes it on to the listener
	void changeScreenSize(int size) {
		if (popupListener != null) {
			SharedPreferencesFactory.set("KEY_SCREEN_SIZE", size);
			popupListener.onItemSelected(31, size, 0, null);
		}
	}

	public void changeRate(int index) {
		if (popupListener != null) {
			// The last child is not a rate. Choosing it reports code 32 with value 16 and leaves
			// selectedRate unchanged.
			if (rateGroup.getChildCount() - 1 == index) {
				popupListener.onItemSelected(32, 16, 0, null);
			} else {
				this.selectedRate = index;
				if(rateMap!=null){
					SharedPreferencesFactory.set("KEY_USER_RATE",
							((_R)rateMap.get(index)).r_t);	
					popupListener.onItemSelected(32, ((_R)rateMap.get(index)).r_t, 0,
							rateMap.get(index));
				}
			}

		}
		// Re-checking selectedRate keeps the last real rate selected, even after the last child
		// was tapped.
		if (popupWindow != null) {
			rateGroup.check(selectedRate);
			popupWindow.dismiss();
		}
	}
	
	public boolean ishow(){
		if(popupWindow==null){
			return false;
		}
		return popupWindow.isShowing();
	}

	public void resetRateRadioGroup() {
		updateRateGroup();
		
	}
	
	public void showOrHidden(View Listview) {
		if (popupWindow == null) {
			if (popupWindow == null) {
				
				View contentView = View.inflate(activity,
						ResourcesTool.getResourceIdForLayout("qiyisdk_player_setting"), null);
				
				rateGroup = (RadioGroup) contentView
						.findViewById(ResourcesTool.getResourceIdForID("rate_group"));
				sizeGroup = (RadioGroup) contentView
						.findViewById(ResourcesTool.getResourceIdForID("size_group"));
				
				// Size ids come from sizeIds by position, so the stored KEY_SCREEN_SIZE (default
				// 1) checks the child at that index. More than four children would run past
				// sizeIds.
				int defaultmode = SharedPreferencesFactory.get(
						"KEY_SCREEN_SIZE", 1);
				for (int i = 0; i < sizeGroup.getChildCount(); i++) {
					sizeGroup.getChildAt(i).setId(sizeIds[i]);
				}
				
				sizeGroup.check(defaultmode);
				
				
				updateRateGroup();

				popupWindow = new PopupWindow(
						contentView,
						ConstansManager.mProfile.screen_width,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow.setOutsideTouchable(false);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOnDismissListener(new PopDismissListener(PlayerSettingPopWin.this));
			}

			rateGroup.setOnCheckedChangeListener(new RateCheckListener(PlayerSettingPopWin.this));
			sizeGroup.setOnCheckedChangeListener(new SizeCheckListener(PlayerSettingPopWin.this));
			// location is captured only on the first call. Later shows reuse it even if Listview
			// has moved.
			location = new int[2];
			Listview.getLocationOnScreen(location);
		}
		
		if (!popupWindow.isShowing()) {
			// The y offset is measured from the bottom edge and is the screen width minus the
			// view's top on screen.
			popupWindow.showAtLocation(Listview, Gravity.BOTTOM | Gravity.RIGHT, 10, ConstansManager.mProfile.screen_width -location[1]);
				
		} else {
			popupWindow.dismiss();
		}
	}


	/** The popup was closed. */
	static class PopDismissListener implements PopupWindow.OnDismissListener {
		private final PlayerSettingPopWin popWin;

		PopDismissListener(PlayerSettingPopWin popWin) {
			this.popWin = popWin;
		}

		@Override
		public void onDismiss() {
			if (popWin.popupListener != null) {
				popWin.popupListener.OnPopupBack();
			}
		}
	}

	/** A resolution was chosen (the child ids are their positions). */
	static class RateCheckListener implements RadioGroup.OnCheckedChangeListener {
		private final PlayerSettingPopWin popWin;

		RateCheckListener(PlayerSettingPopWin popWin) {
			this.popWin = popWin;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// changeRate checks the selected rate again, which calls back here with the same id
			if (checkedId < 0 || checkedId == popWin.selectedRate || popWin.popupWindow == null || !popWin.popupWindow.isShowing()) {
				return;
			}
			popWin.changeRate(checkedId);
		}
	}

	/** A picture size was chosen (the child ids are the sizes). */
	static class SizeCheckListener implements RadioGroup.OnCheckedChangeListener {
		private final PlayerSettingPopWin popWin;

		SizeCheckListener(PlayerSettingPopWin popWin) {
			this.popWin = popWin;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId < 0) {
				return;
			}
			popWin.changeScreenSize(checkedId);
			if (popWin.popupWindow != null && popWin.popupWindow.isShowing()) {
				popWin.popupWindow.dismiss();
			}
		}
	}
}
