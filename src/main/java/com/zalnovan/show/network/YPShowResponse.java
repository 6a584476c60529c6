package com.zalnovan.show.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * Base for show responses that carry ShowInfo paging and count data. info has no setter here and
 * is only read through getInfo, so it is null until it is filled.
 */
public class YPShowResponse extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShowInfo info;

    public static class ShowInfo implements UnProguardable {
        public int amount;
        public String deliv_company;
        public String deliv_no;
        public int number;
        public int page;
        public int per_page;
        public long search_time;
        public int total;
        public int total_movie;
        public int total_venue;
    }

    public YPShowResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a413d7647575b66223b95be39302f59d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a413d7647575b66223b95be39302f59d", new Class[0], Void.TYPE);
        }
    }

    public ShowInfo getInfo() {
        return this.info;
    }
}
