package com.meituan.android.movie.tradebase.trailer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

public class MovieTrailerInfoBlock extends LinearLayout {

    /**
     * Hours appear only when non-zero. For example, 3725000 ms is 3725 s, giving "01:02:05", while
     * 65000 ms gives "01:05". Returns null if formatting throws.
     */
    public static String formatDuration(long millis) {
        final int second = (int)(millis / 1000);
        final int seconds = second % 60;
        final int minutes =  (second / 60) % 60;
        final int hours = second / 3600;
        String formattedString = null;
        try {
            formattedString = hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
        } catch (Exception e) {
        }
        return formattedString;
    }
    
    public TextView durationView;

    public TextView playCountView;

    public TextView titleView;

    public MovieTrailerInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views are looked up on every call, so the inflated layout must contain all three ids
     * or setText fails.
     */
    public void bind(MovieTrailer trailer) {
        titleView = (TextView)super.findViewById(R.id.movie_trailer_title);
        durationView = (TextView)super.findViewById(R.id.movie_trailer_duration);
        playCountView = (TextView)super.findViewById(R.id.movie_trailer_play_count);

        titleView.setText(trailer.getTitle());
        // The seconds-to-millis product is computed in int before widening to long, so a duration
        // must stay below 2147483 seconds.
        durationView.setText(new StringBuilder(CopyWriterStore.getInstance().getStringRes(R.string.movie_trailer_duration_prefix)).append(formatDuration(trailer.getDuration() * 1000)));
        playCountView.setText(new StringBuilder(CopyWriterStore.getInstance().getStringRes(R.string.movie_trailer_play_count_prefix)).append(trailer.getPlayCount()));

    }
}
