/*
 * Builds a horizontal row in code: a text field and a captcha image, with the hint and focus flag
 * taken from styled attributes. setAction stores the action and calls refresh. refresh cancels any
 * earlier request, clears the field, fetches that action's captcha on IO and delivers it on the
 * main thread. showImage then stores the request code in UserCenter and shows the image from a URL
 * or inline base64. Each refresh replaces the pending subscription, and detaching unsubscribes it.
 */
package com.drarevel.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.CaptchaParams;
import com.drarevel.account.model.MYImageInfo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.common.ThreadTransformers;

import rx.Subscription;

/**
 * 图片验证码：验证码输入框 ｜ 验证码图片（点击换一张）.
 * Once an action is set (signup, findpwd ...) the captcha image of that action is fetched; its
 * request code goes to UserCenter (getSmsCode), which the first step sends with the typed
 * captcha.
 */
public class MYImageValidateView extends LinearLayout {

    public EditText codeInput;
    public ImageView captchaImage;
    public String action;
    public Subscription subscription;

    public MYImageValidateView(Context context) {
        this(context, null);
    }

    public MYImageValidateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MYImageValidateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // defStyleAttr is passed through so a theme style can supply both attributes; the
        // TypedArray is recycled right after the two reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MYImageValidateAttr, defStyleAttr, 0);
        String hint = ta.getString(R.styleable.MYImageValidateAttr_myEditTextHint);
        boolean focusInput = ta.getBoolean(R.styleable.MYImageValidateAttr_isFoucsInput, false);
        ta.recycle();

        codeInput = new EditText(context);
        codeInput.setSingleLine(true);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        codeInput.setHint(hint);
        // Width 0 with weight 1 gives the field all the width left after the image.
        addView(codeInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        captchaImage = new ImageView(context);
        captchaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        // 90x36 dp converted to pixels by screen density, e.g. 180x72 px at density 2.
        addView(captchaImage, new LayoutParams((int) (90 * density), (int) (36 * density)));
        // a tap fetches a new image
        captchaImage.setOnClickListener(v -> refresh());

        if (focusInput) {
            codeInput.requestFocus();
        }
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public String getText() {
        return codeInput.getText().toString().trim();
    }

    public String getAction() {
        return action;
    }

    /**
     * Sets what the captcha is for and fetches its image.
     */
    public void setAction(String action) {
        this.action = action;
        refresh();
    }

    /**
     * Fetches a new captcha image for the current action; the typed text is cleared.
     */
    public void refresh() {
        // Cancelling the earlier request keeps a slow, stale image from landing after the new one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // A new image makes the old typed answer useless, so the field is emptied.
        codeInput.setText("");
        CaptchaParams params = new CaptchaParams();
        params.action = action;
        subscription = AccountApi.getCaptchaInfo(params)
                .compose(ThreadTransformers.ioToMainTransformer())
                .subscribe(response -> {
                    if (response != null && response.success && response.data != null) {
                        showImage(response.data);
                    } else if (response != null && response.error != null) {
                        UserCenter.getInstance().reportError(MYImageValidateView.class, "获取图片验证码失败", String.valueOf(response.error.message));
                    }
                }, throwable -> UserCenter.getInstance().reportError(MYImageValidateView.class, "获取图片验证码失败", throwable.toString()));
    }

    public final void showImage(MYImageInfo info) {
        // The request code is stored before the image is checked, so it is updated even when no
        // image can be shown.
        UserCenter.getInstance().setSmsCode(info.requestCode);
        String src = info.src;
        if (TextUtils.isEmpty(src)) {
            captchaImage.setImageDrawable(null);
            return;
        }
        if (src.startsWith("http://") || src.startsWith("https://")) {
            Glide.with(getContext()).load(src).into(captchaImage);
            return;
        }
        // inline image: "data:image/...;base64,xxxx" or plain base64
        int comma = src.indexOf(',');
        // When src starts with data:, only the text after the first comma is decoded. Otherwise
        // the whole src is decoded, even if it has a comma.
        String data = src.startsWith("data:") && comma >= 0 ? src.substring(comma + 1) : src;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bytes that are not an image give a null bitmap, which clears the image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            captchaImage.setImageBitmap(bitmap);
        } catch (IllegalArgumentException e) {
            captchaImage.setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing stops a late response from touching the view after it leaves the window.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
