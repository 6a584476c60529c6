package com.meituan.android.movie.tradebase.show.view;

import android.view.View;

import com.meituan.android.movie.tradebase.viewmodel.SelectionModel;

import rx.Observable;

/**
 * Controls a flow-layout picker: selection events, a toggle switch, and the switch's visibility
 * and translation.
 */
public interface FlowLayoutContract<T> {
    Observable<SelectionModel<T>> observeSelection();

    View getSwitchView();

    Observable<Boolean> observeSwitchClicks();

    void setData(SelectionModel<T> data);

    void setSelectedPosition(int position);

    void setVisible(boolean visible);

    void setTranslation(float translation);

    boolean isVisible();

    boolean isSwitchSelected();

}
