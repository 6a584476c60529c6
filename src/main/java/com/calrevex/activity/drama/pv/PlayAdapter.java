/*
 * Adapter for the show tags of MYPlayView: the constructor orders and types the shows through
 * PlayData.build, and getView draws each as a centred TextView coloured by state. Taps on shows
 * that are not paused go to the listener. Selection is kept both as selectedPosition and as each
 * show's isSelected flag.
 */
package com.calrevex.activity.drama.pv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovan.show.YPShowsItem;

import java.util.List;

/**
 * Tags of the shows for MYPlayView. The list is put in play-view order first (see
 * PlayData.build); a tap reports the show and its position, and the selected tag is drawn
 * highlighted. Shows that are not on sale are shown but not tappable.
 */
public class PlayAdapter extends BaseAdapter {
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#ff5200");
    private static final int COLOR_DISABLED = Color.parseColor("#bbbbbb");

    private final Context context;
    private final List<YPShowsItem> shows;
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public PlayAdapter(Context context, List<YPShowsItem> shows) {
        this.context = context;
        // build sorts the given list in place, so the caller's list is reordered and all positions
        // refer to the sorted order.
        this.shows = PlayData.build(shows).shows;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks one tag selected (and the shows' isSelected flags with it) and redraws the tags.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Any position outside the list, such as -1, clears every flag.
        for (int i = 0; i < shows.size(); i++) {
            shows.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public YPShowsItem getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused as convertView; anything else is replaced with a new tag.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final YPShowsItem show = shows.get(position);
        tag.setGravity(Gravity.CENTER);
        // Shows of the single-row kind may wrap; the narrower kinds stay on one line and are cut
        // with an ellipsis.
        tag.setSingleLine(show.getPType() != PlayData.TYPE_SINGLE);
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setText(show.name);
        boolean enabled = !show.is_pause;
        boolean selected = position == selectedPosition || show.isSelected;
        // Paused shows take the disabled colour even when selected; otherwise selected wins over
        // normal.
        tag.setTextColor(!enabled ? COLOR_DISABLED : selected ? COLOR_SELECTED : COLOR_NORMAL);
        tag.setSelected(selected);
        tag.setEnabled(enabled);
        // A paused show gets no click listener, which also removes one left on a reused view.
        tag.setOnClickListener(enabled ? v -> {
            if (listener != null) {
                listener.onItemClick(v, show, position);
            }
        } : null);
        return tag;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, YPShowsItem item, int position);
    }
}
