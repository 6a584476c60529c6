package com.calrevex.activity.usercenter.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvovia.base.AppFragmentBase;
import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.model.MYFavor;
import com.calrevex.model.NewFavorBatchRequest;
import com.calrevex.model.drama.MYVenue;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.net.my.model.Result;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for the favourite lists. idList holds item ids in display order, and map maps each id to
 * its position so that removals triggered elsewhere can find the row.
 */
public class CollectionFragment extends AppFragmentBase {
    /** Names this page's requests, so they can be cancelled when the page goes away. */
    public final String TAG = getClass().getSimpleName();

    public interface LoadCompleteListener {
        void getDramaFavorSize(int size);

        void getVenueFavorSize(int size);
    }

    public final int PAGE_SIZE = 10;
    public List<String> idList = new ArrayList<>();
    public boolean isDelete = false;
    public int index = -1;
    public Map<String, Integer> map = null;
    public int page = 1;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public boolean mIsLongClick = false;
    public LoadCompleteListener loadCompleteListener;
    public AutoPagedRecyclerView mRecyclerView;
    public View mDeletelayout;

    public void reload() {
    }

    public void clearSelectedFavor() {

    }

    /**
     * Every id must parse as an integer, or NumberFormatException is thrown before any request is
     * sent. A null favors means venue deletion (type 2), which removes venues from the adapter;
     * otherwise type 1 removes favors.
     */
    public void deleteFavor(List<String> idList, List<MYFavor> favors, List<MYVenue> venues) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            list.add(Integer.valueOf(idList.get(i)));
        }
        NewFavorBatchRequest newFavorBatchRequest = new NewFavorBatchRequest();
        newFavorBatchRequest.setFavorIdList(list);
        newFavorBatchRequest.favorType = favors == null ? 2 : 1;
        mSubscription.add(DramaApiProvider.getInstance().getShowApi()
                .rxCreateCancelFavors(newFavorBatchRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Boolean>>() {
                    @Override
                    public void call(Result<Boolean> result) {
                        if (null != result) {
                            // Rows are removed only when the call succeeds and the data is true.
                            // Otherwise the server message is shown, or "删除失败" when that message
                            // is blank.
                            if (result.success() && result.getData().booleanValue()) {
                                mRecyclerView.getAdapter().removeItems(
                                        favors == null ? venues : favors);
                                mRecyclerView.notifyRefresh();
                                // The delete bar is hidden once the list has no content left.
                                if (mRecyclerView.getAdapter().getContentCount() == 0) {
                                    mDeletelayout.setVisibility(View.GONE);
                                }
                                clearSelectedFavor();
                            } else {
                                ToastLocationUtils.showSnackbar(getActivity(),
                                        StringUtils.isBlank(result.getMsg()) ? "删除失败" : result.getMsg());
                            }
                        } else {
                            ToastLocationUtils.showSnackbar(getActivity(), "删除失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastLocationUtils.showSnackbar(getActivity(), "删除失败");
                    }
                }));
    }

    public void setIsShowSelectIcon(boolean isShow) {
        mRecyclerView.getAdapter().setShowSelectIcon(isShow);
    }

    /**
     * The colour span covers only the count. For "已选3条" it runs from 2 to 3, colouring "3"; for
     * "已选12条" it runs from 2 to 4, colouring "12". A null candidates list counts as 0.
     */
    public void updatefavordeleteLayout(List<String> candidates, TextView select, TextView delete) {
        int size = candidates == null ? 0 : candidates.size();
        String selectStr = "已选" + size + "条";
        SpannableString sp = new SpannableString(selectStr);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 2,
                selectStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        select.setText(sp);

        if (size > 0) {
            delete.setBackgroundColor(Color.parseColor("#ffff5200"));
        } else {
            delete.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Rebuilds the map from scratch. With duplicate ids, the last position wins.
     */
    private void listToMap() {
        map = new HashMap<>();
        for (int i = 0; i < idList.size(); i++) {
            map.put(idList.get(i), i);
        }
    }

    @Override
    public void scrollToTop() {
        return;
    }

    /**
     * Collected, with an unknown id: reload. Uncollected, with a known id: delete its row. While
     * map is still null, a collected state does nothing, and an uncollected one deletes at the
     * current index, which is -1 unless already set.
     */
    public void dealState(String id, boolean isCollected) {

        if (isCollected) {
            isDelete = false;
            if (map != null) {
                if (!map.containsKey(id)) {
                    reload();
                }
            }
        } else {
            if (map != null && !map.containsKey(id)) {
                isDelete = false;
            } else {
                if (map != null) {
                    index = map.get(id) == null ? -1 : map.get(id);
                }
                isDelete = true;
                doDeleteOption();
            }

        }
    }

    /**
     * Acts only when flagged and the index is at least 0. It then resets both flags so a repeated
     * call is a no-op.
     */
    public void doDeleteOption() {
        if (isDelete && index >= 0) {
            if (mRecyclerView != null) {
                mRecyclerView.removeItemAndNotifyDatasetChanged(index);
            }

            if (idList != null && idList.size() > 0) {
                idList.remove(index);
            }
            // Rows after the removed index shift up by one, so the id-to-position map is rebuilt.
            listToMap();
            isDelete = false;
            index = -1;
            if (idList.isEmpty()) {
                mDeletelayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement LoadCompleteListener, or this cast throws
        // ClassCastException.
        loadCompleteListener = (LoadCompleteListener) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces all ids and reindexes them, keeping map in step with idList.
     */
    public void setupMaps(List<String> ll) {
        idList.clear();
        idList.addAll(ll);
        listToMap();
    }

}
