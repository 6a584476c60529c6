/*
 * Pages the cinemas showing one movie, with one fragment per show date. The adapter holds the
 * dates, the city and the current filter params, and each page gets a snapshot of them in its
 * arguments bundle. When a page creates its view, it sends one request to /v2/cinemas with
 * movieId, cityId, date and every filter entry. Changing the dates or the filter calls
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE, every page is rebuilt
 * and loads again. Each page tags its request with its own object and cancels it when its view is
 * destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.model.Cinema;
import com.calrevex.stateasync.model.EventFilterModel;
import com.zalnovan.cinema.YPMovieCinemaSchedule;
import com.zalnovan.cinema.network.YPCinemaCollectionResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cinemas showing a movie, one page per show date (YPMovieCinemasActivity); the tab title
 * is the date. A filter (area, feature, sort of the filter screen) reloads every page with its
 * params. Tapping a cinema opens its schedule for the page's date.
 */
public class CinemaPagerAdapter extends FragmentStatePagerAdapter {

    private final String movieId;
    private final String movieName;
    /**
     * Not final because setDates replaces it. Only pages built after that call see the new city.
     */
    private String cityId;
    /**
     * Owned copy of the caller's list. Changing the caller's list later does not change the page
     * count until setDates is called again.
     */
    private final List<String> dates = new ArrayList<String>();
    private HashMap<String, String> filterParams = new HashMap<String, String>();

    public CinemaPagerAdapter(FragmentManager fm, String movieId, String movieName, String cityId) {
        super(fm);
        this.movieId = movieId;
        this.movieName = movieName;
        this.cityId = cityId;
    }

    /** The show dates (yyyy-MM-dd) of the movie in the city. */
    public void setDates(List<String> dates, String cityId) {
        // Cleared before the copy so old dates never remain. Null dates leave zero pages.
        this.dates.clear();
        if (dates != null) {
            this.dates.addAll(dates);
        }
        this.cityId = cityId;
        // Together with POSITION_NONE, this makes the pager drop every page and call getItem
        // again, so each date reloads with the new city.
        notifyDataSetChanged();
    }

    /** Applies the filter's params to every page (null or unselected: no filter). */
    public void applyFilter(EventFilterModel model) {
        // A fresh map is made instead of clearing the old one. newInstance clones whatever map is
        // current, so a page's arguments never share it.
        filterParams = new HashMap<String, String>();
        // Only a selected model with params contributes. For example, a model with isSelected
        // false leaves the map empty, and pages load without filter keys.
        if (model != null && model.isSelected && model.params != null) {
            filterParams.putAll(model.params);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so it always indexes a stored date.
        return PageFragment.newInstance(movieId, movieName, cityId, dates.get(position), filterParams);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing fragment counts as removed on each notifyDataSetChanged. Without this,
        // the pager would keep pages built with old dates, city or filter arguments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the stored date string converted by YPMovieCinemaSchedule.getDateStr.
        return YPMovieCinemaSchedule.getDateStr(dates.get(position));
    }

    /** The cinemas of one date. */
    public static class PageFragment extends Fragment {
        /**
         * Request tag owned by this fragment alone, so onDestroyView cancels only this page's
         * request and not those of neighbouring pages.
         */
        private final Object tag = new Object();

        @SuppressWarnings("unchecked")
        static PageFragment newInstance(String movieId, String movieName, String cityId, String date,
                                        HashMap<String, String> filter) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putString("movieId", movieId);
            args.putString("movieName", movieName);
            args.putString("cityId", cityId);
            args.putString("date", date);
            // Cloned so the bundle holds its own map that later adapter changes cannot reach. A
            // HashMap is Serializable, so it fits putSerializable.
            args.putSerializable("filter", (HashMap<String, String>) filter.clone());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Final because the anonymous listeners read movieId and date from it after this
            // method returns.
            final Bundle args = getArguments();
            final ListView list = new ListView(getActivity());
            final TextView empty = new TextView(getActivity());
            empty.setText("加载中…");
            empty.setGravity(android.view.Gravity.CENTER);
            android.widget.FrameLayout page = new android.widget.FrameLayout(getActivity());
            page.addView(list);
            page.addView(empty);
            // The text view shows while the list has no adapter or no rows. It serves first as the
            // loading text, then as the empty or failure text.
            list.setEmptyView(empty);
            YPParam param = new YPParam();
            // No call of the movie's cinema list is in the code; it follows /v2/cinemas/filter.
            param.setUrl(ApiConfig.baseUrl + "/v2/cinemas");
            param.addParams("movieId", args.getString("movieId"));
            param.addParams("cityId", args.getString("cityId"));
            param.addParams("date", args.getString("date"));
            // Each filter entry becomes one more request parameter, added after movieId, cityId
            // and date. A null filter adds nothing.
            HashMap<String, String> filter = (HashMap<String, String>) args.getSerializable("filter");
            if (filter != null) {
                for (Map.Entry<String, String> entry : filter.entrySet()) {
                    param.addParams(entry.getKey(), entry.getValue());
                }
            }
            param.setSignType(1);
            param.setHttpType(0);
            YPRequest<YPCinemaCollectionResponse> request = new YPRequest<YPCinemaCollectionResponse>(
                    YPCinemaCollectionResponse.class, param, new Response.Listener<YPCinemaCollectionResponse>() {
                @Override
                public void onResponse(YPCinemaCollectionResponse response) {
                    // Once the fragment has left its activity, getActivity is null. Returning here
                    // avoids building an adapter and launching a screen without a context.
                    if (getActivity() == null) {
                        return;
                    }
                    // A missing or unsuccessful answer counts as no cinemas. An empty list
                    // replaces null, so the adapter always gets a list and the empty text appears.
                    List<Cinema> cinemas = response != null && response.success() ? response.data : null;
                    // Set before the adapter, so with zero cinemas the empty view shows the
                    // no-cinema text instead of the loading text.
                    empty.setText("暂无影院");
                    list.setAdapter(new CinemaListAdapter(getActivity(), cinemas == null ? new ArrayList<Cinema>() : cinemas,
                            new CinemaListAdapter.OnCinemaClickListener() {
                                @Override
                                public void onItemClick(Cinema cinema) {
                                    // Opens the schedule for this page's own date from its
                                    // arguments, not for whichever tab is current.
                                    UltraCinemaPlayActivity.launch(cinema.cinemaId, args.getString("date"),
                                            args.getString("movieId"), getActivity(), cinema.cinemaName);
                                }
                            }));
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // No adapter is set on failure, so the list stays empty and its empty view
                    // shows the failure text.
                    empty.setText("加载失败");
                }
            });
            request.setTag(tag);
            RequestManager.getInstance().add(request);
            return page;
        }

        @Override
        public void onDestroyView() {
            // Cancels this page's request so its listeners do not touch the views of a page that
            // is going away.
            RequestManager.getInstance().cancel(tag);
            super.onDestroyView();
        }
    }
}
