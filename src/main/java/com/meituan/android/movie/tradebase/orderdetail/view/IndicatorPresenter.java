package com.meituan.android.movie.tradebase.orderdetail.view;

import android.view.View;

import com.meituan.android.movie.tradebase.orderdetail.bean.MovieExhibitionsBean;

import java.util.List;

/**
 * Thin relay between an indicator view and its listener. It keeps no selection state, and every
 * notify call goes straight to the listener together with the stored view.
 */
public class IndicatorPresenter {
    /**
     * 指示器状态监听
     */
    public IndicatorStateListener listener;

    /**
     * 指示器视图代理
     */
    public View view;

    /**
     * 实例化一个指示器代理器; 必须提交一个指示器视图并设置关联的状态监听回调对象
     *
     * @param view     指示器
     * @param listener 状态变化监听
     */
    public IndicatorPresenter(View view, IndicatorStateListener listener) {
        this.listener = listener;
        this.view = view;

        // Checked after assignment: a null listener throws, so the notify methods never see one.
        // The view is not checked and is passed on exactly as given.
        if (this.listener == null) {
            throw new IllegalArgumentException("Indicator:  indicator state changed callback must not NULL!");
        }
    }

    /**
     * 指示器当前选中项发生变化时,通知列表
     *
     * @param position                              选中项下标
     * @param contentListBean 选中项数据
     */
    public void notifyItemChanged(int position, MovieExhibitionsBean.DataBean.ContentListBean contentListBean) {
        // Position and item are forwarded unvalidated, so range checks belong to the listener.
        listener.onItemStateChanged(view, position, contentListBean);
    }

    /**
     * 作品列表项数据发生变化时,通知指示器
     *
     * @param contentListBeans 所有作品关联数据
     */
    public void notifyListChanged(List<MovieExhibitionsBean.DataBean.ContentListBean> contentListBeans) {
        listener.onListStateChanged(view, contentListBeans);
    }

    public View getView() {
        return view;
    }

    public interface IndicatorStateListener {
        /**
         * 指示器当前选中项发生变化时回调
         *
         * @param indicatorView                    当前指示器视图
         * @param position                         选中项下标
         * @param contentListBean 选中项数据
         */
        void onItemStateChanged(View indicatorView, int position, MovieExhibitionsBean.DataBean.ContentListBean contentListBean);

        /**
         * 指示器视频列表项数据发生变化时回调
         *
         * @param indicatorView                    当前指示器视图
         * @param contentListBeans 最新的作品关联数据
         */
        void onListStateChanged(View indicatorView, List<MovieExhibitionsBean.DataBean.ContentListBean> contentListBeans);
    }
}
