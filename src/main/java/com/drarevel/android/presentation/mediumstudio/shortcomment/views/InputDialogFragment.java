package com.drarevel.android.presentation.mediumstudio.shortcomment.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.drarevel.android.common.view.KeyboardVisibilityHelper;
import com.drarevel.android.presentation.mediumstudio.R;

/**
 * Dialog fragment that shows a caller-supplied view pinned to the bottom at a given size. The
 * window is not touch-modal, so touches outside it reach the activity behind.
 */
public class InputDialogFragment extends DialogFragment {
    public Context hostContext = null;
    public View contentView = null;
    public View wrapperView = null;
    public int width = 0;
    public int height = 0;
    public KeyboardVisibilityHelper.OnShowListener keyboardListener = null;
    public KeyboardVisibilityHelper.OnHideListener keyboardStateListener = null;
    public KeyboardVisibilityHelper keyboardHelper = null;

    /**
     * Forwards the back key to the host activity instead of the dialog. hostContext must be an
     * Activity.
     */
    public class BackKeyFrameLayout extends FrameLayout {
        public BackKeyFrameLayout(final Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(final KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return ((Activity)hostContext).dispatchKeyEvent(event);
            }
            return super.dispatchKeyEvent(event);
        }
    }

    public class InputDialog extends Dialog {
        public InputDialog(final Context context) {
            super(context, R.style.InputDialog);
        }

        public final void setupContentView() {
            if (contentView != null) {
                ViewGroup.LayoutParams params;
                FrameLayout containerLayout = new BackKeyFrameLayout(getContext());
                // width and height are used as layout params, so MATCH_PARENT or WRAP_CONTENT
                // work. The default 0 gives a zero-size view.
                params = new ViewGroup.LayoutParams(width, height);
                containerLayout.setLayoutParams(params);
                // A view can have only one parent, so it is detached from any earlier container
                // before addView. Otherwise addView throws.
                if (contentView.getParent() != null) {
                    ((ViewGroup)contentView.getParent()).removeView(contentView);
                }
                containerLayout.addView(contentView);
                wrapperView = containerLayout;
                setContentView(wrapperView, new ViewGroup.LayoutParams(width, height));
            }
        }

        @Override
        public boolean dispatchTouchEvent(final MotionEvent event) {
            // ACTION_OUTSIDE only arrives because FLAG_WATCH_OUTSIDE_TOUCH is set in onCreate.
            // This relies on keyboardHelper having been set in onActivityCreated.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (getContentView() != null) {
                    keyboardHelper.hideKeyboard(getContentView().getWindowToken());
                }
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content must be set before the window is sized. setLayout then applies the same
            // width and height to the window itself.
            setupContentView();
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setLayout(width, height);
            if (keyboardHelper != null) {
                keyboardHelper.watchLayoutChanges(getWindow());
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are handed to the helper only here. Setting them after this point does not
        // reach the helper.
        keyboardHelper = KeyboardVisibilityHelper.getInstance(getContext());
        if (keyboardHelper != null) {
            keyboardHelper.setShowListener(keyboardListener);
            keyboardHelper.setHideListener(keyboardStateListener);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // onCreateDialog builds the dialog with this stored activity as its context.
        hostContext = activity;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new InputDialog(hostContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    /**
     * The dialog is not cancelable. The view and size are held in fields, not in the fragment
     * arguments bundle.
     */
    public static InputDialogFragment newInstance(View inputLayout, int width, int height) {
        InputDialogFragment dialog = new InputDialogFragment();
        dialog.setContentView2(inputLayout);
        dialog.setWidth(width);
        dialog.setHeight(height);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setContentView2(final View contentView) {
        this.contentView = contentView;
    }

    public void setKeyboardListener(final KeyboardVisibilityHelper.OnShowListener listener) {
        this.keyboardListener = listener;
    }

    public void setKeyboardStateListener(final KeyboardVisibilityHelper.OnHideListener listener) {
        this.keyboardStateListener = listener;
    }
}
