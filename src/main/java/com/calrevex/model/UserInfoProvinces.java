package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class UserInfoProvinces {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String provincname;
    private List<UserInfoCities> citiesList;

    public UserInfoProvinces() {
        // When a patch takes over the constructor, the body is skipped and citiesList stays null,
        // so getList can return null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87a637d6a06c42d5796d275b56506c86", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87a637d6a06c42d5796d275b56506c86", new Class[0], Void.TYPE);
            return;
        }
        citiesList = new ArrayList<UserInfoCities>();
    }
    /**
     * @param list 城市的集合
     */
    public void setList(List<UserInfoCities> list) {
        // Stores the caller's list itself, not a copy; null is accepted and later returned by
        // getList.
        citiesList = list;
    }
    /**
     * @return 城市的集合
     */
    public List<UserInfoCities> getList() {
        return citiesList;
    }
}
