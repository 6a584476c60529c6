package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds one CITY row. Any of the four fields may be null, and citycode is the table key.
 */
public class City {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String citycode;
    private String cityname;
    private String provincename;
    private String shortname;

    public City() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d40dec9316d1fd66628b5bbf037fcf64", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d40dec9316d1fd66628b5bbf037fcf64", new Class[0], Void.TYPE);
        }
    }

    public City(String citycode) {
        if (PatchProxy.isSupport(new Object[]{citycode}, this, changeQuickRedirect, false, "75225ca4bf29f06db7df7a07798693ae", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{citycode}, this, changeQuickRedirect, false, "75225ca4bf29f06db7df7a07798693ae", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The other three fields stay null, and CityDao writes them as NULL columns.
        this.citycode = citycode;
    }

    /**
     * The parameter order is code, name, short name, province, which differs from the field
     * declaration order. CityDao.readEntity passes columns 0 to 3 in exactly this order.
     */
    public City(String citycode, String cityname, String shortname, String provincename) {
        if (PatchProxy.isSupport(new Object[]{citycode, cityname, shortname, provincename}, this, changeQuickRedirect, false, "555700f962769fa0b622797b5561ff5e", 6917529027641081856L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{citycode, cityname, shortname, provincename}, this, changeQuickRedirect, false, "555700f962769fa0b622797b5561ff5e", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.citycode = citycode;
        this.cityname = cityname;
        this.shortname = shortname;
        this.provincename = provincename;
    }

    public String getCitycode() {
        return this.citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return this.cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getShortname() {
        return this.shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getProvincename() {
        return this.provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }
}
