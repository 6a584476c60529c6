package com.calrevex.base.view;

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

import com.dianping.nvtunnelkit.utils.c_2;
import com.calrevex.base.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Full-area status view that switches between loading, no-data and error content. errorState is
 * true only after showError, and it gates tap-to-retry.
 */
public class CommonLoadView extends LinearLayout implements View.OnClickListener {
    public ImageView noDataIcon;
    public TextView tipText;
    public LoadListener loadListener;
    public String noDataText;
    public GifImageView loadingImage;
    public Context context;
    public boolean errorState=false;
    public static  enum NoDataIconType{
        NOICON,FACEICON
    };

    public CommonLoadView(Context context) {
        super(context);
        initView(context);
    }


    public CommonLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * 检查网络是否可用
     *
     * @param context 应用程序上下文
     * @return 返回网络可用标识true为可用，false为不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return CommonLoadView.isMobileConnected(context) || CommonLoadView.isWifiEnabled(context);
    }

    /**
     * wifi状态
     *
     * @param context 应用程序上下文
     * @return 返回wifi的状态true为可用，false为不可用
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager is treated as wifi being off.
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * 验证流量是否可用
     *
     * @param context 应用程序上下文
     */
    public static boolean isMobileConnected(Context context) {
        return c_2.b() != 0;
    }


    public final void initView(Context context) {
        // In the layout editor no children are created, so every other method would hit null
        // fields there.
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflated with this view as the root, so the layout's children come first and the icon
        // and text added below stack under them.
        LayoutInflater.from(context).inflate(R.layout.common_load_layout,this);
        loadingImage = (GifImageView) findViewById(R.id.tipLoading);
        noDataIcon = new ImageView(context);
        addView(noDataIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        noDataIcon.setVisibility(View.GONE);
        tipText = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.topMargin = dp2px(context, 5);
        addView(tipText, param);
        tipText.setText("加载中...");
        tipText.setTextColor(getResources().getColor(R.color.gray));
        tipText.setTextSize(12);
        this.setOnClickListener(this);
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 rounds to the nearest pixel. For example, 5dp at density 1.5 is 7.5, which
        // becomes 8 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void dismiss() {
        hide();
    }

    public boolean showLoadingImg=false;
    /**
     * 显示加载中界面
     */
    public void showLoading() {
        errorState=false;
        noDataIcon.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        // A true showLoadingImg hides the animated image, so the loading state then shows no child
        // at all.
        if(showLoadingImg){
            loadingImage.setVisibility(View.GONE);
        }else{
            loadingImage.setVisibility(View.VISIBLE);
        }
        this.setVisibility(View.VISIBLE);
    }

    /*无数据处理*/
    public void showNoData() {
        errorState=false;
        loadingImage.setVisibility(View.GONE);
        noDataIcon.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(noDataText)) {
            tipText.setText(noDataText);
        } else
            tipText.setText(R.string.no_data);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 网络未连接等错误信息
     */
    public void showError() {
        errorState=true;
        loadingImage.setVisibility(View.GONE);
        noDataIcon.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        // A network that looks available means the request timed out. Otherwise the message
        // reports a missing connection.
        if (isNetworkAvailable(context)) {
            tipText.setText(R.string.tip_network_overtime);
        } else {
            tipText.setText(R.string.tip_network_error);
        }
        this.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏视图
     */
    public void hide() {
        errorState=false;
        // Children are reset only when this view is visible. A view already hidden keeps its
        // children's visibility.
        if (this.getVisibility() == View.VISIBLE) {
            loadingImage.setVisibility(View.GONE);
            noDataIcon.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            this.setVisibility(View.GONE);
        }
    }


    public void setTipNoIcon(int resid) {
        noDataIcon.setBackgroundResource(resid);
    }

    @Override
    public void onClick(View v) {
        // Retry fires only while the error text is showing. showLoading hides the text and clears
        // errorState before commonLoad, so further taps during the reload do nothing.
        if (this.getVisibility() == View.VISIBLE && tipText.getVisibility() == View.VISIBLE) {
            if (loadListener != null && errorState) {
                showLoading();
                loadListener.commonLoad();
            }
        }
    }


    public interface LoadListener {
        public void commonLoad();
    }

    public void setCommonLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * noDataText is kept, so later showNoData calls reuse this text. An empty value falls back to
     * the default no-data string.
     */
    public void showNoDataWithTip(int resId,String nodata){
        noDataIcon.setBackgroundResource(resId);
        tipText.setText(nodata);
        noDataText=nodata;
        showNoData();
    }


    public void setNoDataIcon(NoDataIconType type){
        if(type == NoDataIconType.NOICON){
            noDataIcon.setVisibility(View.GONE);
        }else if(type == NoDataIconType.FACEICON){
            noDataIcon.setBackgroundResource(R.drawable.icon_noshow);
        }

    }

    /**
     * context is set only in initView, so this needs a non-edit-mode instance.
     */
    public void setNoDataStr(int noDataStr) {
        this.noDataText =context.getResources().getString(noDataStr);
    }

    public void setNoDataStr(String noDataText) {
        this.noDataText=noDataText;
    }

    /**
     * Applies to the image now and to later showLoading calls.
     */
    public void setShowLoadingImg(boolean showLoadingImg) {
        this.showLoadingImg=showLoadingImg;
        if(showLoadingImg){
            loadingImage.setVisibility(View.GONE);
        }else{
            loadingImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTextColor(int textColor) {
        tipText.setTextColor(textColor);
    }
}
