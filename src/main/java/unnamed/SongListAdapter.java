/*
 * A RecyclerView adapter that builds its rows in code. Position 0 is the header, positions 1 to n
 * are the n songs, and with a current song one 60dp blank row follows. The play state is held in
 * three fields set by the screen: hasCurrentSong, playing and playingIndex. Each setter redraws
 * the whole list, and bind uses them to mark the current song. Row taps report the song's index;
 * the "more" button reports the song itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.activity.movie.music.entity.OnlineSong;

import java.util.List;

/**
 * The songs of a movie (MovieMusicView): a header with the movie's name, then number, song,
 * singers and a "more" button per song; the playing song is highlighted (with ▶ while it plays).
 * With a current song an empty row is kept free under the list for the music bar.
 */
public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnMoreClickListener {
        void onMoreClick(OnlineSong song);
    }

    /**
     * View types: 0 the header, 1 a song row, 2 the blank row under the list.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SONG = 1;
    private static final int TYPE_SPACE = 2;

    private final String movieName;
    private final List<OnlineSong> songs;
    private final OnItemClickListener itemClickListener;
    private OnMoreClickListener moreClickListener;
    /**
     * Decides whether the blank row is added after the songs.
     */
    private boolean hasCurrentSong;
    private boolean playing;
    /**
     * Index into songs, not an adapter position; -1, the start value, matches no song.
     */
    private int playingIndex = -1;

    public SongListAdapter(String movieName, List<OnlineSong> songs, OnItemClickListener itemClickListener) {
        this.movieName = movieName;
        this.songs = songs;
        this.itemClickListener = itemClickListener;
    }

    public void setListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setHasCurrentSong(boolean hasCurrentSong) {
        // Redraws only when the value changes, because the change adds or removes a row.
        if (this.hasCurrentSong != hasCurrentSong) {
            this.hasCurrentSong = hasCurrentSong;
            notifyDataSetChanged();
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    public void setPlayingIndex(int index) {
        this.playingIndex = index;
        notifyDataSetChanged();
    }

    private int songCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public int getItemCount() {
        // Example: 10 songs with a current song gives 12 rows (header, 10 songs, blank). With no
        // song list the header alone remains.
        return 1 + songCount() + (hasCurrentSong ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Every position past the last song is the blank row.
        return position <= songCount() ? TYPE_SONG : TYPE_SPACE;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels for this screen's density, truncating. Example: 60dp at density
        // 1.5 gives 90px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_SPACE) {
            View space = new View(context);
            // The 60dp height keeps the last song clear of the music bar.
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 60)));
            return new RecyclerView.ViewHolder(space) {
            };
        }
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(context);
            header.setPadding(dp(context, 12), dp(context, 10), dp(context, 12), dp(context, 10));
            header.setTextColor(Color.GRAY);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Every other type gets a song row.
        return new SongHolder(context);
    }

    /**
     * Song rows are filled from the song data. The header shows "《name》原声 · n首", or "n首歌曲" when
     * the movie name is empty; for example 3 songs and no name gives "3首歌曲". The blank row needs
     * no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SongHolder) {
            // Adapter position minus the header gives the song index: position 1 is song 0, shown
            // as "1".
            final int index = position - 1;
            final OnlineSong song = songs.get(index);
            SongHolder row = (SongHolder) holder;
            boolean current = index == playingIndex;
            // ▶ appears only when the song is current and playing; a paused current song keeps its
            // number but stays highlighted.
            row.number.setText(current && playing ? "▶" : String.valueOf(index + 1));
            row.name.setText(song.song_name);
            row.singers.setText(song.singers);
            // Orange for the current song whether or not it plays; every other row is dark gray.
            // Both are set each time because holders are reused.
            int color = current ? Color.rgb(0xff, 0x55, 0x00) : Color.rgb(0x33, 0x33, 0x33);
            row.number.setTextColor(color);
            row.name.setTextColor(color);
            // Listeners are set again on every bind because a reused holder would otherwise report
            // an old row. The index passed on is the song index, not the adapter position.
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, index);
                    }
                }
            });
            row.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick(song);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_HEADER) {
            ((TextView) holder.itemView).setText(TextUtils.isEmpty(movieName)
                    ? songCount() + "首歌曲" : "《" + movieName + "》原声 · " + songCount() + "首");
        }
    }

    private static class SongHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView name;
        final TextView singers;
        final TextView more;

        SongHolder(Context context) {
            // The row layout is made before the superclass constructor runs, since that
            // constructor needs the item view.
            this(context, new LinearLayout(context));
        }

        private SongHolder(Context context, LinearLayout row) {
            super(row);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 12), dp(context, 8), dp(context, 4), dp(context, 8));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            number = new TextView(context);
            // Same width for a one- or two-digit number and for ▶, so song names line up.
            number.setMinWidth(dp(context, 28));
            row.addView(number);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setSingleLine(true);
            singers = new TextView(context);
            singers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            singers.setTextColor(Color.GRAY);
            singers.setSingleLine(true);
            texts.addView(name);
            texts.addView(singers);
            // Zero width with weight 1 gives the text column all leftover space, which pushes the
            // "more" button to the row's right edge.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            more = new TextView(context);
            more.setText("···");
            more.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
            row.addView(more);
        }
    }
}
