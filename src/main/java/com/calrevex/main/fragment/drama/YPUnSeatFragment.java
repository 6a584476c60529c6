package com.calrevex.main.fragment.drama;

import android.view.View;

import com.calrevex.model.drama.Drama;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsItem;

import java.util.List;

/**
 * Plain show list for a drama, without a calendar. Its close button is reported through
 * ICloseUnSeatFragment.
 */
public class YPUnSeatFragment extends MYUnSeatCommonFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ICloseUnSeatFragment mListener;

    public YPUnSeatFragment() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5bd0e8760f00a3b0f8cb9f20259a23f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5bd0e8760f00a3b0f8cb9f20259a23f", new Class[0], Void.TYPE);
        }
    }

    /**
     * listItems may be null or empty. In that case the shows are loaded by dramaid when the data
     * is initialised.
     */
    public static YPUnSeatFragment newInstance(Drama drama, List<YPShowsItem> listItems) {
        if (PatchProxy.isSupport(new Object[]{drama, listItems}, null, changeQuickRedirect, true, "a710c553fc11d317da5a37fbd8adbd3e", 4611686018427387904L, new Class[]{Drama.class, List.class}, YPUnSeatFragment.class)) {
            return (YPUnSeatFragment) PatchProxy.accessDispatch(new Object[]{drama, listItems}, null, changeQuickRedirect, true, "a710c553fc11d317da5a37fbd8adbd3e", new Class[]{Drama.class, List.class}, YPUnSeatFragment.class);
        }
        YPUnSeatFragment fragment = new YPUnSeatFragment();
        // The fields are set before the fragment is attached, so initDatas sees them.
        fragment.setDrama(drama, listItems);
        return fragment;
    }

    public static YPUnSeatFragment newInstance(Drama drama, List<YPShowsItem> listItems, boolean transition) {
        if (PatchProxy.isSupport(new Object[]{drama, listItems, new Byte(transition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "63d02ccbcc53d268d67eefed2b23c045", 4611686018427387904L, new Class[]{Drama.class, List.class, boolean.class}, YPUnSeatFragment.class)) {
            return (YPUnSeatFragment) PatchProxy.accessDispatch(new Object[]{drama, listItems, new Byte(transition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "63d02ccbcc53d268d67eefed2b23c045", new Class[]{Drama.class, List.class, boolean.class}, YPUnSeatFragment.class);
        }
        YPUnSeatFragment fragment = new YPUnSeatFragment();
        fragment.setDrama(drama, listItems, transition);
        return fragment;
    }

    private void setDrama(Drama mDrama, List<YPShowsItem> listItems) {
        this.mDrama = mDrama;
        this.mList = listItems;
    }

    private void setDrama(Drama mDrama, List<YPShowsItem> listItems, boolean transition) {
        this.mDrama = mDrama;
        this.mList = listItems;
        this.mTransition = transition;
    }

    @Override
    public void initDatas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73e1d747b9eefbd4b7bafb12d8054aa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73e1d747b9eefbd4b7bafb12d8054aa7", new Class[0], Void.TYPE);
        } else if (mList != null && mList.size() > 0) {
            setData(mList);
            if (salesPlanChannel == null && mDrama != null) {
                getSalesPlanChannel(mDrama.dramaid);
            }
        } else if (mDrama != null) {
            loadData(mDrama.dramaid);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f73321da070fbeca6364d165056f680d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f73321da070fbeca6364d165056f680d", new Class[0], Void.TYPE);
        } else {
            super.initListener();
            // The close click is ignored when no listener has been set.
            mIvClose.setOnClickListener(view -> {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6acd6965475d2afbb6974729564568fa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6acd6965475d2afbb6974729564568fa", new Class[]{View.class}, Void.TYPE);
                } else if (mListener != null) {
                    mListener.onClick();
                }
            });
        }
    }

    /**
     * UnSeat 页面的关闭回调。
     */
    public interface ICloseUnSeatFragment {
        /**
         * Called when the user taps the close button of the show list.
         */
        void onClick();
    }

    /**
     * Replaces any earlier listener. Passing null turns the close callback off.
     */
    public void setICloseUnSeatFragment(ICloseUnSeatFragment listener) {
        this.mListener = listener;
    }
}
