package com.calrevex.activity.movie;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.GoodsFeed;
import com.calrevex.views.CustomScrollView;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.DialogGoodsAdapter;
import unnamed.HttpRequestManager;
import unnamed.StringUtils;

/**
 * Dialog anchored to the bottom of the screen that lists goods. It reports one chosen position and
 * count through onConfirmListener.
 */
public class SelectGoodsDialog extends Dialog {

    private Context mContext;
    private onConfirmListener mListener;
    private DialogGoodsAdapter goodsAdapter;
    private CustomScrollView goodsScrollView;
    private LinearLayout goodsListView;
    private GoodsFeed mGoodsFeed;
    private Button mConfim;

    private HashMap<String, String> postdata = new HashMap<>();

    public interface onConfirmListener {

        /**
         * position is the index in the goods list. num is the chosen count, or -1 when nothing was
         * chosen.
         */
        void onConfirm(int position, int num);
    }

    /**
     * Shows the given feed and restores an earlier selection. A missing or empty list closes the
     * dialog.
     */
    public SelectGoodsDialog(Context context, int theme, onConfirmListener listener, boolean mIsGoods, int mSelectedIndex, int mSelectedNum, GoodsFeed mGoodsFeed) {
        this(context, theme, listener);
        this.mIsGoods = mIsGoods;
        this.mSelectedIndex = mSelectedIndex;
        this.mSelectedNum = mSelectedNum;
        this.mGoodsFeed = mGoodsFeed;
        if (mGoodsFeed == null || mGoodsFeed.goods == null || mGoodsFeed.goods.size() == 0) {
            dismiss();
        } else {
            setData();
        }
    }

    public SelectGoodsDialog(Context context, int theme, onConfirmListener listener, boolean mIsGoods, int mSelectedIndex, int mSelectedNum, int mGoodsQuantity, String mCinemaId, String mCinemaName, GoodsFeed mGoodsFeed, boolean mIsCinemaGoods) {
        this(context, theme, listener);
        this.mIsGoods = mIsGoods;
        this.mSelectedIndex = mSelectedIndex;
        this.mSelectedNum = mSelectedNum;
        this.mIsCinemaGoods = mIsCinemaGoods;
        this.mCinemaId = mCinemaId;
        this.mCinemaName = mCinemaName;
        if (mIsCinemaGoods) {
            if (StringUtils.isEmpty(mCinemaId)) {
                dismiss();
            }
            loadGoods();
        } else {
            this.mGoodsFeed = mGoodsFeed;
            if (mGoodsFeed == null || mGoodsFeed.goods == null || mGoodsFeed.goods.size() == 0) {
                dismiss();
            } else {
                setData();
            }
        }
    }

    /**
     * Base constructor. It lays the dialog out full width at the bottom of the screen and lets a
     * touch outside close it. The other constructors call this first, so the views exist before
     * setData runs.
     */
    public SelectGoodsDialog(Context context, int theme, onConfirmListener listener) {
        super(context, theme);

        mContext = context;
        mListener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_goods_layout, null);
        setContentView(layout);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
        this.setCanceledOnTouchOutside(true);

        goodsScrollView = (CustomScrollView) layout.findViewById(R.id.goods_list_scroll);
        goodsListView = (LinearLayout) layout.findViewById(R.id.goods_listview);
        mConfim = (Button) layout.findViewById(R.id.confirm_button);
        mConfim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    // With no item above zero this reports index 0 and count -1. When several
                    // items are above zero, the last one in list order wins.
                    int selectGoods = -1;
                    int selectIndex = 0;
                    for (int i = 0; goodsAdapter != null && i < goodsAdapter.getCount(); i++) {
                        int n = goodsAdapter.getNum(i);
                        if (n > 0) {
                            selectIndex = i;
                            selectGoods = n;
                        }
                    }
                    mListener.onConfirm(selectIndex, selectGoods);
                    dismiss();
                }
            }
        });
    }

    boolean mIsGoods;
    private boolean mIsCinemaGoods;

    private String mCinemaId;
    private String mCinemaName;
    /**
     * -1 means there is no earlier selection to restore.
     */
    private int mSelectedIndex = -1;
    private int mSelectedNum = -1;
    private int mSelectedMax;

    private void loadGoods() {
        postdata.clear();
        postdata.put("cinemaid", mCinemaId);
        postdata.put("method", "com.calrevex.mobile.goods.getMealListByCinemaid");
        ApiRequest request = new ApiRequest(51, postdata,
                new ApiListeners.ResponseListener<Feed>() {
                    @Override
                    public void onResponse(Feed response) {
                        onLoadGoods(response);
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                        onLoadGoods(null);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        HttpRequestManager.getInstance(mContext).send("", request, true);
    }

    private void loadDeals() {
        postdata.clear();
        postdata.put("mpid", "4283968");
        postdata.put("method", "com.calrevex.mobile.goods.goodsInfo");
        ApiRequest request = new ApiRequest(51, postdata,
                new ApiListeners.ResponseListener<Feed>() {
                    @Override
                    public void onResponse(Feed response) {
                        onLoadGoods(response);
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                        onLoadGoods(null);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        HttpRequestManager.getInstance(mContext).send("", request, true);
    }

    /**
     * Any failure, error text or empty result closes the dialog instead of showing an error state.
     */
    private void onLoadGoods(Feed feed) {
        mGoodsFeed = (GoodsFeed) feed;
        if (mGoodsFeed == null || StringUtils.isNotEmpty(mGoodsFeed.error)) {
            dismiss();
        } else {
            if (mGoodsFeed.count == 0) {
                dismiss();
            } else {
                setData();
            }
        }
    }

    private void setData() {
        goodsAdapter = new DialogGoodsAdapter(mContext, mGoodsFeed.goods, new DialogGoodsAdapter.OnMoneyUpdateListener() {

            @Override
            public void updateMoney(int m) {
            }

        });
        goodsAdapter.bindTo(goodsListView);

        // Restores a previous selection only when both the index and the count are set.
        if (mSelectedIndex != -1 && mSelectedNum > 0) {
            goodsAdapter.setSelected(mSelectedIndex, mSelectedNum);
        }
    }

    /**
     * A missing scroll view is treated as already scrolled to the bottom.
     */
    public boolean goodsListIsBottom() {
        return goodsScrollView != null ? goodsScrollView.isToBottom() : true;
    }
}
