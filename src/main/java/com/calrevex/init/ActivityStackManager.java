/*
 * Tracks the app's open activities in one static stack, fed by the lifecycle callback that init
 * registers on the application. Each newly created activity is pushed, except a main activity
 * created while another is already stacked. In that case routeMainTab finishes everything above
 * the stacked main activity, switches its tab from the new intent's path, and finishes the
 * newcomer. Destroyed activities are removed and finished. The stack stays null until the first
 * push, so every method checks it first.
 */
package com.calrevex.init;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrevex.base.knb.KNBActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;

import java.util.Iterator;
import java.util.Stack;

/**
 * 类描述：用来在栈中管理Activity
 */
public class ActivityStackManager {

    /**
     * Null until pushActivity first runs; the top of the stack is the most recently created
     * tracked activity.
     */
    public static Stack<Activity> activityStack;

    public static void init(Application application) {
        com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterPrefs.setAppKey(application, "gwl_trade");
        com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore.setEnabled(true);

        application.registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The first main activity is pushed like any other, because isMainActivityOpen
                // finds no stacked main activity yet.
                if (isMainActivityOpen(activity)) {
                    routeMainTab(activity);
                } else {
                    pushActivity(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
            }
        });
    }


    public static void routeMainTab(Activity activity) {
        if (activityStack != null) {
            Intent intent = activity.getIntent();

            // Walks from the top down, so removing index i leaves the lower indices still to be
            // visited unchanged; the walk stops at the first main activity found.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity mainActivity = activityStack.get(i);
                if (!(mainActivity instanceof CalrevexMainActivity)) {
                    mainActivity.finish();
                    activityStack.remove(i);
                } else {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // The new intent's path picks the tab, e.g. "/movietab" gives onSelect(2,
                        // -1); a missing URI or an unmatched path leaves the tab as it is.
                        if (TextUtils.equals(uri.getPath(), "/hometab")){//首页Tab
                            ((CalrevexMainActivity)mainActivity).onSelect(1, -1);
                        } else if (TextUtils.equals(uri.getPath(),"/movietab")){//电影Tab
                            ((CalrevexMainActivity)mainActivity).onSelect(2, -1);
                        } else if (TextUtils.equals(uri.getPath(),"/dramatab")){//演出tab
                            ((CalrevexMainActivity)mainActivity).onSelect(4, -1);
                        } else if (TextUtils.equals(uri.getPath(),"/usertab")){//我的Tab
                            ((CalrevexMainActivity)mainActivity).onSelect(6, -1);
                        }
                    }
                    break;
                }
            }
            // The duplicate main activity was never pushed, so finishing it leaves only the
            // original in the stack.
            activity.finish();
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Removes the first matching entry; an activity that was never pushed, such as a
                // routed duplicate, leaves the stack unchanged.
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }

    public static boolean isMainActivityOpen(Activity activity) {
        // True only when the given activity is a main activity and a main activity is already in
        // the stack.
        if (activity instanceof CalrevexMainActivity) {
            if (activityStack != null) {
                Iterator<Activity> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity mainActivity = iterator.next();
                    if (mainActivity instanceof CalrevexMainActivity) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束并移除栈中所有的Activity
     */
    public static void finishAllActivities() {
        if (activityStack != null) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                activity.finish();
                // Removing through the iterator avoids ConcurrentModificationException; the stack
                // ends up empty, not null.
                iterator.remove();
            }
        }
    }

    public static void popActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            Activity activity = activityStack.peek();
            // Acts only when the top entry is a KNBActivity; any other top activity is left alone.
            if (activity instanceof KNBActivity) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

}
