package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class StyleListFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dramaid;
    private List<Style> mListStyle;

    public StyleListFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6412c48868f4ecad71329c47a3096619", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6412c48868f4ecad71329c47a3096619", new Class[0], Void.TYPE);
        } else {
            // The list is created only when no patch handles the constructor. addStyle relies on
            // it being non-null.
            this.mListStyle = new ArrayList<>();
        }
    }

    public void addStyle(Style ps) {
        if (PatchProxy.isSupport(new Object[]{ps}, this, changeQuickRedirect, false, "2ba89d4ddfe74594d83135642f490ec2", 4611686018427387904L, new Class[]{Style.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ps}, this, changeQuickRedirect, false, "2ba89d4ddfe74594d83135642f490ec2", new Class[]{Style.class}, Void.TYPE);
        } else {
            // Appends with no null or duplicate check. It throws NullPointerException if
            // setStyleList(null) was called earlier.
            this.mListStyle.add(ps);
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers show up in this feed.
     */
    public List<Style> getStyleList() {
        return this.mListStyle;
    }

    public void setStyleList(List<Style> ls) {
        // Keeps the caller's list reference instead of a copy.
        this.mListStyle = ls;
    }
}
