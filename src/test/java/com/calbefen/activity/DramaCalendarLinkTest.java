/*
 * Robolectric tests for the show calendar screen, opened through IntentRouter.buildCalendarIntent.
 * The first test checks that the router's intent resolves to DramaCalendarActivity within the
 * app's own package, and that the screen opens with the current year and month as its title. The
 * second test swaps the shared DramaApiHolder's service factory for one whose services are dynamic
 * proxies. These proxies record each call and never answer, so it can check which date the screen
 * asks for when a second date is picked while the first is still loading.
 */
package com.calbefen.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.net.CacheDuration;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.ServiceFactory;
import com.calbefen.view.calendar.entity.DPInfo;
import com.calbefen.view.calendar.views.MonthView;
import com.meituan.android.movie.cache.CachePolicy;
import com.zalnovan.AppStart;
import com.zenvovia.bridge.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Job: the home top bar's show-calendar link (IntentRouter.buildCalendarIntent) opens the show
 * calendar on the current month. Its show list comes from the show module's fixed hosts, which no
 * setting points elsewhere: this test covers the screen without that list, and checks the list's
 * requests against a stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaCalendarLinkTest {
    @Test
    public void linkOpensCalendarOnThisMonth() throws Exception {
        AppStart.agreed();
        Intent link = IntentRouter.buildCalendarIntent();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage limits resolution to the app's own manifest, so the link must map to
        // DramaCalendarActivity there and not to another app.
        assertEquals(DramaCalendarActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(link).setPackage(pkg), 0).activityInfo.name);

        DramaCalendarActivity screen = Robolectric.buildActivity(DramaCalendarActivity.class, link).setup().get();
        java.util.Calendar now = java.util.Calendar.getInstance();
        String title = ((TextView) screen.findViewById(R.id.pink_actionbar).findViewById(R.id.tv_actiontitle)).getText().toString();
        // Calendar.MONTH is zero-based, hence the +1: in the fourth month the expected title is
        // the year followed by ".4", with no zero padding.
        assertEquals(now.get(java.util.Calendar.YEAR) + "." + (now.get(java.util.Calendar.MONTH) + 1), title);
        assertTrue(screen.findViewById(R.id.month_calendar) instanceof MonthView);
        assertFalse(screen.isFinishing());
    }

    /** Picking a second date while the first date's shows still load lists the second date's shows. */
    @Test
    public void secondDatePickedWhileLoadingIsRequested() throws Exception {
        AppStart.agreed();
        List<String> dates = new ArrayList<>();
        // DramaApiHolder is a process-wide instance, so the real factory is kept and restored in
        // the finally block; other tests would otherwise inherit the recording services.
        DramaApiHolder holder = DramaApiHolder.getInstance();
        ServiceFactory real = holder.serviceFactory;
        holder.serviceFactory = new ServiceFactory() {
            @Override
            public <T> T create(int index, Class<T> type, CachePolicy policy, CacheDuration duration) {
                // Every service interface the screen asks for becomes a proxy, so any method can
                // be called without a network.
                return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                    // For rxDramaListWithDate the recorded value is the fourth argument, the date
                    // string; every other call records just its method name.
                    dates.add(m.getName().equals("rxDramaListWithDate") ? (String) args[3] : m.getName());
                    // Observable.never() emits nothing, so the first date's request is still
                    // pending when the second date is picked.
                    return Observable.never(); // still loading
                }));
            }
        };
        try {
            DramaCalendarActivity screen = Robolectric.buildActivity(DramaCalendarActivity.class, IntentRouter.buildCalendarIntent()).setup().get();
            screen.onDatePicked(day(2030, 5, "10"));
            screen.onDatePicked(day(2030, 5, "11"));
            // day(2030, 5, "11") is expected to arrive as "2030-5-11", and as the most recent
            // call, after the request for the 10th.
            assertEquals("2030-5-11", dates.get(dates.size() - 1));
        } finally {
            holder.serviceFactory = real;
        }
    }

    /**
     * The helper fills only the fields onDatePicked is expected to read: year, month and the day
     * string strG.
     */
    private static DPInfo day(int year, int month, String day) {
        DPInfo info = new DPInfo();
        info.year = year;
        info.month = month;
        info.strG = day;
        return info;
    }
}
