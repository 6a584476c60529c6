package com.calrevex.activity.movie.music;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calrevex.R;
import com.calrevex.activity.movie.music.entity.OnlineSong;

/**
 * Bottom sheet of share targets for one song. Clicks are forwarded to Callback, and only cancel
 * closes the sheet.
 */
public class MoreMusicDialog extends DialogFragment implements View.OnClickListener, IMoreMusicView {

    private Callback mCallback;
    private OnlineSong mSong;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_more_music_layout, container, false);

        v.findViewById(R.id.btn_more_music_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_more_music_share_wechat).setOnClickListener(this);
        v.findViewById(R.id.btn_more_music_share_friendcycle).setOnClickListener(this);
        v.findViewById(R.id.btn_more_music_share_weibo).setOnClickListener(this);
        v.findViewById(R.id.btn_more_music_share_qq).setOnClickListener(this);

        return v;
    }

    @Override
    public int getTheme() {
        return R.style.CustomDialog;
    }

    /**
     * Runs after super.onStart, so the dialog's window exists. It stretches the window to full
     * width and pins it to the bottom of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(attributes);

    }

    @Override
    public void onClick(View v) {
        // Share buttons do nothing when no callback is set. The song is passed as stored, null if
        // setSong was never called.
        switch (v.getId()) {
            case R.id.btn_more_music_cancel:
                // Allowing state loss keeps a tap that arrives after state is saved from throwing.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_more_music_share_wechat:
                if (mCallback != null) {
                    mCallback.onShareWechat(mSong);
                }
                break;
            case R.id.btn_more_music_share_friendcycle:
                if (mCallback != null) {
                    mCallback.onShareFriendCycle(mSong);
                }
                break;
            case R.id.btn_more_music_share_weibo:
                if (mCallback != null) {
                    mCallback.onShareWeibo(mSong);
                }
                break;
            case R.id.btn_more_music_share_qq:
                if (mCallback != null) {
                    mCallback.onShareQQ(mSong);
                }
                break;
        }
    }

    /**
     * Call before the sheet is shown so share callbacks receive this song.
     */
    public void setSong(OnlineSong song) {
        mSong = song;
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * One method per share target, each receiving the song the sheet was opened for.
     */
    public interface Callback {
        void onShareWechat(OnlineSong song);

        void onShareFriendCycle(OnlineSong song);

        void onShareWeibo(OnlineSong song);

        void onShareQQ(OnlineSong song);
    }
}
