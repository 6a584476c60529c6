package com.calrevex.activity.drama;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.drama.TicketCalendarFragment;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayMonth;
import com.calrevex.model.drama.DramaPlayMonthListFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagerSlidingTabStrip;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.TicketCalendarPagerAdapter;
import unnamed.AreaLoader;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

/**
 * Shows a drama's play dates as one tab per month. The calendar is loaded through AreaLoader,
 * which reports back through the CalendarLoadListener callbacks.
 */
public class TicketCanlendarActivity extends BaseActivity implements AreaLoader.CalendarLoadListener {
    private final static String logTag = TicketCanlendarActivity.class.getSimpleName();
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TicketCalendarPagerAdapter pagerAdapter;
    private String dramaId;
    private Drama drama;
    private DramaPlayItem playItem;
    private String date;
    private String theatreTitle;
    private List<String> monthTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private CommonLoadView loadView;
    private PinkActionBar actionBar;
    private boolean booleanExtra;
    private Bundle dataBundle;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_ticket_new;
    }

    UmengOnlineConfigureListener onlineConfigListener = new UmengOnlineConfigureListener() {

        @Override
        public void onDataReceived(JSONObject data) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(onlineConfigListener);

        dramaId = getIntent().getStringExtra("dramaid");
        theatreTitle = getIntent().getStringExtra("theatre_title");
        drama = (Drama) getIntent().getSerializableExtra("drama");
        date = getIntent().getStringExtra("date");
        // getExtras() must be non-null here. The "data" bundle is optional, and the play item is
        // read only when it is present.
        dataBundle = getIntent().getExtras().getBundle("data");
        booleanExtra = getIntent().getExtras().getBoolean("b");
        date = getIntent().getStringExtra("date");
        if (dataBundle != null)
            playItem = (DramaPlayItem) dataBundle.getSerializable("play_item");
        initViews();
        // The load starts after initViews, because the start callback uses loadView.
        AreaLoader.loadPlayCalendar(logTag, dramaId, this);
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    private void initViews() {
        actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        actionBar.setTitle(theatreTitle + "");
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.theatre_tab);
        viewPager = (ViewPager) findViewById(R.id.theatre_pager);
        viewPager.setOffscreenPageLimit(1);
        loadView = (CommonLoadView) findViewById(R.id.common_loading);
        loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                // A retry repeats the same request with the same log tag and drama id.
                AreaLoader.loadPlayCalendar(logTag, dramaId, TicketCanlendarActivity.this);
            }
        });

        View selectContainer = findViewById(R.id.view_rl);
        hideActionBar();
        LinearLayout.LayoutParams selectContainerLayoutParams = (LinearLayout.LayoutParams) selectContainer.getLayoutParams();
        int actionBarheight = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + ScreenUtils.getStatusBarHeight(getApplicationContext());
        LinearLayout.LayoutParams actionbarContainerParams = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        actionbarContainerParams.topMargin = ScreenUtils.getActionBarTopMargin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener registered in onCreate.
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
    }

    /**
     * Returns the last two characters of the title, so a title ending in a two-digit month yields
     * just those two digits. A null or empty title gives "", and a one-character title throws.
     */
    private String extractMonthNumber(String title) {
        if (!StringUtils.isEmpty(title)) {
            Log.v(logTag, title.substring(title.length() - 2, title.length()));
        }
        return StringUtils.isEmpty(title) ? "" : title.substring(title.length() - 2, title.length());
    }

    @Override
    public void onLoadDramaPlayItemCalendarStart() {
        loadView.startLoad();
    }

    @Override
    public void onLoadDramaPlayItemCalendarSuccess(DramaPlayMonthListFeed dramaPlayCalendar) {
        loadView.loadSuccess();
        // i is the zero-based month index and matches the fragment and tab position. choosedid
        // stays -1 until the first match. That match raises it to 0, which blocks every later
        // match in all months.
        int i = -1;
        int choosedMonth = 0;
        int choosedDate = 0;
        int choosedid = -1;
        String choosedPlayDateMonth = null;
        DramaPlayDate choosedPlayDate = null;
        // A null feed leaves the pager without an adapter, even though loadView already reports
        // success.
        if (dramaPlayCalendar != null) {
            for (DramaPlayMonth dramaPlayMonth : dramaPlayCalendar.getDramaPlayMonth()) {
                monthTitles.add(extractMonthNumber(dramaPlayMonth.showmonth));
                ++i;
                List<DramaPlayDate> list = new ArrayList();
                // Preselect the first bookable date: the play item's date, else the requested date, else any
                for (DramaPlayDate d : dramaPlayMonth.dramaPlayDates) {
                    list.add(d);
                    if (playItem != null) {
                        // The first ten characters of playtime are compared with showdate. Since
                        // choosedid is shared across months, only the earliest match is kept.
                        if (playItem.playtime != null && playItem.playtime.length() >= 10 && playItem.playtime.substring(0, 10).equals(d.showdate) && d.booking.equalsIgnoreCase("1") && choosedid == -1){
                            choosedPlayDateMonth = dramaPlayMonth.showmonth;
                            choosedPlayDate = d;
                            ++choosedid;
                            choosedMonth = i;
                        }
                    } else {
                        if (StringUtils.isNotEmpty(date)) {
                            if (date.equals(d.showdate) && d.booking.equalsIgnoreCase("1") && choosedid == -1){
                                choosedPlayDateMonth = dramaPlayMonth.showmonth;
                                choosedPlayDate = d;
                                ++choosedid;
                                choosedMonth = i;
                            }
                        } else {
                            if (d.booking.equalsIgnoreCase("1") && choosedid == -1){
                                choosedPlayDateMonth = dramaPlayMonth.showmonth;
                                choosedPlayDate = d;
                                ++choosedid;
                                choosedMonth = i;
                            }
                        }
                    }
                }
                if (StringUtils.isNotEmpty(date)) {
                    // Months processed before the match receive a null chosen date and month. With
                    // a requested date, every fragment gets that date instead of its own
                    // showmonth.
                    fragments.add(TicketCalendarFragment.newInstance(drama, list, date, dramaId, choosedPlayDate, choosedPlayDateMonth));
                } else {
                    fragments.add(TicketCalendarFragment.newInstance(drama, list, dramaPlayMonth.showmonth, dramaId, choosedPlayDate, choosedPlayDateMonth));
                }
                if (playItem != null) {
                    // The first seven characters of playtime are matched against showmonth. The
                    // last matching month wins.
                    if (dramaPlayMonth.showmonth.equalsIgnoreCase(StringUtils.isEmpty(playItem.playtime) ? "" : playItem.playtime.substring(0, 7))) {
                        choosedDate = i;
                    }
                }
                // This runs after the play item check, so when both are set, the month of the
                // requested date overrides it.
                if (StringUtils.isNotEmpty(date)) {
                    if (dramaPlayMonth.showmonth.equalsIgnoreCase(StringUtils.isEmpty(date) ? "" : date.substring(0, 7))) {
                        choosedDate = i;
                    }
                }

            }
            pagerAdapter = new TicketCalendarPagerAdapter(getSupportFragmentManager(), fragments, monthTitles);
            viewPager.setAdapter(pagerAdapter);
            // With a play item or a date, the matching month is shown even if none of its dates is
            // bookable. Otherwise the month of the first bookable date is shown. Both indexes
            // default to 0.
            if (playItem != null || StringUtils.isNotEmpty(date)) {
                viewPager.setCurrentItem(choosedDate);
            } else {
                viewPager.setCurrentItem(choosedMonth);
            }
            tabStrip.setViewPager(viewPager);
            tabStrip.setTextColor(Color.parseColor("#5f5f5f"));
            tabStrip.setTextSize(ToastUtils.dpToPx(this, 16.0F));
            tabStrip.setOnClickListener(new PagerSlidingTabStrip.IOnClickListener() {
                @Override
                public void onClick() {
                }
            });
        }

    }

    @Override
    public void onLoadDramaPlayItemCalendarFailed() {
        loadView.loadFail();
    }
}
