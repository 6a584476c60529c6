package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * User订单计划
 *
 */
public class UserScheduleFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
	/**
	 * 订单计划列表
	 */
    private List<UserSchedule> orderScheduleList;
    /**
     * The list is not created here; it stays null until the first addOrderSchedule.
     */
    public UserScheduleFeed()
    {
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88bbc15d9071fb9965b50026315d613f", 6917529027641081856L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88bbc15d9071fb9965b50026315d613f", new Class[0], Void.TYPE);
    		return;
    	}
    }
    /**
     * Null until an order has been added.
     */
    public List<UserSchedule> getOrderScheduleList() {
        return orderScheduleList;
    }
    
    /**
     * Creates the list on first use; duplicates and null entries are kept as given.
     */
    public void addOrderSchedule(UserSchedule ordersSchedule)
    {
    	if (PatchProxy.isSupport(new Object[]{ordersSchedule}, this, changeQuickRedirect, false, "a6b2eb49b52fd27258bdba4de5611e1d", 4611686018427387904L, new Class[]{UserSchedule.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{ordersSchedule}, this, changeQuickRedirect, false, "a6b2eb49b52fd27258bdba4de5611e1d", new Class[]{UserSchedule.class}, Void.TYPE);
    		return;
    	}
    	if(orderScheduleList == null) {
    		orderScheduleList = new ArrayList<UserSchedule>();
    	}
        orderScheduleList.add(ordersSchedule);
    }
    
    /**
     * A null or empty orderNo returns the first entry. Otherwise matches tradeNo
     * case-insensitively, skipping null entries; null when nothing matches or the list is empty.
     */
    public UserSchedule getSchedule(String orderNo){
    	if (PatchProxy.isSupport(new Object[]{orderNo}, this, changeQuickRedirect, false, "3d2351cc3bac0d5325386b8a85c4eea6", 4611686018427387904L, new Class[]{String.class}, UserSchedule.class)) {
    		return (UserSchedule) PatchProxy.accessDispatch(new Object[]{orderNo}, this, changeQuickRedirect, false, "3d2351cc3bac0d5325386b8a85c4eea6", new Class[]{String.class}, UserSchedule.class);
    	}
    	if(orderScheduleList != null && orderScheduleList.size()>0) {
    		if(StringUtils2.isEmpty(orderNo)){
				return orderScheduleList.get(0);
			}else{
				for (UserSchedule userSchedule : orderScheduleList) {
					if(userSchedule != null) {
						if(orderNo.equalsIgnoreCase(userSchedule.tradeNo)){
							return userSchedule;
						}
					}
				}
			} 
    	}
    	return null;
    }
}
