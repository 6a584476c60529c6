package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ScreenListFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Screen> mScreenList;

    /**
     * The list is created here, so addScreen works immediately after construction.
     */
    public ScreenListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82cd176e27499e332560809b6b90cd84", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82cd176e27499e332560809b6b90cd84", new Class[0], Void.TYPE);
        } else {
            mScreenList = new ArrayList();
        }
    }

    public void addScreen(Screen screen) {
        if (PatchProxy.isSupport(new Object[]{screen}, this, changeQuickRedirect, false, "6928ed6770eeb687c954517ec3d7e1fa", 4611686018427387904L, new Class[]{Screen.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screen}, this, changeQuickRedirect, false, "6928ed6770eeb687c954517ec3d7e1fa", new Class[]{Screen.class}, Void.TYPE);
        } else {
            mScreenList.add(screen);
        }
    }

    /**
     * Returns the live list, not a copy. Changes a caller makes to it show up in this feed.
     */
    public List<Screen> getListScreen() {
        return mScreenList;
    }
}
