package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the concert list for one drama. After normal construction the list is empty but never
 * null.
 */
public class MoreConcertFeed extends Feed{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private List<MoreConcert> moreConcertList;
    public MoreConcertFeed(){
        // When a hot patch is installed for this constructor, PatchProxy runs it instead of the
        // else branch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d793bc0881213f7df895e5ced400e18", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d793bc0881213f7df895e5ced400e18", new Class[0], Void.TYPE);
        } else {
            moreConcertList=new ArrayList();
        }
    }
    public List<MoreConcert> getMoreConcertList() {
        return moreConcertList;
    }
    /**
     * Replaces the list itself. Passing null makes a later addMoreConcert throw
     * NullPointerException.
     */
    public void setMoreConcertList(List<MoreConcert> moreConcertList) {
        this.moreConcertList = moreConcertList;
    }
    /**
     * Appends to whatever list the setter last installed, so callers holding that list see the new
     * item.
     */
    public void addMoreConcert(MoreConcert moreConcert){
        if (PatchProxy.isSupport(new Object[]{moreConcert}, this, changeQuickRedirect, false, "697e77396cc3097ede0c97cf47b596c1", 4611686018427387904L, new Class[]{MoreConcert.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moreConcert}, this, changeQuickRedirect, false, "697e77396cc3097ede0c97cf47b596c1", new Class[]{MoreConcert.class}, Void.TYPE);
        } else {
            moreConcertList.add(moreConcert);
        }
    }
    public String dramaid;
}
