package com.calbefen.chooseunseat;

import android.text.TextUtils;
import android.view.View;

import com.calbefen.model.show.Drama;
import com.calbefen.model.show.YPShowsItem;

import java.util.List;

/**
 * Shows the list of shows for a drama, either from the list it was given or loaded by drama id.
 */
public class YPUnSeatFragment extends MYUnSeatCommonFragment implements View.OnClickListener {
    public ICloseUnSeatFragment mListener;


    @Override
    public void initDatas() {
        // A given list is shown at once. The sales channel is fetched only if it is not loaded
        // yet. With no list and no drama, nothing loads.
        if (mList != null && mList.size() > 0) {
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            }
            setData(mList);
            if (salesPlanChannel == null && mDrama != null)
                getSalesPlanChannel(mDrama.dramaid);
        } else if (mDrama != null) {
            loadData(mDrama.dramaid);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // The close tap goes to the host and is dropped when no listener is set.
        mIvClose.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClick();
        });
    }

    public void setICloseUnSeatFragment(ICloseUnSeatFragment listener) {
        mListener = listener;
    }

    public void updateDate(int position) {
        // Rebuilds the same list with the new selection. If the list is null, only the position
        // changes.
        mSelectPosition = position;
        if (mList != null) {
            setData(mList);
        }
    }

    public interface ICloseUnSeatFragment {
        void onClick();
    }

    public static YPUnSeatFragment newInstance(Drama drama, List<YPShowsItem> list) {
        YPUnSeatFragment fragment = new YPUnSeatFragment();
        fragment.setDrama(drama, list);
        return fragment;
    }

    private void setDrama(Drama drama, List<YPShowsItem> list) {
        mDrama = drama;
        mList = list;
    }

    public static YPUnSeatFragment newInstance(Drama drama, List<YPShowsItem> list, boolean isMemberTicket) {
        YPUnSeatFragment fragment = new YPUnSeatFragment();
        // isMemberTicket is stored as the transition flag.
        fragment.setDrama(drama, list, isMemberTicket);
        return fragment;
    }

    private void setDrama(Drama drama, List<YPShowsItem> list, boolean transition) {
        mDrama = drama;
        mList = list;
        mTransition = transition;
    }

    public static YPUnSeatFragment newInstance(Drama drama, List<YPShowsItem> list, boolean isMemberTicket, String title) {
        YPUnSeatFragment fragment = new YPUnSeatFragment();
        fragment.setDrama(drama, list, isMemberTicket, title);
        return fragment;
    }

    private void setDrama(Drama drama, List<YPShowsItem> list, boolean transition, String title) {
        mDrama = drama;
        mList = list;
        mTitle = title;
        mTransition = transition;
    }

    private void setDrama(Drama drama, List<YPShowsItem> list, String title, int selectPosition) {
        mDrama = drama;
        mList = list;
        mTitle = title;
        mSelectPosition = selectPosition;
    }

    /**
     * This is the only factory that sets the selected position.
     */
    public static YPUnSeatFragment newInstance(Drama drama, List<YPShowsItem> list, String title, int selectPosition) {
        YPUnSeatFragment fragment = new YPUnSeatFragment();
        fragment.setDrama(drama, list, title, selectPosition);
        return fragment;
    }

}
