package com.calrevex.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.calrevex.R;
import com.calrevex.base.UserManager;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.net.UrlKeys;
import com.calrevex.util.CacheManager;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calbefen.net.state.NetworkState;
import com.calbefen.util.PrefsStore;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Home-screen widget with a movie tab and a show tab. Its state lives in preferences, list data
 * comes from MovieDramaListWidgetService, and alarms between the start and end hour drive
 * 30-minute reloads.
 */
public class CalrevexWidget extends AppWidgetProvider {

    public static final String TAG        = CalrevexWidget.class.getSimpleName();

    public static final String  ACTION_MOVIE     = "com.calrevex.widget.action.movie";
    public static final String  ACTION_SHOW      = "com.calrevex.widget.action.show";
    public static final String  ACTION_REFRESH   = "com.calrevex.widget.action.REFRESH";
    public static final String  ACTION_MORE      = "com.calrevex.widget.action.more";
    public static final String  ACTION_ITEM_CLICK = "com.calrevex.widget.action.ITEMCLICK";

    public static final String  CURRENT_TYPE     = "CURRENT_TYPE";
    public static final String  CURRENT_STATE    = "CURRENT_STATE";
    public static final String  EXTRA_MODEL      = "EXTRA_MODEL";
    public static final String  EXTRA_ITEM       = "EXTRA_ITEM";
    public static final String  EXTRA_SHOW_ITEM  = "EXTRA_SHOW_ITEM";

    // view type
    public static final int     TYPE_WIDGET_MOVIE = 10060;
    public static final int     TYPE_WIDGET_SHOW  = 10061;

    // item type
    public static final int     MOVIE_DETAIL      = 7;
    public static final int     SHOW_DETAIL       = 8;
    public static final int     MOVIE_QUICKLY_BUY_TICKET = 9;
    public static final int     SHOW_QUICKLY_BUY_TICKET  = 10;

    // widget state
    public static final int     STATE_MOVIELIST   = 1; // 影片列表
    public static final int     STATE_DRAMALIST   = 2; // 戏剧列表

    public static final String ALARM_CLOCK_START     = "com.calrevex.widget.action.ALARM_CLOCK_START";
    public static final String ALARM_CLOCK_END       = "com.calrevex.widget.action.ALARM_CLOCK_END";
    public static final String ALARM_CLOCK_REPEAT_LIST = "com.calrevex.widget.action.ALARM_CLOCK_REPEAT_LIST";
    public static final String ALARM_CLOCK_REPEAT_LOC  = "com.calrevex.widget.action.ALARM_CLOCK_REPEAT_LOC";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        final String action = intent.getAction();

        ToastLocationUtils.logEvent( "==================== Action Start ---" + action);

        // 电影列表
        if (ACTION_MOVIE.equals(action)) {
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CalrevexWidget.class));
            // The type is stored before the data-changed notify, so a list reload triggered by it
            // can read the new tab.
            getSharedPreferences(context).putInt(CURRENT_TYPE, TYPE_WIDGET_MOVIE);
            RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.widget_movie_drama_list);
            views.setViewVisibility(R.id.widget_navigation_movie_img, View.VISIBLE);
            views.setViewVisibility(R.id.widget_navigation_show_img, View.INVISIBLE);
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetIds, views);
        } else if (ACTION_SHOW.equals(action)) { // 话剧列表
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CalrevexWidget.class));
            getSharedPreferences(context).putInt(CURRENT_TYPE, TYPE_WIDGET_SHOW);
            RemoteViews views = new RemoteViews(context.getPackageName(),
                        R.layout.widget_movie_drama_list);
            // Only the highlight of the chosen tab is shown; the other stays INVISIBLE, keeping
            // its layout space.
            views.setViewVisibility(R.id.widget_navigation_movie_img, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_navigation_show_img, View.VISIBLE);
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetIds, views);
        } else if (ACTION_MORE.equals(action)) { // 更多
            // With no stored type, "more" opens the movie section. Any value other than
            // TYPE_WIDGET_MOVIE opens the show section.
            int currentType = getSharedPreferences(context).getInt(CURRENT_TYPE, TYPE_WIDGET_MOVIE);
            ToastLocationUtils.logEventWithValue("CalrevexWidget", "currentType" + currentType);
            if(currentType == TYPE_WIDGET_MOVIE) {
                ToastLocationUtils.logEventWithValue("CalrevexWidget", "TYPE_WIDGET_MOVIE" + currentType);
                Intent more = new Intent(context, CalrevexMainActivity.class);
                more.putExtra("main_open_type", 2);
                more.putExtra("seleted_menu", 2);
                more.putExtra("mLink", true);
                more.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                more.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(more);
            } else {
                ToastLocationUtils.logEventWithValue("CalrevexWidget", "TYPE_WIDGET_SHOW" + currentType);
                Intent more = new Intent(context, CalrevexMainActivity.class);
                more.putExtra("main_open_type", 4);
                more.putExtra("seleted_menu", 4);
                more.putExtra("mLink", true);
                more.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                more.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(more);
            }
        } else if (ACTION_ITEM_CLICK.equals(action)) {
            // -100 matches no item type, so a click without EXTRA_ITEM does nothing.
            // MOVIE_QUICKLY_BUY_TICKET has no branch and SHOW_QUICKLY_BUY_TICKET is only logged.
            int type = intent.getIntExtra(EXTRA_ITEM, -100);
            ToastLocationUtils.logEventWithValue("EXTRA_ITEM", type + "---");
            if (type == MOVIE_DETAIL) {
                final String movieId = intent.getStringExtra(EXTRA_MODEL);
                final String movieName = intent.getStringExtra("moviename");
                MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
                // A null or non-numeric id makes parseLong throw NumberFormatException, and no
                // detail screen opens.
                params.movieId = Long.parseLong(movieId);
                params.movieName = movieName;
                Intent movieDetailIntent = new CalrevexRouterProvider().movieDetail(params);
                // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK.
                // CLEAR_TOP reuses an instance already in the task and closes the activities above
                // it.
                movieDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                movieDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id and name go both into the router params and in as plain extras.
                movieDetailIntent.putExtra("id", movieId);
                movieDetailIntent.putExtra("nm", movieName);
                context.startActivity(movieDetailIntent);
            } else if (type == SHOW_DETAIL) {
                final String dramaId = intent.getStringExtra(EXTRA_MODEL);
                ToastLocationUtils.logEventWithValue("EXTRA_ITEM", "SHOW_DETAIL - dramaId: " + dramaId  );
                Intent intent2 = UriRouter.createDramaDetailIntent(context, dramaId, false, false);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent2);
            } else if (type == SHOW_QUICKLY_BUY_TICKET) {
                ToastLocationUtils.logEventWithValue("EXTRA_ITEM", "SHOW_QUICKLY_BUY_TICKET---");
            }

        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equalsIgnoreCase(action)) {
            // A plain update only reloads list data in the movie-list state; otherwise every
            // widget is rebuilt.
            dispatchDrawWidget(context, true, false);
        } else if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equalsIgnoreCase(action)) {
            // Options changes pass forceShowList, which skips redrawing in the movie-list state.
            dispatchDrawWidget(context, true, true);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equalsIgnoreCase(action)) {
            // Removing a widget resets the state, so the next one starts on the movie list.
            getSharedPreferences(context).putInt(CURRENT_STATE, STATE_MOVIELIST);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equalsIgnoreCase(action)) {
            getSharedPreferences(context).putInt(CURRENT_STATE, STATE_MOVIELIST);
        } else if (ACTION_REFRESH.equalsIgnoreCase(action)) {
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CalrevexWidget.class));
            int currentType = getCurrentType(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_movie_drama_list);
            if (currentType == TYPE_WIDGET_MOVIE) {
                // Only the cache entry for the visible tab is refreshed. An unknown type refreshes
                // nothing but still notifies the list.
                CacheManager.getInstance(context).refresh(UrlKeys.buildKey("RECOMMAND_WIDGET_MOVIE", ""));
            } else if (currentType == TYPE_WIDGET_SHOW){
                CacheManager.getInstance(context).refresh(UrlKeys.buildKey("RECOMMAND_WIDGET_SHOW", ""));
            }
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetIds, views);
            for (int i = 0; i < appWidgetIds.length; i++) {
                reloadWidgetMovieDramaList(context, appWidgetIds[i], AppWidgetManager.getInstance(context));
            }
        } else if (ALARM_CLOCK_START.equalsIgnoreCase(action)){
            createFrequentAlarm(context, System.currentTimeMillis());
        } else if (ALARM_CLOCK_END.equalsIgnoreCase(action)){
            cancelFrequentAlarm(context);
        } else if (ALARM_CLOCK_REPEAT_LIST.equalsIgnoreCase(action)) {
            // Periodic reloads are skipped while offline or with the screen off; the alarm itself
            // keeps repeating.
            if(NetworkState.getInstance().isOffline()){
                return;
            }
            if(!ScreenUtils.isScreenOn2(context)){
                return;
            }
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CalrevexWidget.class));
            for (int i = 0; i < appWidgetIds.length; i++) {
                reloadWidgetMovieDramaList(context, appWidgetIds[i], AppWidgetManager.getInstance(context));
            }
        } else if(ALARM_CLOCK_REPEAT_LOC.equalsIgnoreCase(action)) {
            if(NetworkState.getInstance().isOffline()){
                return;
            }
            if(!ScreenUtils.isScreenOn2(context)){
                return;
            }
            // 定位
            if (androidx.core.content.ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                CityLocationManager.getInstance(context.getApplicationContext()).startLocationUpdates();
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        ToastLocationUtils.logEvent( "==================== onUpdate ---");
        // Does a full draw, not data-only, then reschedules the alarms for today's window.
        dispatchDrawWidget(context, false, false);
        createAlarm(context);
    }


    /**
     * Redraws every widget of this provider. onlyReloadData asks for a list data refresh instead
     * of a rebuild; forceShowList marks an options change.
     */
    private void dispatchDrawWidget(Context context, boolean onlyReloadData, boolean forceShowList) {

        int currentState = getSharedPreferences(context).getInt(CURRENT_STATE, STATE_MOVIELIST);
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CalrevexWidget.class));

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        cancelAlarm(context);
        // Data-only reload is kept just for the movie-list state. It uses the stored state before
        // the login override below, so a stored STATE_DRAMALIST forces a full rebuild even when
        // logged out.
        onlyReloadData = onlyReloadData && (currentState  == STATE_MOVIELIST);
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
        // Logged-out users always get the movie-list state.
        if(!isLoggedIn)
            currentState = STATE_MOVIELIST;
        // For an options change in the movie-list state nothing is redrawn; any other state goes
        // on to draw.
        if (currentState == STATE_MOVIELIST && forceShowList)
            return;
        for (int appWidgetId : appWidgetIds) {
            ToastLocationUtils.logEventWithValue("CalrevexWidget = appWidgetIds: ", "size: " + appWidgetIds.length + ", appWidgetId: " + appWidgetId + ", state: " + currentState);
            showMovieDramaList(context, appWidgetId, appWidgetManager, onlyReloadData);
        }
    }

    private void loadWidgetMovie(Context context) {

    }

    private void loadWidgetShow(Context context) {

    }


    private int getCurrentType(Context context) {
        // Reads the "Calrevex" preferences in private mode (0); CURRENT_TYPE defaults to the movie
        // tab.
        SharedPreferences prefs = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        return prefs.getInt(CURRENT_TYPE, TYPE_WIDGET_MOVIE);
    }

    // 获取PrefsStore
    private PrefsStore getSharedPreferences(Context context) {
        PrefsStore preferences = null;
        preferences = PrefsStore.getInstance(context);
        return preferences;
    }

    @Deprecated
    private void registAlarm(Context context, String smsId,String currentTime) {
        try {
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent mIntent = new Intent("com.calrevex.action_moviestart_notificationalarm");
            mIntent.putExtra("alarmtime_movie_play_content", "电影马上就要开场啦！");
            // A fixed request code 999 with FLAG_UPDATE_CURRENT means a new reminder replaces the
            // earlier one.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 999, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(smsId);
            // Fires 10 minutes before the parsed time, so 19:30:00 gives an alarm at 19:20. The
            // text must match "yyyy-MM-dd HH:mm:ss"; parse failures are only logged.
            long result = d.getTime() - 10*60*1000;
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, result, mPendingIntent);
            Date d2 = new Date(result);
            ToastLocationUtils.showSnackbar(context, "格小拉将在" + new SimpleDateFormat("HH:mm").format(d2) + "为您提醒");
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    private void createAlarm(Context context) {
        // Cleared first, so the list alarm is armed again only when now falls inside the window or
        // when the start broadcast arrives.
        cancelFrequentAlarm(context);
        Date now = new Date();
        // setHours keeps the current minutes and seconds, so at 08:15:42 the window runs from
        // 10:15:42 to 22:15:42 today.
        now.setHours(10);
        long startTime = now.getTime();
        now.setHours(22);
        long endTime = now.getTime();
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent startIntent = new Intent(ALARM_CLOCK_START);
        PendingIntent mStartIntent = PendingIntent.getBroadcast(context, 2000, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // AlarmManager fires a start time that has already passed today at once, so a widget added
        // after the start hour gets the start broadcast right away. RTC alarms don't wake the
        // device; they wait until it is awake.
        mAlarmManager.setRepeating(AlarmManager.RTC, startTime, DateUtils.DAY_IN_MILLIS, mStartIntent);

        Intent endIntent = new Intent(ALARM_CLOCK_END);
        PendingIntent mEndIntent = PendingIntent.getBroadcast(context, 2002, endIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.setRepeating(AlarmManager.RTC, endTime, DateUtils.DAY_IN_MILLIS, mEndIntent);
        long nowRep = System.currentTimeMillis();
        // Inside the window the list alarm begins 300 s (5 minutes) from now instead of waiting
        // for the next day's start broadcast.
        if(nowRep < endTime && nowRep > startTime) {
            createFrequentAlarm(context, nowRep + 300 * DateUtils.SECOND_IN_MILLIS);
        }
    }


    private void createFrequentAlarm(Context context, long triggerTime) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ALARM_CLOCK_REPEAT_LIST);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context,2001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 30*60*1000 = 1,800,000 ms, a 30-minute repeat. The same action and request code 2001
        // mean a new call replaces the earlier list alarm instead of adding a second one.
        mAlarmManager.setRepeating(AlarmManager.RTC, triggerTime, 30*60*1000, mPendingIntent);
    }

    private void cancelFrequentAlarm(Context context) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ALARM_CLOCK_REPEAT_LIST);
        // The action and request code 2001 must match createFrequentAlarm exactly, or cancel finds
        // no alarm.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context,2001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.cancel(mPendingIntent);
    }

    private void cancelAlarm(Context context) {
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
        // This cancels only an update alarm registered with request code 0 and this bare action,
        // with no component or widget ids.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.cancel(mPendingIntent);
    }

    /**
     * Loads data for whichever tab CURRENT_TYPE holds; any other value loads nothing.
     */
    private void reloadWidgetMovieDramaList(Context context, int appWidgetId, AppWidgetManager appWidgetManager) {
        ToastLocationUtils.logEvent("reloadWidgetMovieDramaList - CurrentType: " + getCurrentType(context));
        if(getCurrentType(context) == TYPE_WIDGET_MOVIE) {
            loadWidgetMovie(context);
        } else if(getCurrentType(context) == TYPE_WIDGET_SHOW) {
            loadWidgetShow(context);
        }
    }

    // 系统版本低于11时显示不支持布局；onlyReloadData 时只通知列表数据变化
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showMovieDramaList(Context context, int appWidgetId, AppWidgetManager appWidgetManager, boolean onlyReloadData) {
        // RemoteViews collection adapters exist from API 11 (HONEYCOMB); older systems get the
        // not-supported layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_not_support);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            if (onlyReloadData) {
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view);
            } else {
                Intent intent = new Intent(context, MovieDramaListWidgetService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Intent.filterEquals ignores extras, so the intent's own URI, widget id included,
                // is set as data. This gives each widget its own service intent and list factory.
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_movie_drama_list);
                views.setRemoteAdapter(R.id.stack_view, intent);
                views.setEmptyView(R.id.stack_view, R.id.empty_view);

                Intent itemIntent = new Intent(context, CalrevexWidget.class);
                itemIntent.setAction(CalrevexWidget.ACTION_ITEM_CLICK);
                itemIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent itemPendingIntent = PendingIntent.getBroadcast(context, 0,
                        itemIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Item clicks arrive as this ACTION_ITEM_CLICK broadcast merged with each item's
                // fill-in intent, which is where EXTRA_ITEM and EXTRA_MODEL come from.
                views.setPendingIntentTemplate(R.id.stack_view, itemPendingIntent);
                // Each button has its own request code (1000–1003) and action, so their
                // PendingIntents stay separate.
                views.setOnClickPendingIntent(R.id.widget_navigation_movie,
                        PendingIntent.getBroadcast(context, 1000, new Intent(context, CalrevexWidget.class).setAction(ACTION_MOVIE), PendingIntent.FLAG_UPDATE_CURRENT));
                views.setOnClickPendingIntent(R.id.widget_navigation_show,
                        PendingIntent.getBroadcast(context, 1001, new Intent(context, CalrevexWidget.class).setAction(ACTION_SHOW), PendingIntent.FLAG_UPDATE_CURRENT));
                views.setOnClickPendingIntent(R.id.movie_refresh, PendingIntent.getBroadcast(context, 1002, new Intent(context, CalrevexWidget.class).setAction(ACTION_REFRESH), PendingIntent.FLAG_UPDATE_CURRENT));
                views.setOnClickPendingIntent(R.id.widget_movie_widget_more, PendingIntent.getBroadcast(context, 1003, new Intent(context, CalrevexWidget.class).setAction(ACTION_MORE), PendingIntent.FLAG_UPDATE_CURRENT));
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

}
