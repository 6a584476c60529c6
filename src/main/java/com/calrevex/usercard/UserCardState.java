package com.calrevex.usercard;

import android.os.Handler;

import com.calrevex.model.UserSchedule;
import com.calrevex.util.StringUtils2;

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
	public static final int INDEX_GOODS = 6;
	/**
	 * One card of a ticket's big card (UserCardFragment), built from the ticket's schedule; the
	 * card index is one of displayCardTypes.
	 */
	public UserCardState(int index,UserSchedule schedule,Handler handler){
		this.index = index;
		switch (index) {
		case INDEX_TICKET:
			baseFragment = TicketInfoFragment.newInstance(schedule);
			break;
		case INDEX_CINAME:
			baseFragment = CinemaInfoFragment.newInstance(schedule);
			break;
		case INDEX_PASSWORD:
			// A whole-theatre booking has its own code page; a ticket with a QR code shows the code
			// page, any other the plain password page.
			if(schedule.isWholeTheater){
				baseFragment = WholeTheaterPasswordFragment.newInstance(schedule);
			}else if(StringUtils2.isNotEmpty(schedule.qrcode)){
				baseFragment = PasswordFragment.newInstance(schedule);
			}else{
				baseFragment = OldPasswordFragment.newInstance(schedule);
			}
			break;
		case INDEX_PLAYTIME:
			baseFragment = PlaytimeFragment.newInstance(schedule);
			break;
		case INDEX_WALA:
			baseFragment = WalaInfoFragment.newInstance(schedule);
			break;
		case INDEX_ZAN:
			baseFragment = ZanFragment.newInstance(schedule);
			break;
		case INDEX_GOODS:
			baseFragment = GoodsFragment.newInstance(schedule);
			break;
		}
		// Callers must handle a null baseFragment.
		if(baseFragment != null){
			baseFragment.setCurSchedule(schedule);
			baseFragment.setHandler(handler);
		}
	}
	
}
