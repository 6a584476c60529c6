package com.meituan.android.movie.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.movie.player.core.PlayItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器的view
 */
public abstract class PlayerView extends FrameLayout {
    @SuppressLint("NewApi")
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The two-argument form chains with defStyleAttr 0, while the one-argument form calls
     * FrameLayout directly.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PlayerView(Context context) {
        super(context);
    }

    /**
     * 设置小屏滑动的时候，是否显示标题
     *
     * @param showTitleInSmallScreen true:显示标题；false：不显示标题
     */
    public abstract void setShowTitleInSmallScreenMode(boolean showTitleInSmallScreen);

    /**
     * 设置是否显示分享图标
     *
     * @param shareIconEnabled true：展示；false：不展示
     */
    public abstract void setShareIconEnabled(boolean shareIconEnabled);

    public abstract void setPlayerViewCallback(PlayerCallback callback);

    /**
     * 播放中视频的宽高比
     */
    public abstract void setRatio(float aspectRatio);

    /**
     * 更换屏幕模式
     */
    public abstract void setScreenMode(int screenMode);

    /**
     * Source-only retention: the annotation has no members and is not kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public interface PlayerCallback {
        void onBackClick();

        /**
         * Receives the item the top view last got, which is null if none was set.
         */
        void onShareClick(PlayItem param);

        void onCompleted();

        void onRetry();
    }
}
