package com.meituan.android.movie.player.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.player.R;
import com.meituan.android.movie.player.core.PlayItem;

/**
 * 播放器的顶部视图，包括返回图标、分享图标、以及标题文本。
 */
public class PlayerTopView extends RelativeLayout implements View.OnClickListener {
    public ImageView shareIcon; //点播有分享的功能
    public ImageView backIcon;
    public TextView titleView; //点播展示标题的文本

    /**
     * Mode 0 hides the share icon and ignores both user flags; any other value applies them. It
     * starts at 1, so the flags act before the first updateScreenMode.
     */
    public int screenMode = 1; //点播只有大屏和小屏

    public PlayItem liveParam;

    public PlayerView.PlayerCallback callback;

    public boolean shareIconEnabled;

    public boolean showTitleInSmallScreen;

    public PlayerTopView(Context context) {
        this(context, null);
    }

    public PlayerTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater infla = LayoutInflater.from(getContext());
        View view = infla.inflate(R.layout.movie_player_cover_top, PlayerTopView.this, true);
        shareIcon = (ImageView) view.findViewById(R.id.movie_player_share_icon);
        backIcon = (ImageView) view.findViewById(R.id.movie_player_back_icon);
        titleView = (TextView) view.findViewById(R.id.movie_player_name);
        shareIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    /**
     * Also remembers param, which later share clicks pass to the callback.
     */
    public void updateScreenMode(int screenMode, PlayItem param) {
        this.liveParam = param;
        if (screenMode == 0) {
            //此模式下不展示分享图标
            shareIcon.setVisibility(View.GONE);
            // In mode 0 the title follows setTitle alone: shown when the item has a path, hidden
            // when the path is empty.
            setTitle(param);
        } else {
            //分享图标由用户决定是否可见
            if (shareIconEnabled) {
                shareIcon.setVisibility(View.VISIBLE);
            } else {
                shareIcon.setVisibility(View.GONE);
            }
            //标题由用户决定是否可见
            if (showTitleInSmallScreen) {
                titleView.setVisibility(View.VISIBLE);
                setTitle(param);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        // Stored after the views are updated; setShowTitleInSmallScreenMode reads it to leave mode
        // 0 alone.
        this.screenMode = screenMode;
    }

    /**
     * A null item leaves the title text and visibility unchanged. The title text comes from
     * getPath.
     */
    private void setTitle(PlayItem param) {
        if (param != null) {
            if (TextUtils.isEmpty(param.getPath())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(param.getPath());
                titleView.setVisibility(VISIBLE);
            }
        }
    }

    public void notifyBackClick() {
        if (callback != null) {
            callback.onBackClick();
        }
    }

    public void notifyShareClick() {
        if (callback != null) {
            // liveParam stays null until updateScreenMode has been called.
            callback.onShareClick(liveParam);
        }
    }


    public int getScreenMode() {
        return screenMode;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.movie_player_back_icon) { //点击返回键，就触发返回的回调
            notifyBackClick();
        } else if (id == R.id.movie_player_share_icon) { //点击分享图标，触发分享的回调
            notifyShareClick();
        }
    }

    public void setPlayerViewCallback(PlayerView.PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置小屏滑动的时候，是否显示标题
     *
     * @param showTitleInSmallScreen true:显示标题；false：不显示标题
     */
    public void setShowTitleInSmallScreenMode(boolean showTitleInSmallScreen) {
        this.showTitleInSmallScreen = showTitleInSmallScreen;
        // The flag is still stored in mode 0 and takes effect on the next switch to another mode.
        if (screenMode == 0) {
            return;
        }
        if (showTitleInSmallScreen) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否显示分享图标
     *
     * @param shareIconEnabled true：展示；false：不展示
     */
    public void setShareIconEnabled(boolean shareIconEnabled) {
        // Applied at once in every mode, including 0. updateScreenMode re-applies it on the next
        // mode change.
        if (shareIconEnabled) {
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareIcon.setVisibility(View.GONE);
        }
        this.shareIconEnabled = shareIconEnabled;
    }
}
