package com.calrevex.activity.movie;

import com.calrevex.model.json.ThemeData;
import com.calrevex.util.ThemeManager;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatThemeMap {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static, so every instance shares one map, and each construction rebuilds it.
	 */
	private static Map<String,ThemeData> mDirect;
	
	public SeatThemeMap(){
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "137b8918ddab6d74a56564481a0785b8", 6917529027641081856L, new Class[0], Void.TYPE)){
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "137b8918ddab6d74a56564481a0785b8", new Class[0], Void.TYPE);
			return;
		}
		init();
	}
	
	public ThemeData getTheme(String themeiId){
		if (PatchProxy.isSupport(new Object[]{themeiId}, this, changeQuickRedirect, false, "f9fef01f8f805c88b9582835c6bfeaf5", 4611686018427387904L, new Class[]{String.class}, ThemeData.class)) {
			return (ThemeData)PatchProxy.accessDispatch(new Object[]{themeiId}, this, changeQuickRedirect, false, "f9fef01f8f805c88b9582835c6bfeaf5", new Class[]{String.class}, ThemeData.class);
		}
		if(mDirect != null){
			// Returns null for an unknown id.
			return mDirect.get(themeiId);
		}
		return null;
	}
	
	
	private void init(){
		if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15763c60517d546c1197be6e80bf49f8", 4611686018427387904L, new Class[0], Void.TYPE)){
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15763c60517d546c1197be6e80bf49f8", new Class[0], Void.TYPE);
			return;
		}

		List<ThemeData> list = ThemeManager.getInstance().getThemeList();
		// An empty or missing list leaves any earlier map in place, or null if none was built.
		if(!DensityUtil.isEmpty(list)){
			mDirect = new HashMap<String, ThemeData>(list.size());
			for(ThemeData theme : list){
				// Duplicate themeid: the later entry in the list wins.
				mDirect.put(theme.themeid,theme);
			}
		}
	}
}
