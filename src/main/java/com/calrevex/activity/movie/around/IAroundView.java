package com.calrevex.activity.movie.around;

import com.zalnovan.pay.model.goods.Goods;

import java.util.List;

/**
 * Callbacks AroundPresenter drives while loading the goods list.
 */
public interface IAroundView {
    void showLoading();
    void hideLoading();
    void showError();
    void noData();
    void showAround();
    void notifyRefresh(List<Goods> goodsList);
}
