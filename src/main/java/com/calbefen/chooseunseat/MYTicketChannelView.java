package com.calbefen.chooseunseat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.AlertDialogHelper;
import com.calbefen.util.StringUtils;
import com.calbefen.view.GWListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MYTicketChannelView extends FrameLayout {

    public static final String TAG = MYTicketChannelView.class.getSimpleName();
    public String tip = getContext().getString(R.string.tip_ticket_channel);

    public interface IChannelClickListener {
        void onChannelClick(MYSalesPlanPrice planPrice, boolean isChecked);
    }

    public MYSaleChannelAdapter mAdapter;
    public TextView mTVSalePlan;
    public ImageView mIVTip;
    public GWListView mListView;
    public IChannelClickListener mIChannelClickListener;
    public Context mContext;

    public MYTicketChannelView(Context context) {
        super(context);
        init(context);
    }

    public MYTicketChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cell_channel, this);
        mTVSalePlan = (TextView) findViewById(R.id.sale_plan_tips);
        mIVTip = (ImageView) findViewById(R.id.iv_channel_tip);
        mListView = (GWListView) findViewById(R.id.lv_channel);
        mIVTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());

                StatisticReporter.logEventWithParams(new YPUnSeatFragment(), "", "", map);
                getTip();
            }
        });
    }

    private void getTip() {
        Horn.register("calrevex_params_online", new HornCallback() {
            @Override
            public void onChanged(boolean changed, String message) {
                if (!changed) {
                    return;
                }
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(message).getAsJsonObject();
                    String connTip = object.get("saleplan_remark").getAsString();
                    if (StringUtils.isNotEmpty(connTip)) {
                        tip = connTip;
                    }
                } catch (JsonSyntaxException e) {
                    Log.i(TAG, e.toString(), e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showChannelTip(tip.replace("\\n", "\n"));
                    }
                });
            }
        });
    }

    private void showChannelTip(String tip) {
        AlertDialogHelper.getInstance().showCancelableDialog(getContext(), "", tip, getContext().getString(R.string.remind_ok), new AlertDialogHelper.ConfirmListener() {
                    @Override
                    public void cancelDo() {

                    }

                    @Override
                    public void reDo() {

                    }
                }
                , true);
    }

    public void initData(List<MYSalesPlanPrice> sales, YPShowsPrice mPrice, MYSalesPlanPrice planPrice) {
        if (mAdapter == null) {
            mAdapter = new MYSaleChannelAdapter(mContext, sales, mPrice, planPrice);
            mAdapter.setIItemSalePriceClickListener(new MYSaleChannelAdapter.IItemSalePriceClickListener() {
                @Override
                public void onSelected(MYSalesPlanPrice planPrice, boolean isChecked, int lastSelectedPosition) {
                    if (lastSelectedPosition != -1) {
                        View lastPressView = mListView.getChildAt(lastSelectedPosition - mListView.getFirstVisiblePosition());
                        if (lastPressView != null) {
                            lastPressView.findViewById(R.id.select_sale_plan_tp).setBackgroundResource(R.drawable.icon_check_normal);
                        }
                    }
                    if (mIChannelClickListener != null) {
                        mIChannelClickListener.onChannelClick(planPrice, isChecked);
                    }
                }
            });
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.updateData(sales, mPrice, planPrice);
        }
    }

    public void setIChannelClickListener(IChannelClickListener listener) {
        mIChannelClickListener = listener;
    }

    public void updateByCount(int count) {
        if (mAdapter != null) {
            mAdapter.updateByCount(count);
        }
    }
}
