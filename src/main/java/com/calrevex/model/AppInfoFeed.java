package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

/**
 * cityCount counts addItem calls and is what getAppInfoCount reports, not the list size.
 */
public class AppInfoFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private List<AppInfo> appInfoList;
    private int cityCount;

    public AppInfoFeed() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e30006a5cfd6744e9af29aca79ca188b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            this.cityCount = 0;
            // A Vector makes each single list call synchronized.
            this.appInfoList = new Vector(0);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e30006a5cfd6744e9af29aca79ca188b", new Class[0], Void.TYPE);
    }

    public List<AppInfo> getAppInfoList() {
        return this.appInfoList;
    }

    public int addItem(AppInfo appInfo) {
        if (PatchProxy.isSupport(new Object[]{appInfo}, this, changeQuickRedirect, false, "4201f63d643b9e35398d9416644913f6", 4611686018427387904L, new Class[]{AppInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{appInfo}, this, changeQuickRedirect, false, "4201f63d643b9e35398d9416644913f6", new Class[]{AppInfo.class}, Integer.TYPE)).intValue();
        } else {
            this.appInfoList.add(appInfo);
            // Returns the count after this add, so the third add returns 3. Items added through
            // getAppInfoList are not counted.
            this.cityCount++;
            return this.cityCount;
        }
    }

    public AppInfo getAppInfo(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "98a4eb02436ff4a98d648e33d1772688", 4611686018427387904L, new Class[]{Integer.TYPE}, AppInfo.class)) {
            return (AppInfo) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "98a4eb02436ff4a98d648e33d1772688", new Class[]{Integer.TYPE}, AppInfo.class);
        } else {
            // An index outside 0..size-1 throws from the Vector.
            return this.appInfoList.get(index);
        }
    }

    /**
     * This can differ from getAppInfoList().size() if the list is changed directly.
     */
    public int getAppInfoCount() {
        return this.cityCount;
    }
}
