package com.calrevex.model;

import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

/**
 * opendateCount matches the list size only while items go through addItem and removeItem.
 * getOpenDateList returns the live list, so adding to it directly leaves the count behind, and
 * every loop bounded by getOpenDateCount relies on the two agreeing.
 */
public class OpenDateFeed extends Feed {
    private static final long serialVersionUID = 1;
    private List<OpenDate> opendateList;
    private int opendateCount;
    public String subjectDate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<OpenDate> getOpenDateList() {
        return this.opendateList;
    }

    /**
     * Returns the new count, for example 1 after the first add.
     */
    public int addItem(OpenDate openDate) {
        if (PatchProxy.isSupport(new Object[]{openDate}, this, changeQuickRedirect, false, "655d978fcca60070ed2f74d05a725919", 4611686018427387904L, new Class[]{OpenDate.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{openDate}, this, changeQuickRedirect, false, "655d978fcca60070ed2f74d05a725919", new Class[]{OpenDate.class}, Integer.TYPE)).intValue();
        }
        this.opendateList.add(openDate);
        int i = this.opendateCount + 1;
        this.opendateCount = i;
        return i;
    }

    /**
     * Later items shift down by one. An index outside the list throws IndexOutOfBoundsException
     * before the count is decremented, so the two stay in step.
     */
    public void removeItem(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e4cb3f08b349aa9bc83c27aa97287154", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e4cb3f08b349aa9bc83c27aa97287154", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.opendateList.remove(index);
        this.opendateCount--;
    }

    public OpenDate getOpenDate(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3885b200a73b8d218e53eb149f59fbe0", 4611686018427387904L, new Class[]{Integer.TYPE}, OpenDate.class)) {
            return (OpenDate) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "3885b200a73b8d218e53eb149f59fbe0", new Class[]{Integer.TYPE}, OpenDate.class);
        }
        return this.opendateList.get(i);
    }

    public int getOpenDateCount() {
        return this.opendateCount;
    }

    /**
     * Returns the index of the first subscription date. It is 0 both when none exists and when
     * that date is first.
     */
    public int getSubScribeIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "584b40c81821e762c6b67fd25c1713c7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "584b40c81821e762c6b67fd25c1713c7", new Class[0], Integer.TYPE)).intValue();
        }
        for (int i = 0; i < getOpenDateCount(); i++) {
            if (getOpenDate(i).isSubscribe()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Bounded by the list's own size rather than opendateCount.
     */
    public boolean hasWholeTheater() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c24ec6038414ecdf3aa7bffc091c6585", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c24ec6038414ecdf3aa7bffc091c6585", new Class[0], Boolean.TYPE)).booleanValue();
        }
        for (int i = 0; i < this.opendateList.size(); i++) {
            if (this.opendateList.get(i).isWholeTheater) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when there is no whole-theater date, unlike the 0 fallbacks in the neighbouring
     * methods.
     */
    public int getWholeTheaterIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28979f07f67d70327020ffd0f864ca5a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28979f07f67d70327020ffd0f864ca5a", new Class[0], Integer.TYPE)).intValue();
        }
        for (int i = 0; i < getOpenDateCount(); i++) {
            if (getOpenDate(i).isWholeTheater) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts entries with a non-empty opendate, whole-theater entries included.
     */
    public int getCommonDateCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b772208b326894d40cee8947699659bf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b772208b326894d40cee8947699659bf", new Class[0], Integer.TYPE)).intValue();
        }
        int i = 0;
        for (int i2 = 0; i2 < getOpenDateCount(); i2++) {
            if (StringUtils2.isNotEmpty(getOpenDate(i2).opendate)) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns the first entry that is not whole-theater and has an opendate. It falls back to 0
     * even when index 0 fails that test.
     */
    public int getFirstOpendateIndex() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc771f2b72a48a09c0e7cd008cb400be", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc771f2b72a48a09c0e7cd008cb400be", new Class[0], Integer.TYPE)).intValue();
        }
        for (int i = 0; i < getOpenDateCount(); i++) {
            OpenDate openDate = getOpenDate(i);
            if (!openDate.isWholeTheater && StringUtils2.isNotEmpty(openDate.opendate)) {
                return i;
            }
        }
        return 0;
    }

    public OpenDateFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c8e80a6429a6c3bb6a86e85c8dcda9f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c8e80a6429a6c3bb6a86e85c8dcda9f", new Class[0], Void.TYPE);
            return;
        }
        this.subjectDate = "";
        // The Vector starts with capacity 0 and grows on the first add. Redirected construction
        // skips this line and leaves the list null.
        this.opendateList = new Vector(0);
    }
}
