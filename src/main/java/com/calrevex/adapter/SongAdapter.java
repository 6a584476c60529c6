package com.calrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs of a movie's sound track: name and singers per row, an optional "more" button, and a last
 * row to favour the whole list when a FavorClickListener is set.
 */
public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View v, int position);

        void onMoreClick(OnlineSong item);
    }

    public interface FavorClickListener {
        void onFavorClick();
    }

    private static final int TYPE_SONG = 0;
    private static final int TYPE_FAVOR = 1;

    private final List<OnlineSong> songs;
    private final ItemClickListener itemClickListener;
    private FavorClickListener favorClickListener;
    private boolean showMore = true;

    public SongAdapter(List<OnlineSong> songs, ItemClickListener listener) {
        this.songs = songs == null ? new ArrayList<OnlineSong>() : songs;
        this.itemClickListener = listener;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    public void setFavorClickListener(FavorClickListener listener) {
        this.favorClickListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs.size() + (favorClickListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < songs.size() ? TYPE_SONG : TYPE_FAVOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.parseColor("#333333"));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView more = new TextView(context);
        more.setText("···");
        more.setPadding(pad, 0, 0, 0);
        row.addView(more);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView text = (TextView) row.getChildAt(0);
        TextView more = (TextView) row.getChildAt(1);
        if (getItemViewType(position) == TYPE_FAVOR) {
            text.setText("收藏全部歌曲");
            more.setVisibility(View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favorClickListener != null) {
                        favorClickListener.onFavorClick();
                    }
                }
            });
            return;
        }
        final OnlineSong song = songs.get(position);
        text.setText(song.singers == null || song.singers.length() == 0 ? song.song_name : song.song_name + " - " + song.singers);
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMoreClick(song);
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
