package com.calrevex.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.util.AppInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Watches global layout to detect the soft keyboard. It keeps the keyboard height across instances
 * and shows or hides the usercard_zan_addbottom child along with the keyboard.
 */
public class UserScheduleBigCard extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int keyboardHeight;
    private int curKeyBoardState;//当前键盘的状态
    private onKybdsChangeListener mListener;
    public InputMethodManager imm;

    public UserScheduleBigCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "492e9b621b73e730b5d615d44e8f0ff7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "492e9b621b73e730b5d615d44e8f0ff7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Starts as hidden so the first keyboard detected produces a SHOW callback.
        curKeyBoardState = KEYBOARD_STATE_HIDE;
        // In the layout editor no layout listener is registered and keyboardHeight stays 0.
        if(isInEditMode()){
            return;
        }
        init(context);
    }

    private void init(final Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "23fad25ccfe7342da98587b8d2d3f553", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "23fad25ccfe7342da98587b8d2d3f553", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The last measured height is kept under KEYBOARD_HEIGHT. The keyboard_height dimension is
        // used until a height has been measured.
        keyboardHeight = AppInfo2.getInstance(context).getInt("KEYBOARD_HEIGHT", context.getResources().getDimensionPixelSize(R.dimen.keyboard_height));

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6b27bd28837b3ee950c958a8d1e427c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6b27bd28837b3ee950c958a8d1e427c", new Class[0], Void.TYPE);
                            return;
                        }
                        Rect r = new Rect();
                        getWindowVisibleDisplayFrame(r);
                        int screenHeight = getRootView().getHeight();
                        // Gap between the visible frame bottom and the root height. E.g. root
                        // 1920, visible bottom 1100: 820.
                        int heightDifference = screenHeight - r.bottom;
                        // A gap of 100px or less counts as no keyboard.
                        if (heightDifference > 100) {
                            keyboardHeight = heightDifference;//键盘高度
                            // Stored even when no listener is set.
                            AppInfo2.getInstance(context).putInt("KEYBOARD_HEIGHT", keyboardHeight);
                            if (mListener != null) {
                                // The callback fires only on a transition, so repeated layouts
                                // while the keyboard is shown do not fire it again.
                                if (curKeyBoardState == KEYBOARD_STATE_HIDE) {
                                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW, keyboardHeight); //显示
                                }
                                curKeyBoardState = KEYBOARD_STATE_SHOW; //更新当前状态
                                View editView = findViewById(R.id.usercard_zan_addbottom);
                                if(editView != null){
                                    editView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Without a listener, neither the state nor the edit view's visibility
                            // changes.
                            if (mListener != null) {
                                if (curKeyBoardState == KEYBOARD_STATE_SHOW) {
                                    // Reports the last measured height, since the current gap is
                                    // below the threshold.
                                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE, keyboardHeight); //隐藏
                                }
                                curKeyBoardState = KEYBOARD_STATE_HIDE;
                                View editView = findViewById(R.id.usercard_zan_addbottom);
                                if(editView != null){
                                    editView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

    }

    /** Resting angle of the card in the fan of cards (UserBigCardRoot: 10 degrees a card). */
    private float degree;

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    /**
     * Shows the card turned to the given angle of the fan: it turns about a point far below its
     * bottom centre, so neighbouring cards lie side by side like a hand of cards. The resting angle
     * (getDegree) is not changed, so a drag can add to it.
     */
    public void updateView(float degree) {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() * 3f);
        setRotation(degree);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    /**
     * state is KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE.
     */
    public interface onKybdsChangeListener {

        public void onKeyBoardStateChange(int state, int keyboardHeight);

    }


}
