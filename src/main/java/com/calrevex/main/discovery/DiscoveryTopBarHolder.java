package com.calrevex.main.discovery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.bridge.IntentRouter;
import com.calrevex.R;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.main.fragment.OnMenuSelector;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.DateUtils;
import com.calbefen.util.BitmapUtils;
import com.drarevel.android.presentation.activity.MovieSearchActivity;
import com.meituan.android.time.SntpClock;

import java.util.Date;

/**
 * Holds the discovery top bar views and restyles them as the page scrolls: a dark style when
 * pinned or fully opaque, a light style over content otherwise.
 */
public class DiscoveryTopBarHolder implements OnMenuSelector {
    public final Context context;
    public View searchTopDivider;
    public TextView cityName;
    public TextView searchText;
    public ImageView searchIcon;
    public RelativeLayout topBar;
    public ImageView topBarBg;
    public TextView calendarDay;
    public View calendarLayout;
    public View searchPlate;

    public DiscoveryTopBarHolder(View holder) {
        context = holder.getContext();
        topBar = (RelativeLayout) holder.findViewById(R.id.discovery_top_bar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)topBar.getLayoutParams();
        // Pushes the bar down by the status bar height so its content sits below the status bar.
        params.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        searchPlate = holder.findViewById(R.id.discovery_search_plate);
        // mutate() keeps this alpha from reaching other views that share the same background
        // drawable. 150 of 255 matches the scrolled-over-content style in updateScrollState.
        searchPlate.getBackground().mutate().setAlpha(150);
        topBarBg = (ImageView) holder.findViewById(R.id.discovery_topbar_bg);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams)topBarBg.getLayoutParams();
        // The background spans the status bar plus the action bar. Only the bar's content was
        // offset, so the background also covers the status bar area.
        bgParams.height = ScreenUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        Bitmap bitmap = BitmapUtils.decodeResource(holder.getContext(), R.drawable.white_bg);
        Drawable bg = new BitmapDrawable(bitmap);
        topBarBg.setBackgroundDrawable(bg);
        cityName = (TextView) holder.findViewById(R.id.discovery_city_name);
        cityName.setText(CityLocationManager.getCityName(context));
        cityName.setOnClickListener(v -> {
            Intent intent = new Intent(holder.getContext(), CitySettingActivity.class);
            context.startActivity(intent);
        });

        searchTopDivider = holder.findViewById(R.id.search_top_divider);
        searchText = (TextView) holder.findViewById(R.id.discovery_search_src_text);
        searchText.setOnClickListener(v -> {
            Intent intent = new Intent(context, MovieSearchActivity.class);
            intent.putExtra("search_type", -2);
            context.startActivity(intent);
        });

        searchIcon = (ImageView)holder.findViewById(R.id.discovery_search_icon);
        calendarLayout = holder.findViewById(R.id.icon_calendar_layout);
        calendarDay = (TextView)holder.findViewById(R.id.calendar_day_tv);

        calendarLayout.setOnClickListener(v -> {
                Intent intent = IntentRouter.buildCalendarIntent();
                context.startActivity(intent);
                // This fragment instance is only handed to the tracker and is never attached to
                // anything.
                DiscoveryFragment discoveryFragment = new DiscoveryFragment();
                StatisticsTracker.trackModelClick(discoveryFragment, "b_a008icnn", "c_f740bkf7", null);
        });

        // Expects a dash-separated date whose third field is the day. Any other shape leaves the
        // calendar day text unchanged.
        final String today = DateUtils.formatDate(new Date(SntpClock.currentTimeMillis()));
        if (!TextUtils.isEmpty(today)) {
            final String[] strs = today.split("-");
            if (strs != null && strs.length >= 3) {
                calendarDay.setText(strs[2]);
            }
        }
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        StatisticsTracker.trackModelView(discoveryFragment, "b_6jychfep", "c_f740bkf7", null);
    }

    /**
     * alpha is 0..255 and always drives the background opacity. Only 255, or isForcedTop, switches
     * to the dark arrow, icon and text with the divider shown.
     */
    public void updateScrollState(boolean isForcedTop, final int alpha) {
        if (isForcedTop || alpha == 255) {
            this.setCityArrow(R.drawable.arrow_down_grey);
            searchTopDivider.setVisibility(View.VISIBLE);
            topBarBg.getBackground().mutate().setAlpha(alpha);
            searchIcon.setImageResource(R.drawable.search_bluck);
            searchPlate.getBackground().mutate().setAlpha(200);
            cityName.setTextColor(context.getResources().getColor(R.color.dark_grey));
        } else {
            this.setCityArrow(R.drawable.discovery_down_arrow_icon);
            searchTopDivider.setVisibility(View.INVISIBLE);
            topBarBg.getBackground().mutate().setAlpha(alpha);
            searchPlate.getBackground().mutate().setAlpha(150);
            cityName.setTextColor(context.getResources().getColor(R.color.white));

        }
    }

    /**
     * setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from the
     * drawable's minimum size.
     */
    public final void setCityArrow(int res) {
        Drawable drawable = context.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityName.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * A null name keeps the current text.
     */
    public void setCityName(String name) {
        if (name != null) {
            cityName.setText(name);
        }
    }

    @Override
    public void onSelect(int anchorId, int id) {

    }

    @Override
    public void onSelect(int anchorId, String id) {
    }
}
