package com.sankuai.titans.widget.media.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class ActivityUtils {

    /**
     * 判断Fragment对应的Activity是否存活
     *
     * @param fragment 目标Fragment
     * @return 是否存活
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        // A null fragment counts as alive, the same as the null rules below.
        if (fragment == null) {
            return true;
        }
        return isActivityAlive(fragment.getActivity());
    }

    /**
     * 判断context对应的Activity是否存活
     *
     * @param context 目标context
     * @return 是否存活
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return true;
        }
        // Only an Activity can be checked, so any other context counts as alive.
        if (!(context instanceof Activity)) {
            return true;
        }
        return isActivityAlive((Activity)context);
    }

    /**
     * 判断Activity是否存活
     *
     * @param activity 目标activity
     * @return 是否存活
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return true;
        }
        // Alive means neither destroyed nor finishing.
        return !(activity.isDestroyed() || activity.isFinishing());
    }
}
