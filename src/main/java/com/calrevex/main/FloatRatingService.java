package com.calrevex.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.views.WheeledTextView;

import unnamed.ToastUtils;
import unnamed.MainHandler;

/**
 * Shows a full-screen overlay with a score and a line of text above other windows, then stops
 * itself after DURATION ms, which removes the overlay.
 */
public class FloatRatingService extends Service {
    private static final String TAG = "FxService";
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private WheeledTextView wtvScore;
    private TextView tvText;
    private String score;
    private String text;
    public static final String COINS_SCORE = "coins_score";
    public static final String COINS_TEXT = "coins_text";
    private View mFloatLayout;
    private static final int DURATION = 2000;

    public FloatRatingService() {
    }

    /**
     * Builds the start Intent. onStartCommand reads score and text back under the COINS_SCORE and
     * COINS_TEXT keys.
     */
    public static Intent newInstance(Context context, String score, String text) {
        Intent intent = new Intent(context, FloatRatingService.class);
        intent.putExtra(COINS_SCORE, score);
        intent.putExtra(COINS_TEXT, text);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ToastUtils.log(TAG, "onStartCommand");
        // The intent is null when the system restarts the service. Score and text then keep their
        // earlier values, which are null on a first start.
        if (intent != null) {
            score = intent.getStringExtra(COINS_SCORE);
            text = intent.getStringExtra(COINS_TEXT);
        }
        createFloatView();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.log(TAG, "oncreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        ToastUtils.log(TAG, "mWindowManager--->" + mWindowManager);
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.format = 1;
        wmParams.gravity = Gravity.CENTER;
        wmParams.x = 0;
        wmParams.y = 0;
        // MATCH_PARENT in both directions covers the whole screen. With CENTER gravity, x and y of
        // 0 mean no offset.
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        removeViews();
        mFloatLayout = LayoutInflater.from(getApplication()).inflate(R.layout.layout_score_encourage, null);
        mWindowManager.addView(mFloatLayout, wmParams);

        wtvScore = (WheeledTextView)mFloatLayout.findViewById(R.id.wtv_coins_encourage_score);
        tvText = (TextView)mFloatLayout.findViewById(R.id.tv_coins_encourage_text);
        wtvScore.setText(score, "#ff9933");
        tvText.setText(text);

        // After 2000 ms stopSelf leads to onDestroy, and onDestroy removes the overlay.
        new MainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, DURATION);
    }

    @Override
    public void onDestroy() {
        ToastUtils.log(TAG, "onDestroy");
        super.onDestroy();
        removeViews();
    }

    /**
     * Clearing mFloatLayout makes a second call do nothing.
     */
    private void removeViews() {
        if (mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            mFloatLayout = null;
        }
    }
}
