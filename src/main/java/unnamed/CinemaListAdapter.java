/*
 * Shows cinemas as rows built in code: name with the search keyword colored, score, address, and
 * one info line of distance, lowest price and, for a followed list, follow count. Rows are reused
 * through a holder kept in the view's tag. The list can be replaced, cleared or extended without
 * duplicates, and every change redraws it. A tap reports the cinema to whichever listeners are
 * set.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.model.Cinema;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cinemas: one row per cinema (name with the search keyword marked, score, address,
 * distance and lowest price); a tap goes to the click listener.
 */
public class CinemaListAdapter extends BaseAdapter {

    /** Told which cinema was tapped (either method may be implemented). */
    public interface OnItemClickListener {
        /**
         * Both methods have empty defaults, and the adapter calls both, so an implementer
         * overrides whichever name it uses.
         */
        default void onItemClick(Cinema cinema) {
        }

        default void onItemClicked(Cinema cinema) {
        }
    }

    /** Told which cinema was tapped. */
    public interface OnCinemaClickListener {
        void onItemClick(Cinema cinema);
    }

    private static final int KEYWORD_COLOR = 0xffff6600;

    private final Context context;
    private List<Cinema> cinemas;
    private final boolean showCollect;
    private OnItemClickListener itemClickListener;
    private OnCinemaClickListener cinemaClickListener;
    private String keyword;
    /** Name of the screen showing the list, for statistics. */
    public String pageName;

    public CinemaListAdapter(Context context) {
        this(context, new ArrayList<Cinema>());
    }

    public CinemaListAdapter(Context context, List<Cinema> cinemas) {
        this(context, cinemas, false, (OnItemClickListener) null);
    }

    public CinemaListAdapter(Context context, List<Cinema> cinemas, OnItemClickListener listener) {
        this(context, cinemas, false, listener);
    }

    /**
     * Only this listener is set here; the item click listener starts null.
     */
    public CinemaListAdapter(Context context, List<Cinema> cinemas, OnCinemaClickListener listener) {
        this(context, cinemas, false, (OnItemClickListener) null);
        this.cinemaClickListener = listener;
    }

    /** showCollect: the list is the user's followed cinemas (their follow count is shown). */
    public CinemaListAdapter(Context context, List<Cinema> cinemas, boolean showCollect, OnItemClickListener listener) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and add never see null.
        this.cinemas = cinemas != null ? cinemas : new ArrayList<Cinema>();
        this.showCollect = showCollect;
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The keyword marked in the names (a search list). */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /** Shows the given list. */
    public void updateList(List<Cinema> list) {
        // The given list itself is kept, so later changes by the caller show after the next
        // redraw.
        this.cinemas = list != null ? list : new ArrayList<Cinema>();
        notifyDataSetChanged();
    }

    public void clearCinemas() {
        cinemas.clear();
        notifyDataSetChanged();
    }

    public void addCinemas(List<Cinema> list) {
        addCinemas(list, false);
    }

    /** Adds the cinemas to the end; clear first empties the list. */
    public void addCinemas(List<Cinema> list, boolean clear) {
        if (clear) {
            cinemas.clear();
        }
        if (list != null) {
            for (Cinema c : list) {
                // contains uses Cinema.equals, so a cinema already in the list is not added twice
                // when pages overlap.
                if (!cinemas.contains(c)) {
                    cinemas.add(c);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Cinema> getCinemas() {
        return cinemas;
    }

    @Override
    public int getCount() {
        return cinemas.size();
    }

    @Override
    public Cinema getItem(int position) {
        return cinemas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        // A recycled row already carries its holder in the tag, so views are built only for new
        // rows.
        if (convertView == null) {
            row = new Row(parent.getContext());
            convertView = row.root;
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        final Cinema cinema = getItem(position);
        row.name.setText(markKeyword(cinema.cinemaName));
        row.score.setText(TextUtils.isEmpty(cinema.score) ? "" : cinema.score + "分");
        row.address.setText(cinema.address);
        // Empty parts are left out and the rest are joined by two spaces, for example distance
        // "1.2km" and price "35" give "1.2km  35元起".
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(cinema.distance)) {
            info.append(cinema.distance);
        }
        if (!TextUtils.isEmpty(cinema.min_price)) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(cinema.min_price).append("元起");
        }
        // The follow count appears only in a followed-cinemas list and only when the count is
        // non-empty.
        if (showCollect && !TextUtils.isEmpty(cinema.collectedtimes)) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(cinema.collectedtimes).append("人关注");
        }
        row.info.setText(info.toString());
        // A new listener is set each time, so a reused row reports the cinema it now shows.
        row.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(cinema);
                    itemClickListener.onItemClicked(cinema);
                }
                if (cinemaClickListener != null) {
                    cinemaClickListener.onItemClick(cinema);
                }
            }
        });
        return convertView;
    }

    /**
     * Matching ignores case and colors only the first match, for example keyword "imax" in "IMAX
     * City" colors characters 0 to 4.
     */
    private CharSequence markKeyword(String name) {
        if (name == null) {
            return "";
        }
        // With no keyword, or no match, the name is returned without any span.
        if (TextUtils.isEmpty(keyword)) {
            return name;
        }
        int start = name.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), start, start + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Views of one row, built in code. */
    private static class Row {
        final LinearLayout root;
        final TextView name;
        final TextView score;
        final TextView address;
        final TextView info;

        Row(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            root.setPadding(pad, pad, pad, pad);
            LinearLayout top = new LinearLayout(context);
            top.setOrientation(LinearLayout.HORIZONTAL);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            score = new TextView(context);
            score.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            score.setTextColor(KEYWORD_COLOR);
            score.setPadding(pad, 0, 0, 0);
            // The name takes all free width with weight 1, which keeps the score at the right
            // edge.
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            top.addView(score);
            address = new TextView(context);
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            info = new TextView(context);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            root.addView(top);
            root.addView(address);
            root.addView(info);
        }
    }
}
