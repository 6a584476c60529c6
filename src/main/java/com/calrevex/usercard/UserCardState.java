package com.calrevex.usercard;

import android.os.Handler;

import com.calrevex.model.YPScheduleDetailResponse;
import com.calrevex.util.MapNavigator;
import com.calrevex.usercard.moviehelper.fragment.OldPasswordFragment;
import com.calrevex.usercard.moviehelper.fragment.PlayTimeFragment;
import com.calrevex.usercard.moviehelper.fragment.SingleSeatFragment;
import com.calrevex.usercard.moviehelper.fragment.TicketFragment;
import com.calrevex.usercard.moviehelper.fragment.WalaFragment;
import com.calrevex.usercard.ZanFragment;
import com.calrevex.util.DensityUtil;

public class UserCardState {
	public int index = -1;
	public boolean bShowed = false;
	public BigCardBaseFragment baseFragment;
	public boolean bActived = false;
	
	public static final int INDEX_TICKET = 0;
	public static final int INDEX_CINAME = 1;
	public static final int INDEX_PASSWORD = 2;
	public static final int INDEX_PLAYTIME = 3;
	public static final int INDEX_WALA = 4;
	public static final int INDEX_ZAN = 5;
	public UserCardState(int index,YPScheduleDetailResponse response,Handler handler){
		this.index = index;
		switch (index) {
		case INDEX_TICKET:
			baseFragment = TicketFragment.newInstance(response);
			break;
		case INDEX_CINAME:
			baseFragment = MapNavigator.newInstance(response);
			break;
		case INDEX_PASSWORD:
			// The seat count picks the fragment: one seat gives SingleSeatFragment, more give
			// OldPasswordFragment. With no seats, as for an unknown index, baseFragment stays
			// null.
			if(!DensityUtil.isEmpty(response.movieInfo.seatInfo)){
				if(response.movieInfo.seatInfo.size() == 1){
					baseFragment = SingleSeatFragment.newInstance(response);
				}else if(response.movieInfo.seatInfo.size() > 1){
					baseFragment = OldPasswordFragment.newInstance(response);
				}
			}
			break;
		case INDEX_PLAYTIME:
			baseFragment = PlayTimeFragment.newInstance(response);
			break;
		case INDEX_WALA:
			baseFragment = WalaFragment.newInstance(response);
			break;
		case INDEX_ZAN:
			// Only orderId goes to the factory, but the whole response is still set below.
			baseFragment = ZanFragment.newInstance(response.orderId);
			break;
		}
		// Callers must handle a null baseFragment.
		if(baseFragment != null){
			baseFragment.setResponse(response);
			baseFragment.setHandler(handler);
		}
	}
	
}
