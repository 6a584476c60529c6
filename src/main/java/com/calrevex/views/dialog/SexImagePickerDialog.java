package com.calrevex.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.calrevex.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 个人中心 性别/图片选择弹框
 * 文案 type: 0：性别  1：图片
 */

@SuppressWarnings("ResultOfMethodCallIgnored")
public class SexImagePickerDialog extends Dialog {
    public View mRootView;
    @SuppressWarnings("unused")
    public TextView mTVItem1, mTVItem2, mCancel;
    public ICallBack mCallBack;
    public static final String TAG = SexImagePickerDialog.class.getSimpleName();
    /**
     * resetUI runs only from setType, so until setType is called the items keep their layout text
     * and colors.
     */
    public int mType = IType.SEX;

    public SexImagePickerDialog(@NonNull Context context) {
        this(context, R.style.Theme_Dialog_SexImagePicker);
    }

    @SuppressWarnings("unused")
    public SexImagePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The child views must be found before bindClickEvent, which dereferences them.
        mRootView = View.inflate(context, R.layout.user_center_up_view, null);
        mTVItem1 = mRootView.findViewById(R.id.item_1);
        mTVItem2 = mRootView.findViewById(R.id.item_2);
        mCancel = mRootView.findViewById(R.id.cancel);
        bindClickEvent();
        setContentView(mRootView);
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.SexImagePickerAnim);
        // Full width, height wraps the content, anchored to the bottom edge.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(mParams);
        mWindow.setAttributes(mParams);
    }

    private void bindClickEvent() {
        // The callback is optional; both items dismiss the dialog whether or not one is set.
        mTVItem1.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onFirst();
            }
            dismiss();
        });
        mTVItem2.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onSecond();
            }
            dismiss();
        });
        mCancel.setOnClickListener(v -> dismiss());
    }

    private void resetUI() {
        // Any other type leaves texts and colors unchanged.
        if (mType == IType.SEX) {
            mTVItem1.setTextColor(getContext().getResources().getColor(R.color.user_center_blue));
            mTVItem2.setTextColor(getContext().getResources().getColor(R.color.user_center_pink));
            mTVItem1.setText("\u7537");
            mTVItem2.setText("\u5973");
        } else if (mType == IType.IMAGE) {
            mTVItem1.setTextColor(getContext().getResources().getColor(R.color.user_center_photo));
            mTVItem2.setTextColor(getContext().getResources().getColor(R.color.user_center_photo));
            mTVItem1.setText("\u62cd\u7167");
            mTVItem2.setText("\u76f8\u518c");
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are logged and not rethrown, so the click handlers never
        // throw here.
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public void setCallBack(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * TypeRes restricts callers to SEX or IMAGE at lint time only; other ints still compile and
     * run.
     */
    public void setType(@TypeRes int type) {
        this.mType = type;
        resetUI();
    }

    @SuppressWarnings("UnnecessaryInterfaceModifier")
    public interface ICallBack {
        public void onFirst();
        public void onSecond();
    }

    public interface IType {
        public int SEX =0;
        public int IMAGE =1;
    }

    /**
     * SOURCE retention means lint checks this; nothing checks it at runtime.
     */
    @IntDef({IType.SEX, IType.IMAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeRes{}
}
