/*
 * Is a FrameLayout that stacks the optional media controller, the always-present loading indicator
 * and at most one full-size notice text. Playback events (start, stop, pause, trial, error) each
 * update these three parts in a fixed way. Every controller call is null-checked, because the
 * configuration may leave the controller out. The listener goes to the controller, not to this
 * view.
 */
package edu.velnero.tinyplayer.uicontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import edu.velnero.tinyplayer.uicontroller.playerController.api.ControllerViewFactoryCreate;
import edu.velnero.tinyplayer.uicontroller.playerController.api.ILoading;
import edu.velnero.tinyplayer.uicontroller.playerController.api.IMediaControllerView;

/**
 * The overlay UIController puts over the player view: the media controller (title, play button,
 * progress ...), the buffering indicator, and the notices for an ended trial or a playback
 * error. The controller's taps go back to the UIControllerListener.
 */
public class UIManager extends FrameLayout {
    public Context mActivityContext;
    public final UIControllerListener mListener;
    /**
     * Stays null when the current configuration turns the controller off.
     */
    public IMediaControllerView mControllerView;
    public final ILoading mLoading;
    public TextView mNoticeView;
    /**
     * True between tryPlay and tryPlayComplete.
     */
    public boolean mIsTryPlay;

    public UIManager(Context activityContext, UIControllerListener listener) {
        super(activityContext);
        this.mActivityContext = activityContext;
        this.mListener = listener;
        // A null configuration counts as having a controller.
        if (UIconfig.mCurrentConfig == null || UIconfig.mCurrentConfig.mHaveController) {
            // Landscape at construction decides whether the controller starts in its full-screen
            // form.
            boolean full = Utils.getScreenOrientation(activityContext) == Configuration.ORIENTATION_LANDSCAPE;
            mControllerView = (IMediaControllerView) ControllerViewFactoryCreate
                    .createMediaControllerView(activityContext, listener, Boolean.FALSE, full);
            mControllerView.addViewTo(this);
        }
        // Unlike the controller, the loading indicator is always created, so its methods need no
        // null check.
        mLoading = (ILoading) ControllerViewFactoryCreate.createLoading(activityContext);
        mLoading.addViewTo(this);
        // Starts stopped, so nothing shows until ShowLoading is called.
        mLoading.stop();
    }

    public void setmActivityContext(Context activityContext) {
        this.mActivityContext = activityContext;
    }

    public void ShowLoading() {
        mLoading.start();
    }

    public void HideLoading() {
        mLoading.stop();
    }

    /**
     * Shows the controller; beforeStart shows it in its "not started yet" form (the Start button).
     */
    public void showController(boolean beforeStart) {
        if (mControllerView != null) {
            // The form is updated before the view is made visible, so it never flashes in the old
            // form.
            mControllerView.updateView(beforeStart);
            mControllerView.setViewVisibility(View.VISIBLE);
        }
    }

    public void hideController() {
        if (mControllerView != null) {
            mControllerView.setViewVisibility(View.GONE);
        }
    }

    /** Playback (of the ad or the video) has started. */
    public void startPlay() {
        HideLoading();
        // Clears any notice left by an ended trial or an error before new playback shows.
        reMoveLimitView();
        if (mControllerView != null) {
            mControllerView.updateView(false);
            mControllerView.playTimer();
        }
    }

    /**
     * Playback stopped (completion, recommendations shown ...): the controller goes back to its
     * start form; exem marks an exempt (trial) video, whose end is noticed.
     */
    public void stopPlay(boolean isError, boolean exem) {
        HideLoading();
        if (mControllerView != null) {
            mControllerView.stopTimer();
            // The controller goes back to its start form and stays visible after the stop.
            mControllerView.updateView(true);
            mControllerView.setViewVisibility(View.VISIBLE);
        }
        if (exem) {
            showNotice("试看结束");
        }
    }

    public void pausePlaying() {
        if (mControllerView != null) {
            mControllerView.pausePlaying();
        }
    }

    public void resumePlaying() {
        if (mControllerView != null) {
            mControllerView.resumePlaying();
        }
    }

    /** A trial play (only the first minutes of the video) starts. */
    public void tryPlay() {
        mIsTryPlay = true;
        reMoveLimitView();
    }

    /** The trial time is over. */
    public void tryPlayComplete() {
        mIsTryPlay = false;
        if (mControllerView != null) {
            mControllerView.stopTimer();
        }
        showNotice("试看结束");
    }

    /**
     * Safe to call repeatedly: the null check and reset make a second call do nothing.
     */
    public void reMoveLimitView() {
        if (mNoticeView != null) {
            removeView(mNoticeView);
            mNoticeView = null;
        }
    }

    public void playerror(int what, int cmd, int extra, String detailInfo, Object obj) {
        HideLoading();
        if (mControllerView != null) {
            mControllerView.stopTimer();
        }
        // Shows both codes in the notice, e.g. what 1 and extra 2 give "播放出错(1,2)"; cmd,
        // detailInfo and obj are not shown.
        showNotice("播放出错(" + what + "," + extra + ")");
    }

    public boolean dealOntouch(MotionEvent ev) {
        // Without a controller the touch is reported as not handled.
        return mControllerView != null && mControllerView.dealTouch(ev);
    }

    public void release() {
        if (mControllerView != null) {
            mControllerView.release();
        }
        // Only stops the loader and clears the notice; both views stay children of this layout.
        mLoading.stop();
        reMoveLimitView();
    }

    private void showNotice(String text) {
        // Removing the old notice first keeps at most one notice on screen.
        reMoveLimitView();
        mNoticeView = new TextView(getContext());
        mNoticeView.setText(text);
        mNoticeView.setTextColor(Color.WHITE);
        mNoticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Semi-transparent black, with alpha 0x99 out of 0xff.
        mNoticeView.setBackgroundColor(0x99000000);
        mNoticeView.setGravity(Gravity.CENTER);
        // Added last and filling the layout, so it covers the controller and the spinner.
        addView(mNoticeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
