package com.calrevex.usercard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.model.UserSchedule;
import com.calrevex.views.CustomScrollView;

import java.util.List;

import unnamed.HttpRequestManager;
import unnamed.ScreenUtils;
import unnamed.StringUtils;

/**
 * 票务信息 整个场馆模式 Fragment
 */
public class WholeTheaterPasswordFragment extends BigCardBaseFragment {

    public static WholeTheaterPasswordFragment newInstance(UserSchedule curSchedule) {
        WholeTheaterPasswordFragment fragment = new WholeTheaterPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable("userschedule", curSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    private final String TAG = WholeTheaterPasswordFragment.class.getSimpleName();

    private View mainBackgroundView;
    private TextView passWordTV;
    private TextView passLabelTxt;
    private ImageView leaveSeatBn;
    private View frontView;// 动画的时候遮挡
    private View noPiaoLayout;
    private CustomScrollView passwordScrollView;

    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            curSchedule = (UserSchedule) bundle.getSerializable("userschedule");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.whole_theater_usercard_password_layout, null, false);
        findView(view);
        // Without a schedule, the views are found but no password or click handler is set.
        if (curSchedule != null) {
            initView();
        }
        return view;
    }

    /**
     * 查找控件
     */
    private void findView(View view) {
        frontView = view.findViewById(R.id.usercard_password_front);
        mainBackgroundView = view.findViewById(R.id.usercard_password_mainlayout);
        passWordTV = (TextView) view.findViewById(R.id.usercard_password_password);
        passLabelTxt = (TextView) view.findViewById(R.id.usercard_password_passwordlabel);
        leaveSeatBn = (ImageView) view.findViewById(R.id.usercard_password_leaveseat);
        noPiaoLayout = view.findViewById(R.id.usercard_password_nopiao);
        passwordScrollView = (CustomScrollView) view.findViewById(R.id.usercard_password_scrollview);
    }

    /**
     * 正常显示
     */
    private void initView() {
        if (isAnimTab) {
            frontView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
        int totalHeight = ScreenUtils.getScreenHeight(getActivity());
        // The background takes five sevenths of the screen height. A 1920 px screen gives 1371 px
        // after truncation.
        params.height = (int) (totalHeight * 5.0f / 7.0f);

        mainBackgroundView.setLayoutParams(params);

        // 加载密码
        loadPassword(curSchedule.pwdList);

        // 离座
        leaveSeatBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curSchedule == null) return;
                // Opens the first movieInfoList entry in AdActivity. Does nothing when the list is
                // null or empty.
                if (curSchedule.movieInfoList != null && curSchedule.movieInfoList.size() > 0) {
                    UserSchedule.ClickableButtonEntity buttonEntity = curSchedule.movieInfoList.get(0);
                    Intent intent = new Intent(getActivity(), AdActivity.class);
                    intent.putExtra("link", buttonEntity.url);
                    intent.putExtra("title", buttonEntity.title);
                    intent.putExtra("finish_with_anim", true);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.main_to_schedule_in, R.anim.default_anim);
                }
            }
        });
    }

    /**
     * 动画遮挡
     *
     * @param isAnim 为 true 时淡入遮挡层
     * @param finish 页面销毁
     */
    @Override
    public void showAnimFrontlayer(boolean isAnim, boolean finish) {
        final Runnable runable = new Runnable() {
            public void run() {
                showAnimFrontlayer(false, false);
            }
        };
        if (finish) {
            if (isAnimTab) {
                isAnimTab = false;
                if (frontView != null) {
                    frontView.setVisibility(View.GONE);
                }
            }
            mHandler.removeCallbacks(runable);
            if (frontView != null) {
                frontView.clearAnimation();
            }
        } else {
            if (isAnim) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);
                // Keeps the cover opaque after the fade-in until a fade-out replaces the
                // animation.
                animation.setFillAfter(true);
                if (frontView != null) {
                    frontView.startAnimation(animation);
                }
            } else {
                // If the view is not built yet, isAnimTab is set so that initView shows the cover.
                // The call retries after 5 ms until frontView exists.
                if (frontView == null) {
                    isAnimTab = true;
                    mHandler.postDelayed(runable, 5);
                } else {
                    if (isAnimTab) {
                        isAnimTab = false;
                        if (frontView != null) {
                            frontView.setVisibility(View.GONE);
                        }
                    }
                    // The fade-out waits 200 ms and then runs for 200 ms, so the cover is gone 400
                    // ms after the call.
                    Animation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(200);
                    animation.setStartOffset(200);
                    if (frontView != null) {
                        frontView.startAnimation(animation);
                    }
                }
            }
        }
    }

    /**
     * 加载密码
     */
    public void loadPassword(List<UserSchedule.TakeinfoPassword> pwdList) {
        // A null or empty list shows the no-ticket layout. Only the first password entry is ever
        // displayed.
        if (pwdList == null || pwdList.size() <= 0) {
            passwordScrollView.setVisibility(View.GONE);
            noPiaoLayout.setVisibility(View.VISIBLE);
        } else {
            passwordScrollView.setVisibility(View.VISIBLE);
            noPiaoLayout.setVisibility(View.GONE);
            passLabelTxt.setText(pwdList.get(0).title);
            String pwdValue = pwdList.get(0).value;
            if (StringUtils.isNotBlank(pwdValue)) {
                String newPwdValue = StringUtils.formatGroups(pwdValue, 4);
                passWordTV.setText(newPwdValue);
            } else {
                // A blank value means a seat has not been chosen yet.
                passWordTV.setText("还没有选座哦");
            }
        }
    }

    @Override
    protected void updateView() {
        // Refreshes only while resumed. curSchedule must be non-null here.
        if (isResumed()) {
            loadPassword(curSchedule.pwdList);
        }
    }

    @Override
    protected void reLoadData() {
        if (isResumed()) {
            loadPassword(curSchedule.pwdList);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels this fragment's tagged requests before teardown. Clearing the handler afterwards
        // stops a pending cover retry from running after destroy.
        HttpRequestManager.getInstance(getActivity()).cancel((Object) TAG);
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 分享
     */
    @Override
    protected boolean canShareInFriendline() {
        return false;
    }

    /**
     * 场馆模式 交给内部滑动处理 即 滑动到scrollview顶部 才切换
     */
    @Override
    public boolean isInterceptTouchEvent(MotionEvent event, float mLastMotionX, float mLastMotionY) {
        float yDiff = event.getY() - mLastMotionY;
        // Returns true unless the scroll view can still move in the drag direction. A downward
        // drag (yDiff > 0) is intercepted only at the top, and an upward drag only at the bottom.
        // A zero yDiff is always intercepted.
        return (!(yDiff > 0.0f) || passwordScrollView.isScorllToTop()) && (!(yDiff < 0.0f) || passwordScrollView.isScorllToBottom());
    }
}
