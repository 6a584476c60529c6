package com.calrevex.activity.usercenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrevex.R;
import com.calrevex.adapter.FavorDramaAdapter;
import com.calrevex.util.StringUtils;
import com.calrevex.model.MYFavor;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.UriRouter;
import com.calbefen.stateasync.model.DramaState;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 戏剧关注列表
 */
public class DramaAttentionFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader, FavorDramaAdapter.ItemClickListener, FavorDramaAdapter.SelectListener {

    /**
     * Broadcast from the drama detail page when its like button is tapped; the extra uses the
     * action name as its key.
     */
    public static final String TAG = DramaAttentionFragment.class.getSimpleName();

    public FavorDramaAdapter mAdapter;
    public View mRootView;
    public int mPageIndex = 1;
    public List<String> mDramaIdList;
    public List<MYFavor> mMyFavors;
    public TextView mSeletedNum;
    public TextView mDeleteBtn;


    /**
     * Keeps this list in step when a drama is favored or unfavored on its detail page.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("action_drama_detail_like_click")) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The DramaState is read from the extras under a key equal to the action
                        // string.
                        DramaState dramaState = (DramaState) bundle.getSerializable("action_drama_detail_like_click");
                        if (dramaState != null) {
                            dramaState(dramaState);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so it receives broadcasts for the
        // fragment's whole lifetime, including while its view is gone. Not exported, so only
        // broadcasts from this app arrive.
        registerBroadcast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are not
        // applied.
        mRootView = inflater.inflate(R.layout.auto_paged_root, null);
        initView();
        return mRootView;
    }

    private void dramaState(DramaState dramaState) {
        if (dramaState != null) {
            dealState(dramaState.id, dramaState.favored);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending page requests stops their callbacks from touching views after destroy.
        mSubscription.clear();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Turns each performanceId into text, e.g. 123 becomes "123". Order follows the input; an
     * empty list gives an empty list.
     */
    private List<String> getIds(List<MYFavor> favorList) {
        List<String> idList = new ArrayList<>();
        for (MYFavor favor : favorList) {
            String id = favor.performanceId + "";
            idList.add(id);
        }
        return idList;
    }

    private void initView() {
        mRecyclerView = (AutoPagedRecyclerView) mRootView.findViewById(R.id.auto_paged_recycler_view);
        // The adapter starts with no rows; rows arrive only through fillData.
        mAdapter = new FavorDramaAdapter(getActivity(), null);
        mRecyclerView.setAdapterAndLoader(mAdapter, DramaAttentionFragment.this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setSelectListener(this);
        mDeletelayout = mRootView.findViewById(R.id.delete_favor_layout);
        mSeletedNum = (TextView) mRootView.findViewById(R.id.selected_drama_num);
        mDeleteBtn = (TextView) mRootView.findViewById(R.id.delete_favor_icon);
        mDeleteBtn.setOnClickListener(view -> {
            // Nothing is deleted while the selection is empty. The drama lists go in the first two
            // slots and the venue slot is null.
            if (mDramaIdList != null && !mDramaIdList.isEmpty()) {
                deleteFavor(mDramaIdList, mMyFavors, null);
            }
        });
    }

    @Override
    public void reload() {
        super.reload();
        idList.clear();
        // The server's pages start at 1, so a reload asks for the first page again.
        mPageIndex = 1;
        loadAttention();
    }

    @Override
    public void clearSelectedFavor() {
        super.clearSelectedFavor();
        // Precondition: selectdrama has run, because both lists are only assigned there.
        mDramaIdList.clear();
        mMyFavors.clear();
        if (loadCompleteListener != null) {
            loadCompleteListener.getDramaFavorSize(mRecyclerView.getAdapter().getContentCount());
        }
        // In long-click mode the count and delete button are not refreshed.
        if (!mIsLongClick) {
            updatefavordeleteLayout(mDramaIdList, mSeletedNum, mDeleteBtn);
        }
    }

    private void loadAttention() {
        // Type 1, page mPageIndex, 10 items per page.
        mSubscription.add(DramaApiProvider.getInstance().getShowApi()
                .rxCreateGetMYFavors(1, mPageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Advances on every answer, including failed or empty ones. The error branch
                    // does not advance, so a retry asks for the same page.
                    mPageIndex++;
                    if (result != null) {
                        // A successful but empty page is handled like no result: fillData(null)
                        // ends the list.
                        if (result.success() && result.getData().size() > 0) {
                            mRecyclerView.fillData(result.getData(), false);
                            setupMaps(getIds(result.getData()));
                        } else {
                            mRecyclerView.fillData(null, false);
                        }
                    } else {
                        mRecyclerView.fillData(null, false);
                    }
                    // The delete bar depends on all rows loaded so far, not on this page alone.
                    if (mRecyclerView.getAdapter().getContentCount() != 0) {
                        mDeletelayout.setVisibility(View.VISIBLE);
                    } else {
                        mDeletelayout.setVisibility(View.GONE);
                    }
                    if (loadCompleteListener != null) {
                        loadCompleteListener.getDramaFavorSize(mRecyclerView.getAdapter().getContentCount());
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
    public void onItemClick(MYFavor favor) {
        // The id is turned into text and checked before any route is opened.
        if (favor != null && StringUtils.isValidId(favor.performanceId + "")) {
            UriRouter.openHornLink(getContext(), String.valueOf(favor.performanceId));
        }
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_drama_detail_like_click");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void selectdrama(List<String> dramaIdList, List<MYFavor> myFavors, boolean isLongClick) {
        this.mDramaIdList = dramaIdList;
        this.mMyFavors = myFavors;
        mIsLongClick = isLongClick;
        if (!mIsLongClick) {
            updatefavordeleteLayout(dramaIdList, mSeletedNum, mDeleteBtn);
        } else {
            deleteFavor(dramaIdList, myFavors, null);
        }
    }
}
