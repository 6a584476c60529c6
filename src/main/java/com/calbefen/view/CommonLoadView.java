package com.calbefen.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.sankuai.common.utils.NetWorkUtils;

import pl.droidsonroids.gif.GifImageView;

public class CommonLoadView extends LinearLayout implements View.OnClickListener {
    public enum NODATAICON {
        NOICON,
        FACEICON
    }

    public Context context;
    public GifImageView tipLoading;
    public ImageView tipNoIcon;
    public TextView tipTxt;

    public CommonLoadListener loadListener;
    public boolean enableClickEvent = false;
    public String ondataStr;
    //控制是否显示加载图片
    public boolean showLoadingImg = false;

    public CommonLoadView(Context context) {
        super(context);
        init(context);
    }

    public CommonLoadView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    public static int dip2px(Context context, float f) {
        return (int) (0.5F + f * context.getResources().getDisplayMetrics().density);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        } else {
            this.context = context;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.common_load_layout, this);
            tipLoading = findViewById(R.id.tipLoading);
            tipNoIcon = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(tipNoIcon, layoutParams);
            tipNoIcon.setVisibility(GONE);
            tipTxt = new TextView(context);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dip2px(context, 5F);
            addView(tipTxt, layoutParams);
            tipTxt.setText("");
            tipTxt.setTextColor(getResources().getColor(R.color.gray));
            tipTxt.setTextSize(12);
            setOnClickListener(this);
        }
    }

    public static boolean isEmpty(String s) {
        if (s != null) {
            for (int i = 0, len = s.length(); i < len; i++)
                if (!Character.isWhitespace(s.charAt(i)))
                    return false;

        }
        return true;
    }

    public static boolean isNetEnabled(Context context) {
        return NetWorkUtils.getNetworkType(context) > -1;
    }

    public static boolean isNetworkEnabled(Context context) {
        return isNetEnabled(context) || isWIFIEnabled(context);
    }

    public static boolean isWIFIEnabled(Context context) {
        WifiManager wifimanager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifimanager != null && wifimanager.isWifiEnabled();
    }

    public void loadFail() {
        enableClickEvent = true;
        tipLoading.setVisibility(GONE);
        tipNoIcon.setVisibility(GONE);
        tipTxt.setVisibility(View.VISIBLE);
        if (isNetworkEnabled(context))
            tipTxt.setText(R.string.tip_network_overtime);
        else
            tipTxt.setText(R.string.tip_network_error);
        setVisibility(View.VISIBLE);
    }

    public void loadFail(int i, String s) {
        enableClickEvent = true;
        tipNoIcon.setBackgroundResource(i);
        tipLoading.setVisibility(GONE);
        tipNoIcon.setVisibility(View.VISIBLE);
        tipTxt.setVisibility(View.VISIBLE);
        tipTxt.setText(s);
        setVisibility(View.VISIBLE);
    }

    public void loadFailAndHide() {
        loadSuccess();
    }

    public void loadSuccess() {
        enableClickEvent = false;
        if (getVisibility() == View.VISIBLE) {
            tipLoading.setVisibility(GONE);
            tipNoIcon.setVisibility(GONE);
            tipTxt.setVisibility(GONE);
            setVisibility(GONE);
        }
    }

    public void noData() {
        enableClickEvent = false;
        tipLoading.setVisibility(GONE);
        tipNoIcon.setVisibility(VISIBLE);
        tipTxt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(ondataStr))
            tipTxt.setText(ondataStr);
        else
            tipTxt.setText(R.string.no_data);
        setVisibility(View.VISIBLE);
    }

    public void noData(int i, String s) {
        tipNoIcon.setBackgroundResource(i);
        tipTxt.setText(s);
        ondataStr = s;
        noData();
    }

    public void noData(int i) {
        tipNoIcon.setBackgroundResource(i);
        noData();
    }

    public void noData(String s) {
        noData();
        tipTxt.setText(s);
    }

    public void noData(String s, boolean flag) {
        if (flag)
            setNoDataIcon(NODATAICON.FACEICON);
        noData();
        if (!isEmpty(s))
            tipTxt.setText(s);
    }

    @Override
    public void onClick(View view) {
        if (getVisibility() == View.VISIBLE && tipTxt.getVisibility() == View.VISIBLE && loadListener != null && enableClickEvent) {
            startLoad();
            loadListener.commonLoad();
        }
    }

    public void setCommonLoadListener(CommonLoadListener commonloadlistener) {
        loadListener = commonloadlistener;
    }

    public void setNoDataIcon(NODATAICON nodataicon) {
        if (nodataicon == NODATAICON.NOICON)
            tipNoIcon.setVisibility(GONE);
        else if (nodataicon == NODATAICON.FACEICON) {
            tipNoIcon.setBackgroundResource(R.drawable.icon_noshow);
        }
    }

    public void setNoDataStr(int i) {
        ondataStr = context.getResources().getString(i);
    }

    public void setNoDataStr(String s) {
        ondataStr = s;
    }

    public void setShowLoadingImg(boolean flag) {
        showLoadingImg = flag;
        if (flag)
            tipLoading.setVisibility(GONE);
        else tipLoading.setVisibility(View.VISIBLE);
    }

    public void setTextColor(int i) {
        tipTxt.setTextColor(i);
    }

    public void setTipNoIcon(int i) {
        tipNoIcon.setBackgroundResource(i);
    }

    public void startLoad() {
        enableClickEvent = false;
        tipNoIcon.setVisibility(GONE);
        tipTxt.setVisibility(GONE);
        if (showLoadingImg)
            tipLoading.setVisibility(GONE);
        else
            tipLoading.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public interface CommonLoadListener {

        void commonLoad();
    }
}
