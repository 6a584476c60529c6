package com.calbefen.view.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.Drama;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.DateUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.popup.SaleRemindDialog;
import com.calbefen.view.timer.SaleRemindCountDownView;

import java.util.HashMap;
import java.util.Map;

public class DramaDetailBottomView extends FrameLayout implements View.OnClickListener, SaleRemindCountDownView.OnCountDownFinishListener {
    public static final String TAG = DramaDetailBottomView.class.getSimpleName();
    public LinearLayout mLLPreSale;
    public TextView mPreSaleTime;
    public TextView mBuyTicket;
    public View mRlBuyTicket;
    public LinearLayout mLinearBuyTicket;
    public TextView mBuyTicketSeat;
    public TextView mBuyTicketUnseat;
    public SaleRemindCountDownView mCountDownView;
    public SaleRemindView mSellRemind;
    public Drama mDrama;
    public ICallBack mICallBack;
    public long mLeftTime = 0L;
    public String mSaleTime = "";
    public String mCountDownTime = "";
    public long mCountDownTimeGap = 0L;
    public String mLastSaleRemindMobile = "";
    public Activity mActivity;

    public DramaDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private String getCityCode() {
        if (BridgeFactory.getLocationBridge().getSelectedCityId() > 0) {
            return String.valueOf(BridgeFactory.getLocationBridge().getSelectedCityId());
        } else if (BridgeFactory.getLocationBridge().getLocatedCityId() > 0) {
            return String.valueOf(BridgeFactory.getLocationBridge().getLocatedCityId());
        } else {
            return "";
        }
    }

    private boolean hasRegister() {
        return mDrama != null && mDrama.getSaleRemindVO() != null
                && mDrama.getSaleRemindVO().getRegister();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_drama_detail_button, this);
        mLinearBuyTicket = findViewById(R.id.ll_buyticket);
        mSellRemind = findViewById(R.id.drama_detail_sell_remind);
        mBuyTicket = findViewById(R.id.show_detail_buyticket);
        mRlBuyTicket = findViewById(R.id.rl_buyticket_type);
        mBuyTicketSeat = findViewById(R.id.show_detail_buyticket_seat);
        mBuyTicketUnseat = findViewById(R.id.show_detail_buyticket_unseat);
        mLLPreSale = findViewById(R.id.ll_pre_sale);
        mPreSaleTime = findViewById(R.id.tv_pre_sale_time);
        mCountDownView = findViewById(R.id.countdownview);

        mLLPreSale.setOnClickListener(this);
        mSellRemind.setOnClickListener(this);
        mBuyTicket.setOnClickListener(this);
        mBuyTicketSeat.setOnClickListener(this);
        mBuyTicketUnseat.setOnClickListener(this);
    }

    private void initCountDownParam(Drama show) {
        mSaleTime = show.getSaleRemindVO().getOnSaleTime();
        if (StringUtils.isEmpty(mSaleTime)) {
            return;
        }

        mLeftTime = Long.valueOf(mSaleTime) - show.curTime;

        mCountDownTime = show.getSaleRemindVO().getCountdownTime();
        long cTime = StringUtils.isEmpty(mCountDownTime) ? show.curTime : Long.valueOf(mCountDownTime);
        mCountDownTimeGap = Long.valueOf(mSaleTime) - cTime;
    }

    private void normal(Drama show) {
        if (StringUtils.isNotEmpty(show.sellstate)) {
            mBuyTicket.setVisibility(VISIBLE);
            mRlBuyTicket.setVisibility(GONE);
            if ("0".equals(show.sellstate) || "1".equals(show.sellstate) ||
                    "4".equals(show.sellstate) || "5".equals(show.sellstate) || "11".equals(show.sellstate)) {
                mBuyTicket.setEnabled(false);
                if ("1".equals(show.sellstate)) {
                    mBuyTicket.setText("");
                    mBuyTicket.setEnabled(true);
                    mBuyTicket.setOnClickListener(view -> {
                        Map<String, String> map = new HashMap<>();
                        map.put("city_id", getCityCode());
                        StatisticReporter.logEventWithParams(null, "", "", map);
                        MessageUtils.showSnackbar(mActivity, "还未开售，请耐心等待哦");
                    });
                } else if ("11".equals(show.sellstate)) {
                    mBuyTicket.setText("");
                    mBuyTicket.setEnabled(true);
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开抢，请耐心等待哦");
                    });
                } else if ("4".equals(show.sellstate)) {
                    mBuyTicket.setBackgroundResource(R.drawable.btn_drama_buyticket_red);
                    boolean stockOut = mDrama.isStockOut();

                    mBuyTicket.setEnabled(stockOut);
                    if (stockOut) {
                        mBuyTicket.setOnClickListener(this);
                    }
                    mBuyTicket.setText(stockOut ? "" : "");
                    if (show.isSelectedUnseat()) {
                        mBuyTicket.setEnabled(true);
                        mBuyTicket.setOnClickListener(this);
                    }
                } else if ("5".equals(show.sellstate)) {
                    mBuyTicket.setText("");
                } else if ("0".equals(show.sellstate)) {
                    mBuyTicket.setText("");
                }
            } else {
                mBuyTicket.setEnabled(true);
                mBuyTicket.setOnClickListener(this);
                if (mDrama.isSelectedSeat()) {
                    mBuyTicket.setVisibility(VISIBLE);
                    mRlBuyTicket.setVisibility(GONE);
                    mBuyTicket.setText("");
                    mBuyTicket.setBackgroundResource(R.drawable.btn_drama_buyticket_seat);
                } else if (mDrama.isSelectedUnseat()) {
                    mBuyTicket.setVisibility(VISIBLE);
                    mRlBuyTicket.setVisibility(GONE);
                    mBuyTicket.setText(("2".equals(show.sellstate)) ? "" : "");
                    mBuyTicket.setBackgroundResource(R.drawable.btn_drama_buyticket_red);
                } else {
                    //both
                    mBuyTicket.setVisibility(GONE);
                    mRlBuyTicket.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void onCountDownFinish() {
        mLLPreSale.setVisibility(GONE);
        mSellRemind.setVisibility(GONE);
        if (null != mBuyTicket) {
            mBuyTicket.setEnabled(true);
            mBuyTicket.setOnClickListener(this);
        }
        if (mDrama != null && "1".equals(mDrama.vote_type)) {
            if (null != mBuyTicket) {
                mBuyTicket.setVisibility(VISIBLE);
            }
            mRlBuyTicket.setVisibility(GONE);
            if (null != mBuyTicket) {
                mBuyTicket.setText("");
                mBuyTicket.setBackgroundResource(R.drawable.btn_drama_buyticket_seat);
            }
        } else if (mDrama != null && mDrama.isSelectedUnseat()) {
            if (null != mBuyTicket) {
                mBuyTicket.setVisibility(VISIBLE);
            }
            mRlBuyTicket.setVisibility(GONE);
            if (null != mBuyTicket) {
                String text = "";
                if (mDrama != null && mDrama.getSaleRemindVO() != null && StringUtils.isNotEmpty(mDrama.getSaleRemindVO().getOnSaleStatus())) {
                    String status = "2";
                    if ("2".equals(mDrama.getSaleRemindVO().getOnSaleStatus())) {
                        text = "";
                        status = "2";
                    } else {
                        text = "";
                        status = "3";
                    }
                    if (mICallBack != null) {
                        mICallBack.onDownFinish(status);
                    }
                }
                mBuyTicket.setText(text);
                mBuyTicket.setBackgroundResource(R.drawable.btn_drama_buyticket_red);
            }
        } else {
            if (mBuyTicket != null) {
                mBuyTicket.setVisibility(GONE);
            }
            mRlBuyTicket.setVisibility(VISIBLE);
        }
    }

    private void onCountDownTick(long time) {
        if (time <= mCountDownTimeGap) {
            refresh2CountDown();
        }
    }

    private void refresh2CountDown() {
        if (mDrama.getSaleRemindVO().getNeedRemind() == 1) {
            mSellRemind.setVisibility(VISIBLE);
            if (hasRegister())
                mSellRemind.set();
        } else {
            mSellRemind.setVisibility(GONE);
        }
        mLLPreSale.setVisibility(VISIBLE);
        if (mDrama.performanceLabelVO.saleLabel == 11) {
            mPreSaleTime.setText(DateUtils.formatTimestampString(mDrama.getSaleRemindVO().getOnSaleTime()) + "");
        } else {
            mPreSaleTime.setText(DateUtils.formatTimestampString(mDrama.getSaleRemindVO().getOnSaleTime()) + "");
        }
        mBuyTicket.setVisibility(GONE);
    }

    private void refreshView(Drama drama) {
        switch (DramaDetailBottomHelper.viewStatus(drama)) {
            case 1:
                mBuyTicket.setVisibility(VISIBLE);
                mRlBuyTicket.setVisibility(GONE);
                if ("1".equals(drama.sellstate)) {
                    mBuyTicket.setText("");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开售，请耐心等待哦!");
                    });
                } else {
                    mBuyTicket.setText("");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开抢，请耐心等待哦!");
                    });
                }
                break;
            case 2:
                mSellRemind.setVisibility(VISIBLE);
                if (hasRegister()) {
                    mSellRemind.set();
                }

                mBuyTicket.setVisibility(VISIBLE);
                if ("1".equals(drama.sellstate)) {
                    mBuyTicket.setText("");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开售，请耐心等待哦!");
                    });
                } else {
                    mBuyTicket.setText("");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开抢，请耐心等待哦!");
                    });
                }
                break;
            case 3:
                mBuyTicket.setVisibility(VISIBLE);
                if (mDrama.performanceLabelVO.saleLabel == 1) {
                    mBuyTicket.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开售，请耐心等待哦!");
                    });
                } else {
                    mBuyTicket.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开抢，请耐心等待哦!");
                    });
                }
                break;
            case 4:
                mSellRemind.setVisibility(VISIBLE);
                if (hasRegister()) {
                    mSellRemind.set();
                }

                mBuyTicket.setVisibility(VISIBLE);
                if (mDrama.performanceLabelVO.saleLabel == 1) {
                    mBuyTicket.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开售，请耐心等待哦!");
                    });
                } else {
                    mBuyTicket.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                    mBuyTicket.setOnClickListener(view -> {
                        MessageUtils.showSnackbar(mActivity, "还未开抢，请耐心等待哦!");
                    });
                }
                break;
            case 5:
                mLLPreSale.setVisibility(VISIBLE);
                if (mDrama.performanceLabelVO.saleLabel == 11) {
                    mPreSaleTime.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                } else {
                    mPreSaleTime.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                }
                mBuyTicket.setVisibility(GONE);

                initCountDownParam(drama);
                startTimer();
                break;
            case 6:
                mSellRemind.setVisibility(VISIBLE);
                if (hasRegister()) {
                    mSellRemind.set();
                }
                mLLPreSale.setVisibility(VISIBLE);
                if (mDrama.performanceLabelVO.saleLabel == 11) {
                    mPreSaleTime.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                } else {
                    mPreSaleTime.setText(DateUtils.formatTimestampString(drama.getSaleRemindVO().getOnSaleTime()) + "");
                }
                mBuyTicket.setVisibility(GONE);

                initCountDownParam(drama);
                startTimer();
                break;
            default:
                normal(drama);
                break;
        }
    }


    private void showSaleRemindDialog() {
        SaleRemindDialog remindDialog = new SaleRemindDialog(getContext());
        remindDialog.init(mDrama.dramaname, mLastSaleRemindMobile, mobile -> {
            Map map = new HashMap<>();
            map.put("city_id", getCityCode());
            map.put("phone", "" + mobile);
            StatisticReporter.logEventWithParams(null, "", "", map);
            if (mICallBack != null) {
                mICallBack.onSaleRemind(mobile);
                mLastSaleRemindMobile = mobile;
            }
            if (!mSellRemind.hasSet())
                mSellRemind.set();
        });
        remindDialog.show();
    }

    public void initView(Activity activity, Drama drama, ICallBack dramaDetailBottomCallback) {
        mActivity = activity;
        mDrama = drama;
        mICallBack = dramaDetailBottomCallback;
        refreshView(drama);
    }

    public void startTimer(){
        mCountDownView.setLeftTime(mLeftTime);
        mCountDownView.setSaleLabel(mDrama.performanceLabelVO.saleLabel);
        mCountDownView.setOnCountDownFinishListener(this);
        mCountDownView.start();
    }

    public void cancel(){
        if (mCountDownView != null) {
            mCountDownView.stop();
        }
    }

    public void clear() {
        cancel();
        if (null != mLLPreSale) {
            mLLPreSale.setVisibility(GONE);
        }
        if (null != mBuyTicket) {
            mBuyTicket.setText("");
            mBuyTicket.setVisibility(GONE);
            mBuyTicket.setOnClickListener(null);
        }
        if (null != mRlBuyTicket) {
            mRlBuyTicket.setVisibility(GONE);
        }
        if (null != mSellRemind) {
            mSellRemind.setVisibility(GONE);
        }
        hide();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.drama_detail_sell_remind) {
            Map map = new HashMap<>();
            map.put("city_id", getCityCode());
            StatisticReporter.logEventWithParams(null, "", "", map);
            showSaleRemindDialog();
        } else if (v.getId() == R.id.show_detail_buyticket) {
            Map map = new HashMap<>();
            map.put("city_id", getCityCode());
            StatisticReporter.logEventWithParams(null, "", "", map);
            if (mDrama == null) {
                return;
            }
            mBuyTicket.setEnabled(true);
            if (mICallBack != null) {
                mICallBack.onBuy();
            }
        } else if (v.getId() == R.id.show_detail_buyticket_seat) {
            Map map = new HashMap<>();
            map.put("city_id", getCityCode());
            StatisticReporter.logEventWithParams(null, "", "", map);
            // 2: 选座
            if (mICallBack != null) {
                mICallBack.onBuyType(2);
            }
        } else if (v.getId() == R.id.show_detail_buyticket_unseat) {
            // 1:不对号入座
            if (mICallBack != null) {
                mICallBack.onBuyType(1);
            }
        } else if (v.getId() == R.id.ll_pre_sale) {
            if (mDrama != null) {
                if (mDrama.performanceLabelVO.saleLabel == 11) {
                    MessageUtils.showSnackbar(mActivity, "还未开抢，请耐心等待哦");
                } else {
                    MessageUtils.showSnackbar(mActivity, "还未开售，请耐心等待哦");
                }
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onCountDownTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        onCountDownFinish();
    }

    public void show() {
        mLinearBuyTicket.setVisibility(VISIBLE);
    }

    public void hide() {
        mLinearBuyTicket.setVisibility(GONE);
    }

    public interface ICallBack {
        void onBuy();
        void onBuyType(int type);
        void onDownFinish(String status);
        void onSaleRemind(String mobile);
    }

}
