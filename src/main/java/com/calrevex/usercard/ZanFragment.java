package com.calrevex.usercard;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.UserSchedule;
import com.calrevex.views.LinedEditText;
import com.calrevex.views.UserScheduleBigCard;

import java.util.HashMap;

import com.calrevex.base.AnimationEndListener;
import unnamed.ImageLoader;
import com.calrevex.net.ApiRequest;
import unnamed.PrefsStore;
import unnamed.KeyboardUtils;
import unnamed.StringChecker;
import unnamed.ScreenUtils;
import unnamed.UiUtils;
import unnamed.DeviceUtils;
import unnamed.ApiListeners;
import unnamed.ApiError;

/**
 * **********************************
 *
 * @Description: 用户卡片赞fragment
 */
public class ZanFragment extends BigCardBaseFragment {
    private final String TAG = ZanFragment.class.getSimpleName();
    private ImageView caiBtn, zanBtn;  //赞踩按钮
    private EditText writeScoreEdit;
    private TextView zanHeaderTV;
    private View zanEditLayout, zanCaiLayout;  //赞踩按钮Layout ，编辑Layout
    private ImageView zanEditHand, zanBottom;// 动画Layout上的手图片,zanCailayout下面的phase.png
    private LinedEditText writeScoreEditFront;
    private View zanBottomLine;
    private View mainBackgroundView;
    private View frontView;  //正面View
    private UserScheduleBigCard zanInfoBigCard; //大卡片电影名称
    /**
     * Both keys get curSchedule.tradeNo appended, so the like/dislike state is kept per order.
     */
    private final String SHARED_USER_ZANED = "SHARED_USER_ZANED_";  // 保存赞key
    private final String SHARED_USER_CAIED = "SHARED_USER_CAIED_"; // 保存踩key

    private final int SCORE_EDITTEXT_FOUCS = 0, SCORE_EDITTEXT_FOUCS_NOT = 1;
    private boolean isZanEd = false, isCaiEd = false;   // 是否已经赞，踩过
    private boolean isHandVisiable = true; // 手是否显示，如果点击完成之后没有内容，就不显示
    /**
     * Messages are told apart by arg1, not by what. Both cases are dropped while an edit animation
     * runs (isAnimEdit), so a focus change in that window has no effect. 1000 and 1001 tell the
     * parent that editing starts or ends.
     */
    private Handler mHandler = new Handler() {  // handler 控制编辑框 获取焦点和失去焦点
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case SCORE_EDITTEXT_FOUCS:
                    if (!isAnimEdit) {
                        if (mParentHandler != null)
                            mParentHandler.sendEmptyMessage(1000);
                        ZanCardToEdit();
                    }

                    break;
                case SCORE_EDITTEXT_FOUCS_NOT:
                    if (!isAnimEdit) {
                        if (mParentHandler != null)
                            mParentHandler.sendEmptyMessage(1001);
                        ZanCardBackFromEdit();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * Set when entering edit mode and reused by the return animation. It stays 0 if the return
     * runs before edit mode was ever entered.
     */
    private int zancaiHeight = 0;  // 赞踩的Layout 高度

    public static ZanFragment newInstance(UserSchedule userSchedule) {
        ZanFragment newFragment = new ZanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userschedule", userSchedule);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            curSchedule = (UserSchedule) bundle.getSerializable("userschedule");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every new view, because an end listener from the old view may never have run.
        isAnimEdit = false;
        View zanView = inflater.inflate(R.layout.view_usercard_zan, null);
        findView(zanView);
        // Every listener in initView dereferences curSchedule, so nothing is wired up without it.
        if (curSchedule != null) {
            initView();
        }
        return zanView;
    }

    private void findView(View zanView) {
        frontView = zanView.findViewById(R.id.usercard_zan_front);
        mainBackgroundView = zanView.findViewById(R.id.usercard_zan_mainlayout);
        zanBottom = (ImageView) zanView.findViewById(R.id.usercard_zan_bottom);
        zanBtn = (ImageView) zanView.findViewById(R.id.usercard_zan_zan);
        caiBtn = (ImageView) zanView.findViewById(R.id.usercard_zan_cai);
        writeScoreEdit = (EditText) zanView.findViewById(R.id.usercard_zan_writescore);
        writeScoreEditFront = (LinedEditText) zanView.findViewById(R.id.usercard_zan_writescore_front);
        zanBottomLine = zanView.findViewById(R.id.usercard_zan_bottomline);
        zanCaiLayout = zanView.findViewById(R.id.usercard_zan_zancailayout);
        zanInfoBigCard = (UserScheduleBigCard) zanView.findViewById(R.id.user_cardbig_zan);
        zanEditLayout = zanView.findViewById(R.id.usercard_zan_editlayout);
        zanEditHand = (ImageView) zanView.findViewById(R.id.usercard_zan_tippicture);
        zanHeaderTV = (TextView) zanView.findViewById(R.id.usercard_zan_header);
    }

    private void initView() {
        if (isAnimTab) { // 执行动画的时候，凸显该fragment
            frontView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainBackgroundView.getLayoutParams();
        // For example, a 1920px screen gives 1371px.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5.0F / 7.0F);
        mainBackgroundView.setLayoutParams(layoutParams);  // 赞踩的卡片高度最大为屏幕的5/7
        setZanCaiState();
        if (!isHandVisiable) {
            zanEditHand.setVisibility(View.GONE);
        }
        zanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCaiEd) {
                    // Like and dislike are exclusive: liking clears any stored dislike first.
                    PrefsStore.putBoolean(SHARED_USER_CAIED + curSchedule.tradeNo, false);
                    caiBtn.setImageResource(R.drawable.btn_cai_selector);
                    isCaiEd = false;
                }
                // The mark is sent only on the change into "liked", so repeated taps do not resend
                // it.
                if (!isZanEd) {
                    sendAppMark(true);  //发送赞信息
                }
                PrefsStore.putBoolean(SHARED_USER_ZANED + curSchedule.tradeNo, true);
                zanBtn.setImageResource(R.drawable.btn_zan_selector_pre); // 切换图片状态
                isZanEd = true;
                // With no app to open the market link, startActivity throws, and that is caught so
                // the like still counts.
                try {

                    Uri uri = Uri.parse("market://details?id=com.calrevex");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }
                uploadGAEvent("LIKE");
            }
        });
        caiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZanEd) {
                    PrefsStore.putBoolean(SHARED_USER_ZANED + curSchedule.tradeNo, false);
                    zanBtn.setImageResource(R.drawable.btn_zan_selector);
                    isZanEd = false;
                }
                if (!isCaiEd) {
                    sendAppMark(false);
                }
                PrefsStore.putBoolean(SHARED_USER_CAIED + curSchedule.tradeNo, true);
                caiBtn.setImageResource(R.drawable.btn_cai_selector_pre);
                isCaiEd = true;
                // Focusing the edit box triggers the focus listener, which switches the card into
                // edit mode.
                writeScoreEdit.requestFocus();
                uploadGAEvent("DISLIKE");
            }
        });
        writeScoreEditFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeScoreEdit.requestFocus();
            }
        });
        zanInfoBigCard.setOnkbdStateListener(new UserScheduleBigCard.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state, int dis) {
                /** 关闭键盘时 回到赞或者踩的Layout */
                if (state == -2 && isEditing) {  // 如果正在编辑状态中点击关闭键盘按钮
                    // Moving focus to the card takes it off the edit box, and the message then
                    // animates back out of edit mode.
                    zanInfoBigCard.requestFocus();
                    Message msg = new Message();
                    msg.arg1 = SCORE_EDITTEXT_FOUCS_NOT;
                    mHandler.sendMessage(msg);
                }
            }
        });
        zanInfoBigCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                zanInfoBigCard.requestFocus(); // 获取焦点，关闭键盘，关闭编辑状态
                // Returning false lets the touch carry on to other handlers.
                return false;
            }
        });
        writeScoreEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    Message msg = new Message();
                    msg.arg1 = SCORE_EDITTEXT_FOUCS;
                    // Edit mode is entered through mHandler so the isAnimEdit check applies.
                    mHandler.sendMessage(msg);

                } else {
                    // Losing focus only hides the keyboard. The return animation is started by the
                    // keyboard listener.
                    KeyboardUtils.hideKeyboard(writeScoreEdit);
                }
            }
        });
    }

    /** 向后台发送赞信息 */
    private void sendAppMark(boolean marktype) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("marktype", marktype ? "up" : "down");
        params.put("tradeNo", curSchedule.tradeNo);
        params.put("method", "com.calrevex.mobile.app.mark");
        ApiRequest request = new ApiRequest(4, params, null);
        // No response listener is given, so the result is ignored.
        ImageLoader.getInstance(getActivity()).addRequest("", request, true);
    }

    /** 获取赞或踩的状态 */
    private void setZanCaiState() {
        // If both stored flags are true, both buttons show as pressed.
        if (PrefsStore.getBoolean(SHARED_USER_CAIED + curSchedule.tradeNo, false)) {
            caiBtn.setImageResource(R.drawable.btn_cai_selector_pre);
            isCaiEd = true;
        }
        if (PrefsStore.getBoolean(SHARED_USER_ZANED + curSchedule.tradeNo, false)) {
            zanBtn.setImageResource(R.drawable.btn_zan_selector_pre);
            isZanEd = true;
        }
    }

    /**
     * 点击赞或者踩按钮之后 切换到编辑状态
     * 向上切换动画和键盘盖住按钮这个动画一起执行，
     * 因此需要设置zanBottomLine的隐藏时间晚于向上切换动画的时间(300)
     */
    private void ZanCardToEdit() {
        // Also set in onAnimationEnd, so a second call during the 300ms animation does nothing.
        if (!isAnimEdit) {
            isEditing = true;  //开始编辑状态
            isAnimEdit = true;
            zanEditHand.setVisibility(View.GONE);
            zanBottom.setVisibility(View.GONE);
            zanCaiLayout.setVisibility(View.INVISIBLE); //隐藏 赞踩布局
            // zanCaiLayout was just made INVISIBLE, not GONE, so it keeps its size and getHeight
            // is still usable. For example, 200px plus 60dp at density 3 gives 380px.
            zancaiHeight = zanCaiLayout.getHeight() + UiUtils.dpToPx(getActivity(), 60.0F);
            Animation animationUp = new TranslateAnimation(0, 0, 0, -zancaiHeight);
            animationUp.setDuration(300L);
            // fillAfter keeps the layout shifted until onAnimationEnd. By then zanCaiLayout is
            // GONE, so after clearAnimation the real layout sits where the animation left it.
            animationUp.setFillAfter(true);
            animationUp.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimEdit = false;
                    zanEditLayout.clearAnimation();  //清除动画
                    zanCaiLayout.setVisibility(View.GONE);
                    writeScoreEditFront.setVisibility(View.GONE);
                    mainBackgroundView.setBackgroundResource(R.drawable.bk_card_pink_top);
                    KeyboardUtils.showKeyboard(writeScoreEdit);
                    // Pins the edit box to its current pixel height so later layout changes leave
                    // its size alone.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) writeScoreEdit.getLayoutParams();
                    layoutParams.height = writeScoreEdit.getHeight();
                    writeScoreEdit.setLayoutParams(layoutParams);
                    zanBottomLine.setVisibility(View.GONE);
                }
            });
            zanEditLayout.startAnimation(animationUp);
            Animation animationHeaderUp = new TranslateAnimation(0, 0, 0, -UiUtils.dpToPx(getActivity(), 30.0F));
            animationHeaderUp.setDuration(300);
            animationHeaderUp.setFillAfter(true);
            zanHeaderTV.startAnimation(animationHeaderUp);
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            zanCaiLayout.startAnimation(alphaAnimation);
        }
    }

    private void ZanCardBackFromEdit() {
        if (!isAnimEdit) {
            isEditing = false;
            isAnimEdit = true;
            zanBottomLine.setVisibility(View.VISIBLE);
            // Starts from the raised position, since zanCaiLayout is still GONE. It runs at 150ms,
            // half the entry time. There is no fillAfter, because making zanCaiLayout VISIBLE on
            // end moves the layout down for real.
            Animation animationBack = new TranslateAnimation(0, 0, 0, zancaiHeight);
            animationBack.setDuration(150L);
            animationBack.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimEdit = false;
                    zanEditLayout.clearAnimation();
                    zanBottom.setVisibility(View.VISIBLE);
                    zanCaiLayout.setVisibility(View.VISIBLE);
                    writeScoreEditFront.setVisibility(View.VISIBLE);
                    String editable = writeScoreEdit.getText().toString();
                    writeScoreEditFront.setText(editable.trim());
                    mainBackgroundView.setBackgroundResource(R.drawable.bg_card_pink);
                    if (StringChecker.isEmpty(editable)) {
                        isHandVisiable = true;
                        zanEditHand.setVisibility(View.VISIBLE);
                    } else {
                        // Kept in a field so initView hides the hand again when the view is
                        // recreated.
                        isHandVisiable = false;
                    }

                }
            });
            zanEditLayout.startAnimation(animationBack);
            Animation animationHeaderDown = new TranslateAnimation(0, 0, -UiUtils.dpToPx(getActivity(), 30.0F), 0);
            animationHeaderDown.setDuration(150);
            animationHeaderDown.setFillAfter(true);
            zanHeaderTV.startAnimation(animationHeaderDown);
            Animation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(150);
            zanCaiLayout.startAnimation(alphaAnimation);
        }
    }

    @Override
    protected void showAnimFrontlayer(boolean isEnter, boolean isMe) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showAnimFrontlayer(false, false);
            }
        };
        if (isMe) {
            if (isAnimTab) {
                isAnimTab = false;
                if (null != frontView) {
                    frontView.setVisibility(View.GONE);
                }
            }
            mHandler.removeCallbacks(runnable);
            if (null != frontView) {
                frontView.clearAnimation();
            }
        } else if (isEnter) {

            Animation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(200);
            alpha.setFillAfter(true);
            if (null != frontView) {
                frontView.startAnimation(alpha);
            }
        } else {
            // The view is not created yet. isAnimTab makes initView show frontView, and the same
            // hide is retried every 5ms until frontView exists.
            if (null == frontView) {
                isAnimTab = true;
                mHandler.postDelayed(runnable, 5);
                return;
            }
            if (isAnimTab) {
                isAnimTab = false;
                if (null != frontView) {
                    frontView.setVisibility(View.GONE);
                }

            }
            Animation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(200);
            // The fade-out waits 200ms, the length of the fade-in.
            alpha.setStartOffset(200);
            if (null != frontView) {
                frontView.startAnimation(alpha);
            }
        }
    }


    @Override
    protected void backFromedit() {
        super.backFromedit();
        zanInfoBigCard.requestFocus();
    }

    @Override
    protected void onBtnOK() {//点击确定按钮之后
        String writeScore = writeScoreEdit.getEditableText().toString();
        if (StringChecker.isEmpty(writeScore)) {  //确定按钮点击时，如果内容为空，则toast
            // super.onBtnOK is skipped here, so the card stays in edit mode.
            UiUtils.showToast(getActivity(), "想和我说些什么呢");
        } else {
            sendComplain(writeScore);
            // Moving focus off the edit box closes the keyboard and the edit state.
            zanInfoBigCard.requestFocus();  //获取焦点
            super.onBtnOK();
        }
    }

    @Override
    protected void onBtnCancel() {
        // Moving focus off the edit box leaves edit mode before the base class handles cancel.
        zanInfoBigCard.requestFocus();  //获取焦点
        super.onBtnCancel();
    }

    @Override
    public void onDestroy() {
        // Only requests tagged with TAG are cancelled, which are the complaint requests. The
        // like/dislike mark is sent untagged.
        ImageLoader.getInstance(getActivity()).cancelAll((Object) TAG);
        super.onDestroy();
        if (null != mHandler) {
            // Drops pending focus messages and the retry runnable from showAnimFrontlayer so they
            // cannot touch views after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean isInterceptTouchEvent(MotionEvent event, float mDownPosX, float mDownPosY) {
        // While editing, a move that is more vertical than horizontal is not intercepted, so the
        // edit box keeps it. For example, dx 10 and dy 40 is not intercepted, while dx 40 and dy
        // 10 goes to super.
        return isEditing && Math.abs(event.getX() - mDownPosX) < Math.abs(event.getY() - mDownPosY) ? false :
                super.isInterceptTouchEvent(event, mDownPosX, mDownPosY);
    }

    /**
     * Allows one complaint request at a time. It is cleared in both response callbacks.
     */
    private boolean isSending = false;

    /** 向后台发送意见 */
    private void sendComplain(String body) {
        if (!isSending && !StringChecker.isEmpty(body)) {
            isSending = true;
            HashMap<String, String> mParams = new HashMap<String, String>();
            try {
                mParams.put("version", "1.0");
                mParams.put("tag", "cinema");
                mParams.put("apptype", "cinema");
                mParams.put("email", DeviceUtils.getEmail(getActivity()));
                mParams.put("body", body);
                mParams.put("phonetype", "android");
                mParams.put("method", "com.calrevex.mobile.app.addComplain");
                String mobileType = android.os.Build.PRODUCT;  //设备名
                String osVersion = android.os.Build.VERSION.RELEASE;
                mParams.put("mobileType", mobileType);
                mParams.put("osVersion", osVersion);
            } catch (Exception e) {
                // If building the parameters throws, nothing is sent.
                return;
            }
            ApiRequest request = new ApiRequest(4, mParams, new ApiListeners.ResponseListener<Feed>() {
                @Override
                public void onResponse(Feed f) {
                    isSending = false;
                    // The success toast and event are shown only when the response carries no
                    // error text.
                    if (StringChecker.isEmpty(f.error)) {
                        UiUtils.showToast(getActivity(), "意见提交成功");
                        uploadGAEvent("FEEDBACK");
                    }
                    if (f.error != null) {
                        UiUtils.showToast(getActivity(), f.error);
                    }
                }

                @Override
                public void onErrorResponse(ApiError error) {
                    isSending = false;
                }

                @Override
                public void onStart() {
                }
            });
            request.setTag(TAG);
            ImageLoader.getInstance(getActivity()).addRequest("", request, true);
        }
    }

}
