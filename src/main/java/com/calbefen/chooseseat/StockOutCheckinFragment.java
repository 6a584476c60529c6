package com.calbefen.chooseseat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.calbefen.R;
import com.calbefen.chooseunseat.YPUnSeatFragment;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.YPShowsItem;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Bottom sheet dialog that hosts a YPUnSeatFragment to fill the screen.
 */
public class StockOutCheckinFragment extends DialogFragment {
    /**
     * These come only from newInstance, not from the arguments bundle. An instance the system
     * recreates has them null.
     */
    public Drama mDrama;
    public List<YPShowsItem> mList;
    public int mSelectPosition;
    public String mTitle;
    public View mRootView;

    public CompositeSubscription mSubscription = new CompositeSubscription();

    private void setDrama(Drama drama, List<YPShowsItem> list, int position) {
        setDrama(drama, list, position, null);
    }

    private void setDrama(Drama drama, List<YPShowsItem> list, int position,
                          String title) {
        mDrama = drama;
        mList = list;
        mSelectPosition = position;
        mTitle = title;
    }

    public static StockOutCheckinFragment newInstance(Drama drama,
                                                      List<YPShowsItem> list, int position) {
        StockOutCheckinFragment fragment = new StockOutCheckinFragment();
        fragment.setDrama(drama, list, position);
        return fragment;
    }

    public static StockOutCheckinFragment newInstance(Drama drama,
                                                      List<YPShowsItem> list, int position, String title) {
        StockOutCheckinFragment fragment = new StockOutCheckinFragment();
        fragment.setDrama(drama, list, position, title);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StockDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is created again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.yp_stockout_checkin_fragment, null);
        }
        // Assumes the fragment is showing as a dialog. Otherwise getDialog returns null.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.appear_form_bottom);
        // 去掉defwindow背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A new child fragment is created only when none is present, built from the fields above.
        YPUnSeatFragment fragment = (YPUnSeatFragment) getChildFragmentManager()
                .findFragmentById(R.id.replace_framelayout);
        boolean childPresent = fragment != null;
        if (!childPresent) {
            fragment = YPUnSeatFragment.newInstance(mDrama,
                    mList, mTitle, mSelectPosition);
        }
        fragment.setICloseUnSeatFragment(new YPUnSeatFragment.ICloseUnSeatFragment() {
            @Override
            public void onClick() {
                // Dismiss only while visible, so a late callback after hiding does nothing.
                if (isVisible()) {
                    dismiss();
                }
            }
        });

        if (!childPresent) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.replace_framelayout, fragment);
            transaction.show(fragment);
            transaction.commit();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every subscription added for this fragment.
        mSubscription.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart, once the dialog exists, so the window fills the screen in both
            // directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
