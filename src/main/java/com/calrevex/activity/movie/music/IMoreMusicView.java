package com.calrevex.activity.movie.music;

/**
 * View side of the share sheet. The callback receives the chosen share target.
 */
public interface IMoreMusicView {
    void setCallback(MoreMusicDialog.Callback callback);

    void dismiss();
}
