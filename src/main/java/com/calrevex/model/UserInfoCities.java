package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市及其区域信息
 */
public class UserInfoCities {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cityname;
    private List<String> countys;

    public UserInfoCities() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3052b31e9f1a2e31ab69972d8526ddd",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a3052b31e9f1a2e31ab69972d8526ddd", new Class[0], void.class);
        } else {
            countys = new ArrayList<String>();
        }
    }

    /**
     * Replaces the list. A null is stored as is and later returned by getCountys.
     */
    public void setCountys(List<String> countys) {
        this.countys = countys;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getCountys() {
        return countys;
    }

}
