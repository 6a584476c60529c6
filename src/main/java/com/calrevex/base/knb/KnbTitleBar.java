package com.calrevex.base.knb;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dianping.titans.ui.ComplexButton;
import com.dianping.titans.widget.BaseTitleBar;
import com.calrevex.base.R;

import org.json.JSONException;
import org.json.JSONObject;

public class KnbTitleBar extends BaseTitleBar {

    public static final String TAG = KnbTitleBar.class.getSimpleName();

    // Once set, page-provided right buttons no longer replace the native one
    public boolean nativeShareShown = false;

    public KnbTitleBar(Context context) {
        super(context);
    }

    @Override
    public ITitleContent createTitleContentView() {
        TitleContentView contentView = new TitleContentView(getContext());
        contentView.setTextAppearance(getContext(), R.style.ActionBarTitleStyle);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setGravity(Gravity.CENTER);
        return contentView;
    }

    @Override
    public void setRRButton(Bitmap bitmap, View.OnClickListener onClickListener) {
        if (!nativeShareShown) {
            super.setRRButton(bitmap, onClickListener);
        }
    }

    public void setShowNativeShare(boolean isShow) {
        nativeShareShown = isShow;
    }

    public static String getLogTag() {
        return TAG;
    }

    public void setRRIconButton(int firstIconRes, boolean isLight, View.OnClickListener onClickListener) {
        ComplexButton mButtonRR = this.mButtonRR;
        if (mButtonRR == null) {
            return;
        }
        nativeShareShown = true;
        mButtonRR.setIconText("", "android.resource://" + this.getContext().getApplicationContext().getPackageName() + "/" + firstIconRes,
                isLight, onClickListener);
    }

    @Override
    public void setRRButton(String firstIcon, String secondIcon, boolean isLight, View.OnClickListener onClickListener) {
        if (!nativeShareShown) {
            super.setRRButton(firstIcon, secondIcon, isLight, onClickListener);
        }
    }

    @Override
    public void setRRButton(String firstIcon, int secondIcon, boolean isLight, View.OnClickListener onClickListener) {
        if (!nativeShareShown) {
            super.setRRButton(firstIcon, secondIcon, isLight, onClickListener);
        }
    }


    public class TitleContentView extends TextView implements ITitleContent, View.OnClickListener {

        public TitleContentView(Context context) {
            super(context);
            setOnClickListener(this);
        }

        @Override
        public int getCalculatedWidth() {
            return (int) Layout.getDesiredWidth(getTitleText().toString(), getPaint());
        }

        @Override
        public String getTitleText() {
            return getText().toString();
        }

        @Override
        public void onClick(View v) {
            if (onTitleBarEventListener != null) {
                JSONObject titleParams = new JSONObject();
                try {
                    titleParams.put("status", "action");
                } catch (JSONException e) {
                    Log.i(getLogTag(), e.toString(), e);
                }
                onTitleBarEventListener.onEvent(titleParams);
            }
        }

        @Override
        public void setTitleContentParams(JSONObject jsonObject) {

        }

        @Override
        public void setTitleText(String title) {
            if (!TextUtils.isEmpty(title)) {
                setText(Html.fromHtml(title));
            }
        }
    }
}
