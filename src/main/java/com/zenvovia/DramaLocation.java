package com.zenvovia;

import com.calrevex.base.util.AppEnvironment;

public class DramaLocation {
    /**
     * Selected city wins over located city; ids of zero or below count as unset, leaving the fixed
     * default.
     */
    public static String getCityId(){
        if(AppEnvironment.getInstance().getSelectedCityId() > 0){
            return String.valueOf(AppEnvironment.getInstance().getSelectedCityId());
        }else if(AppEnvironment.getInstance().getLocatedCityId() > 0){
            return String.valueOf(AppEnvironment.getInstance().getLocatedCityId());
        }
        return "310000";
    }
    public static double getLatitude(){
        return AppEnvironment.getInstance().getLatitude();

    }
    public static double getLongitude(){
        return AppEnvironment.getInstance().getLongitude();
    }
}
