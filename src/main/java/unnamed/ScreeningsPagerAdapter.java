package unnamed;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrevex.model.NPScreenings;
import com.calrevex.views.headedvp.MoviePlayItemView;
import com.google.gson.Gson;

import java.util.List;

/**
 * One page per date of a movie's screenings (NPSActivity): each page lists the cinemas with their
 * shows; a cinema name opens the cinema, a show selects seats (through the activity's
 * ScreeningsCallback). The tab titles are the dates.
 */
public class ScreeningsPagerAdapter extends FragmentStatePagerAdapter {

    private final int movieId;
    private final List<NPScreenings> screenings;

    public ScreeningsPagerAdapter(FragmentManager fm, int movieId, List<NPScreenings> screenings) {
        super(fm);
        this.movieId = movieId;
        this.screenings = screenings;
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(movieId, screenings.get(position));
    }

    @Override
    public int getCount() {
        return screenings == null ? 0 : screenings.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String date = screenings.get(position).date;
        // "yyyy-MM-dd" is shown as "MM-dd".
        if (date != null && date.length() == 10 && date.charAt(4) == '-') {
            return date.substring(5);
        }
        return date;
    }

    /** The shows of one date. */
    public static class PageFragment extends Fragment {
        private static final String ARG_MOVIE_ID = "movie_id";
        private static final String ARG_SCREENINGS = "screenings";

        public static PageFragment newInstance(int movieId, NPScreenings day) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_MOVIE_ID, movieId);
            args.putString(ARG_SCREENINGS, new Gson().toJson(day));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final NPScreenings day = new Gson().fromJson(getArguments().getString(ARG_SCREENINGS), NPScreenings.class);
            ScrollView scroll = new ScrollView(getActivity());
            LinearLayout list = new LinearLayout(getActivity());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            if (day == null || day.cinema_list == null) {
                return scroll;
            }
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            for (final NPScreenings.CinemaListBean cinema : day.cinema_list) {
                TextView name = new TextView(getActivity());
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                name.setPadding(pad, pad, pad, 0);
                name.setText(cinema.cinema_name);
                TextView addr = new TextView(getActivity());
                addr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                addr.setPadding(pad, 0, pad, pad / 2);
                addr.setText(cinema.addr);
                View.OnClickListener openCinema = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof ScreeningsCallback) {
                            ((ScreeningsCallback) getActivity()).onCinemaClick(cinema);
                        }
                    }
                };
                name.setOnClickListener(openCinema);
                addr.setOnClickListener(openCinema);
                list.addView(name);
                list.addView(addr);
                if (cinema.schs == null) {
                    continue;
                }
                for (final NPScreenings.SchsBean sch : cinema.schs) {
                    MoviePlayItemView item = new MoviePlayItemView(getActivity());
                    item.setupContent(sch);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() instanceof ScreeningsCallback) {
                                ((ScreeningsCallback) getActivity()).onSeatSelected(day.date, cinema, sch);
                            }
                        }
                    });
                    list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            return scroll;
        }
    }
}
