package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.view.MovieStateTextView;

/**
 * Maps a ticket status code to the button text and a theme style, then applies both to one
 * MovieStateTextView.
 */
public final class TicketButtonController {

    @NonNull
    public final MovieStateTextView stateTextView;
    @NonNull
    public final Context context;

    public TicketButtonController(@NonNull MovieStateTextView stateTextView) {
        this.stateTextView = stateTextView;
        context = stateTextView.getContext();
    }

    public static TicketButtonController of(@NonNull MovieStateTextView stateTextView) {
        return new TicketButtonController(stateTextView);
    }

    // Status codes: 0 normal, 1 full, 2 stopped, 3 paused, 4 unsupported, 5 preferential
    public final String getStatusText(int status) {
        // Paused (3) uses the stopped text and only differs by style. Unsupported (4) and unknown
        // codes show the normal text, while getStyleResId gives them the unsupported style.
        switch (status) {
            case 1:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_plist_ticket_status_full);
            case 2:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_plist_ticket_status_stopped);
            case 3:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_plist_ticket_status_stopped);
            case 5:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_plist_ticket_status_preferential);
            case 0:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_plist_ticket_status_normal);
            default:
                return CopyWriterStore.getInstance().getStringRes(R.string.movie_plist_ticket_status_normal);
        }
    }

    /**
     * The text is set before the style. Both lookups use the same code, so changing one switch
     * without the other mismatches text and look.
     */
    public void updateState(int state) {
        stateTextView.setText(getStatusText(state));
        int movieStateTextViewStyle = getStyleResId(state);
        stateTextView.setMovieStateStyle(movieStateTextViewStyle);
    }

    /**
     * Reads the style from the current theme's MovieTicketButtonController attributes. The result
     * is 0 when the theme leaves that attribute unset.
     */
    @StyleRes
    public final int getStyleResId(int status) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(R.styleable.MovieTicketButtonController);
        int resId;
        switch (status) {
            case 1:
                resId = typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusFull, 0);
                break;
            case 2:
                resId = typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusStopped, 0);
                break;
            case 3:
                resId = typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusPaused, 0);
                break;
            case 0:
                resId = typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusNormal, 0);
                break;
            case 5:
                resId = typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusPreferential, 0);
                break;
            // Unknown codes fall through to the unsupported style.
            default:
            case 4:
                resId = typedArray.getResourceId(R.styleable.MovieTicketButtonController_movieTicketStatusUnsupported, 0);
        }
        // The id is read before recycle; the TypedArray must not be used after this.
        typedArray.recycle();
        return resId;
    }
}
