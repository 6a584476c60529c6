package com.calrevex.activity.usercenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrevex.R;
import com.calrevex.adapter.VenueAttentionAdapter;
import com.calrevex.model.drama.MYVenue;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.UriRouter;
import com.calbefen.stateasync.model.TheatreState;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 场馆词条Fragment
 */
public class VenueAttentionFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader, VenueAttentionAdapter.VenueSelectListener {

    public static final String TAG = VenueAttentionFragment.class.getSimpleName();

    public View mRootView;
    public int mPageIndex = 1;
    /**
     * Declares its own subscription set, hiding the one inherited from CollectionFragment;
     * requests added here are cleared only through this field.
     */
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public Context mContext;
    public List<String> mVenueIdList;
    public VenueAttentionAdapter mAdapter;
    public TextView mSeletedNum;
    public TextView mDeleteBtn;
    public List<MYVenue> mMyFavors;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on attach with the given activity and unregistered in onDestroy. It is
        // skipped if the activity is null.
        registerBroadcast(activity);
    }

    /**
     * The shop id is turned into text and the shop name is passed along to the theatre page.
     */
    public VenueAttentionAdapter.VenueItemClickListener onItemClickListener = (MYVenue venue) ->
            UriRouter.openTheatre(getActivity(), venue.getShopId() + "", venue.getShopName());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root's layout_* attributes take
        // effect.
        mRootView = inflater.inflate(R.layout.auto_paged_root, container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscription.clear();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mContext = getActivity();
        mRecyclerView = (AutoPagedRecyclerView) mRootView.findViewById(R.id.auto_paged_recycler_view);
        mAdapter = new VenueAttentionAdapter(getActivity(), null, onItemClickListener);
        //设置点击和长按的状态更改
        mAdapter.setSelectListener(this);
        mRecyclerView.setAdapterAndLoader(mAdapter, VenueAttentionFragment.this);

        mDeletelayout = mRootView.findViewById(R.id.delete_favor_layout);
        mSeletedNum = (TextView) mRootView.findViewById(R.id.selected_drama_num);
        mDeleteBtn = (TextView) mRootView.findViewById(R.id.delete_favor_icon);
        mDeleteBtn.setOnClickListener(view -> {
            // Nothing is deleted while the selection is empty. The venue list goes in the third
            // slot and the drama slot is null.
            if (mVenueIdList != null && !mVenueIdList.isEmpty())
                deleteFavor(mVenueIdList, null, mMyFavors);
        });
    }

    /**
     * 重载
     */
    @Override
    public void reload() {
        super.reload();
        idList.clear();
        // Server pages start at 1; a reload requests the first page again.
        mPageIndex = 1;
        loadAttention();
    }

    /**
     * 清除选择
     */
    @Override
    public void clearSelectedFavor() {
        super.clearSelectedFavor();
        // Precondition: selectVenue has run, because both lists are only assigned there.
        mVenueIdList.clear();
        mMyFavors.clear();
        if (loadCompleteListener != null) {
            loadCompleteListener.getVenueFavorSize(mRecyclerView.getAdapter().getContentCount());
        }
        // In long-click mode the count and delete button are not refreshed.
        if (!mIsLongClick) {
            updatefavordeleteLayout(mVenueIdList, mSeletedNum, mDeleteBtn);
        }
    }

    /**
     * 获取关注列表
     */
    private void loadAttention() {
        // Type 2, page mPageIndex, 10 items per page.
        mSubscription.add(DramaApiProvider.getInstance().getShowApi().rxCreateGetMYVenueFavors(2, mPageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Advances on every answer, even failed or empty ones. The error branch does
                    // not advance, so a retry repeats the page.
                    mPageIndex++;
                    if (result != null) {
                        // A successful but empty page ends the list the same way a null result
                        // does.
                        if (result.success() && result.getData().size() > 0) {
                            mRecyclerView.fillData(result.getData(), false);
                            setupMaps(getIds(result.getData()));
                        } else {
                            mRecyclerView.fillData(null, false);
                        }
                    } else {
                        mRecyclerView.fillData(null, false);
                    }
                    // The delete bar depends on all venue rows loaded so far.
                    if (mRecyclerView.getAdapter().getContentCount() != 0) {
                        mDeletelayout.setVisibility(View.VISIBLE);
                    } else {
                        mDeletelayout.setVisibility(View.GONE);
                    }
                    if (loadCompleteListener != null) {
                        loadCompleteListener.getVenueFavorSize(mRecyclerView.getAdapter().getContentCount());
                    }
                }, throwable -> {
                    mRecyclerView.fillData(null, false);
                }));
    }

    @Override
    public void loadData(int page, AutoPagedRecyclerView recyler) {
        // The page argument is ignored; mPageIndex drives paging.
        loadAttention();
    }

    @Override
    public void selectVenue(List<String> idList, List<MYVenue> myVenueFavors, boolean isLongClick) {
        this.mVenueIdList = idList;
        this.mMyFavors = myVenueFavors;
        this.mIsLongClick = isLongClick;
        if (!mIsLongClick) {
            updatefavordeleteLayout(mVenueIdList, mSeletedNum, mDeleteBtn);
        } else {
            deleteFavor(idList, null, myVenueFavors);
        }
    }

    //获取场馆ID
    private List<String> getIds(List<MYVenue> venueList) {
        List<String> idList = new ArrayList<>();
        for (MYVenue venue : venueList) {
            // Null entries are skipped, so the result can be shorter than the input.
            if (venue == null)
                continue;
            String id = venue.getShopId() + "";
            // Only an empty id is dropped. A null shop id becomes the text "null" and passes this
            // check.
            if (TextUtils.isEmpty(id))
                continue;
            idList.add(id);
        }
        return idList;
    }

    /**
     * Keeps the list in step when a theatre is favored or unfavored on its detail page.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("action_theatre_detail_like_click")) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The TheatreState is read from the extras under a key equal to the action
                        // string.
                        TheatreState theatreState = (TheatreState) bundle.getSerializable("action_theatre_detail_like_click");
                        if (theatreState != null) {
                            theatreState(theatreState);
                        }
                    }
                }
            }
        }
    };

    private void theatreState(TheatreState theatreState) {
        if (theatreState != null) {
            dealState(theatreState.id, theatreState.favored);
        }
    }

    private void registerBroadcast(Activity activity) {
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_theatre_detail_like_click");
            // Not exported, so only broadcasts sent from inside this app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(mReceiver, intentFilter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
    }
}
