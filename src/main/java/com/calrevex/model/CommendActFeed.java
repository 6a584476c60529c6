package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds activities in insertion order; getCommendAct exposes only the first one.
 */
public class CommendActFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -9043974467478217186L;
    private List<CommendAct> commendActList;

    public CommendActFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4f194beaa866d34c91f6e1222be9e91",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f4f194beaa866d34c91f6e1222be9e91", new Class[0], void.class);
        } else {
            commendActList = new ArrayList<CommendAct>();
        }
    }

    public void addCommendAct(CommendAct commendAct) {
        if (PatchProxy.isSupport(new Object[]{commendAct}, this, changeQuickRedirect, false,
                "0dbb4a53bc27c6a85cba9cd763e136e6", 4611686018427387904L, new Class[]{CommendAct.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{commendAct}, this, changeQuickRedirect, false,
                    "0dbb4a53bc27c6a85cba9cd763e136e6", new Class[]{CommendAct.class}, void.class);
        } else {
            // No dedup or null check, so duplicates and nulls are kept in call order.
            commendActList.add( commendAct );
        }
    }

    public List<CommendAct> getCommendActList() {
        // Returns the live internal list, so edits by callers change this feed.
        return commendActList;
    }

    public CommendAct getCommendAct() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef8680cee872ef66ca8d964380ef13d5",
                4611686018427387904L, new Class[0], CommendAct.class)) {
            return (CommendAct) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ef8680cee872ef66ca8d964380ef13d5", new Class[0], CommendAct.class);
        }
        // The list stays null if the constructor body was dispatched, so this checks null as well
        // as empty; both give null.
        if(commendActList != null &&  commendActList.size() >= 1){
            return commendActList.get(0);  
        }else{
            return null;
        }

    }

    public void addMyRCommendAct(CommendAct act) {
        if (commendActList == null) {
            commendActList = new java.util.ArrayList<>();
        }
        commendActList.add(act);
    }
}
