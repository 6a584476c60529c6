package com.calrevex.model.json;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * count tracks only the items added through addItem.
 */
public class ShowReCommendFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Show> drama;
    public int count;

    public ShowReCommendFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a18384af9d8c2d468ac09695bea92f5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a18384af9d8c2d468ac09695bea92f5", new Class[0], Void.TYPE);
        }
    }

    public void addItem(Show item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "47fa9ac6793097b1f10e5900def4abdb", 4611686018427387904L, new Class[]{Show.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "47fa9ac6793097b1f10e5900def4abdb", new Class[]{Show.class}, Void.TYPE);
            return;
        }
        // Created lazily so a feed built without drama can still take items.
        if (this.drama == null) {
            this.drama = new ArrayList();
        }
        this.drama.add(item);
        this.count++;
    }

    public Show getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "012b7ee008bb6da42df97cf07d64c7ea", 4611686018427387904L, new Class[]{Integer.TYPE}, Show.class)) {
            return (Show) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "012b7ee008bb6da42df97cf07d64c7ea", new Class[]{Integer.TYPE}, Show.class);
        }
        // Guards on count, not drama.size(). After two addItem calls, getItem(1) is the second
        // show and getItem(2) is null. A drama list assigned directly leaves count at 0, so every
        // lookup returns null. A negative position reaches get and throws
        // IndexOutOfBoundsException.
        return position < this.count && this.drama != null ? this.drama.get(position) : null;
    }

    public int getCount() {
        return this.count;
    }
}
