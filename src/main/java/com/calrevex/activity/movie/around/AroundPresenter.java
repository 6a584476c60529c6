package com.calrevex.activity.movie.around;

import android.content.Context;

import com.zalnovan.pay.model.goods.Goods;
import com.calrevex.model.GoodsFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HttpRequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.ApiListener;
import unnamed.ApiError;

/**
 * Loads goods for a movie into the attached IAroundView. Call initialize before requestAround,
 * because the list is created there.
 */
public class AroundPresenter {

    private List<Goods> goodsList;
    private Context context;
    private IAroundView aroundView;

    public void initialize(Context context) {
        this.context = context;
        goodsList = new ArrayList<Goods>();
    }

    public void attach(IAroundView interpretationView) {
        this.aroundView = interpretationView;
    }

    public void detach() {
        this.aroundView = null;
    }

    public boolean isViewDetach() {
        return aroundView == null ? true : false;
    }

    /**
     * Needs an attached view. After detach, showLoading throws NullPointerException.
     */
    public void requestAround(String movieId) {
        aroundView.showLoading();
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("relatedId", movieId);
        mParams.put("method", "com.calrevex.mall.productList");
        ApiRequest<GoodsFeed> aebVolley = new ApiRequest<>(GoodsFeed.class, mParams, new ApiListener.Callback<GoodsFeed>() {
            @Override
            public void onResponse(GoodsFeed goodsFeed) {
                // This local shadows the field. The field list is cleared and refilled, so the
                // view gets the same instance each time. A null or empty result keeps the previous
                // goods.
                List<Goods> goodsList = goodsFeed.data;
                if (goodsList != null && goodsList.size() > 0) {
                    aroundView.hideLoading();
                    AroundPresenter.this.goodsList.clear();
                    AroundPresenter.this.goodsList.addAll(goodsList);
                    aroundView.notifyRefresh(AroundPresenter.this.goodsList);
                } else {
                    aroundView.noData();
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                aroundView.showError();
            }

            @Override
            public void onStart() {

            }
        });
        aebVolley.setTag(context);
        HttpRequestManager.getInstance(context).addRequest("", aebVolley, true);
    }
}
