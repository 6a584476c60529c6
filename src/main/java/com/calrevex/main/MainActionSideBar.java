package com.calrevex.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.main.fragment.OnMenuSelector;

import com.calrevex.base.AnimationEndListener;

public class MainActionSideBar implements OnMenuSelector {

    public final CalrevexMainActivity mainActivity;
    View mainView;
    private final TextView mMsgCount;
    private final ImageView mIcon;
    private BroadcastReceiver broadcastReceiver;

    public MainActionSideBar(final CalrevexMainActivity mainActivity) {
        this.mainActivity = mainActivity;
        mainView = mainActivity.findViewById(R.id.main_action_side);
        mMsgCount = (TextView) mainView.findViewById(R.id.actionbar_side_msg);
        mIcon = (ImageView) mainView.findViewById(R.id.actionbar_side_icon);
        mStatusBar = mainView.findViewById(R.id.actionbar_status);
        int status = mainActivity.getStatusBarHeight();
        // The placeholder is resized only when a positive status bar height is reported.
        if (status > 0) {
            mStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, status));
        }
        mainView.findViewById(R.id.actionbar_side).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mainActivity.doUmengCustomEvent("Home_search", "");
                    Intent intent = new Intent(mainActivity, SearchAllActivity.class);
                    mainActivity.startActivity(intent);
            }
        });

    }

    private int clickType = 0;
    private final View mStatusBar;


    /**
     * 类型 1 显示侧边栏, 其余类型隐藏
     */

    public void toggleShow(int type) {
        // Reset first, so every type except 1 leaves clickType at 0.
        clickType = 0;
        switch (type) {
            // Only type 1 shows the bar, with the search icon and no message count. Every other
            // type, listed or not, hides it.
            case 1:
                clickType = 1;
                mIcon.setImageResource(R.drawable.icon_searchhome);
                mMsgCount.setVisibility(View.GONE);
                toggleShow(true);
                break;
            case 2:
            case 4:
            case 3:
            case 5:
            case 6:
            case 11:
                toggleShow(false);
                break;
            default:

                toggleShow(false);

        }
    }

    private void toggleShow(boolean show) {

        if (show) {
            // The bar animates only when its state actually changes, so repeated calls do nothing.
            if (mainView.getVisibility() == View.GONE) {
                mainView.setVisibility(View.VISIBLE);
                // The bar slides in from one full own-width to the left over 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(500);
                mainView.startAnimation(translateAnimation);
            }

        } else {
            if (mainView.getVisibility() == View.VISIBLE) {
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(500);
                mainView.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE is set only when the slide-out ends, and only if type 1 was not
                        // selected again during the slide-out.
                        if (clickType != 1) {
                            mainView.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }


    }

    public void setMsgCount(String count) {
        // A null count view makes this call do nothing.
        if (mMsgCount != null)
            mMsgCount.setText(count);
    }

    @Override
    public void onSelect(int from, int to) {
    }
}
