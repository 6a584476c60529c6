package com.calrevex.activity.hotact;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActListFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.AppConfig;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Pages through activities for one signname. The first page supplies the introduction, titles and
 * the current and history lists. Later pages only append to the history list.
 */
public class ActivityListPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int PAGE_COUNT = 10;
    private List<CommendAct> mCurrentList;
    private String mCurrentTitle;
    private int mFrom;
    private List<CommendAct> mHistoryList;
    private String mHistoryTitle;
    private boolean mHasNextPage;
    private boolean mLoading;
    private CommendActListFeed.Introduction mLogo;
    private ActivityView mCallback;
    private String mSignName;

    public interface ActivityView {
        void onEmpty(@Nullable CommendActListFeed.Introduction introduction);

        void onFailure(String message);

        void onNextPage(List<CommendAct> list);

        void onSuccess(CommendActListFeed.Introduction introduction, List<CommendAct> currentList, List<CommendAct> historyList, String currentTitle, String historyTitle);

        void showErrorView(String message);

        void showLoadingView();
    }

    public ActivityListPresenter(String signName, ActivityView activityView) {
        if (PatchProxy.isSupport(new Object[]{signName, activityView}, this, changeQuickRedirect, false, "1c602541e73594d87637e47f4746df5f", 6917529027641081856L, new Class[]{String.class, ActivityView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{signName, activityView}, this, changeQuickRedirect, false, "1c602541e73594d87637e47f4746df5f", new Class[]{String.class, ActivityView.class}, Void.TYPE);
            return;
        }
        // Starts true so the first nextPage call is allowed before any response.
        this.mHasNextPage = true;
        this.mSignName = signName;
        this.mCallback = activityView;
    }

    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d4af561446d941a2119b3c51b498ac5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d4af561446d941a2119b3c51b498ac5", new Class[0], Void.TYPE);
        } else if (!this.mLoading) {
            this.mCallback.showLoadingView();
            pullToRefresh();
        }
    }

    public void pullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f83a42c8ad3acd66d3a2e18bc212ed4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f83a42c8ad3acd66d3a2e18bc212ed4", new Class[0], Void.TYPE);
        } else if (!this.mLoading) {
            // Resetting the offset makes the response be handled as a first page, replacing all
            // lists, and makes a failure show the full error view.
            this.mFrom = 0;
            loadData(this.mFrom, 10, this.mSignName);
        }
    }

    public void nextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dc23f5c9ff7e8ee6f806b273c869edf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dc23f5c9ff7e8ee6f806b273c869edf", new Class[0], Void.TYPE);
        } else if (!this.mLoading && this.mHasNextPage) {
            loadData(this.mFrom, 10, this.mSignName);
        }
    }

    public boolean hasNextPage() {
        return this.mHasNextPage;
    }

    private void loadData(int from, int maxNum, String signName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(maxNum), signName}, this, changeQuickRedirect, false, "4e78f5a6166a951be822a0762d05ca6e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(maxNum), signName}, this, changeQuickRedirect, false, "4e78f5a6166a951be822a0762d05ca6e", new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Set before sending and cleared only in handleResponse or handleError. This flag is what
        // serialises all the entry points.
        this.mLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", CityUtil.getCityCode(AppConfig.appContext));
        // from is the item offset and maxnum the page size. For example, the third page sends
        // from=20 and maxnum=10.
        params.put("from", String.valueOf(from));
        params.put("maxnum", String.valueOf(maxNum));
        params.put("signname", signName);
        params.put("method", "com.calrevex.mobile.activity.list");
        ApiRequest apiRequest = new ApiRequest(113, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.android.volley.n.a
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "099d197db7b2e0270efdfa08a6ceecde", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "099d197db7b2e0270efdfa08a6ceecde", new Class[]{Feed.class}, Void.TYPE);
                } else {
                    ActivityListPresenter.this.handleResponse(feed);
                }
            }

            @Override // com.android.volley.n.a
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "9fd49226580da3bb74836dfc502f214d", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "9fd49226580da3bb74836dfc502f214d", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    // Transport failures take the same path as a failed feed, with a fixed
                    // message.
                    ActivityListPresenter.this.handleError("网络异常");
                }
            }

            @Override // com.android.volley.n.a
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "058bf4f8c9231f9a59403957b51ce347", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "058bf4f8c9231f9a59403957b51ce347", new Class[0], Void.TYPE);
                }
            }
        });
        ImageLoader2.getInstance(AppConfig.appContext).addRequest("", apiRequest, true);
    }

    private void handleResponse(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "5f93128a89277990353e2bc537ae523a", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "5f93128a89277990353e2bc537ae523a", new Class[]{Feed.class}, Void.TYPE);
            return;
        }
        // Cleared first so a callback below may immediately start the next load.
        this.mLoading = false;
        if (feed == null || !feed.success()) {
            handleError(feed != null ? feed.error : "未知异常");
            return;
        }
        // The cast assumes this request always yields a CommendActListFeed.
        CommendActListFeed commendActListFeed = (CommendActListFeed) feed;
        // A full history batch of 10 means more may follow. A batch of 7, or null, ends paging. If
        // the last batch has exactly 10, one more request is sent and returns fewer.
        this.mHasNextPage = commendActListFeed.mHistoryActivity != null && commendActListFeed.mHistoryActivity.size() == 10;
        if (this.mFrom == 0) {
            this.mLogo = commendActListFeed.mIntroduction;
            // mCountInfo is dereferenced without a check, so a first page without it throws.
            this.mCurrentTitle = commendActListFeed.mCountInfo.mCurTitle;
            this.mHistoryTitle = commendActListFeed.mCountInfo.mHistoryTitle;
            this.mHistoryList = commendActListFeed.mHistoryActivity;
            this.mCurrentList = commendActListFeed.mActivityList;
            // The offset advances before the callbacks, so a nextPage issued from onSuccess asks
            // for offset 10.
            this.mFrom += 10;
            if (DensityUtil.isEmpty(this.mCurrentList) && DensityUtil.isEmpty(this.mHistoryList)) {
                this.mCallback.onEmpty(this.mLogo);
                return;
            } else {
                this.mCallback.onSuccess(this.mLogo, this.mCurrentList, this.mHistoryList, this.mCurrentTitle, this.mHistoryTitle);
                return;
            }
        }
        // The offset advances by 10 even when the batch was shorter.
        this.mFrom += 10;
        if (commendActListFeed.mHistoryActivity != null) {
            this.mHistoryList.addAll(commendActListFeed.mHistoryActivity);
        }
        // The callback receives the whole accumulated history list, not just the new batch.
        this.mCallback.onNextPage(this.mHistoryList);
    }

    private void handleError(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "a1762cc94e64c07f1de15abdfed385ec", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "a1762cc94e64c07f1de15abdfed385ec", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.mLoading = false;
        // A failure with offset 0 means no first page is on screen, so the full error view is
        // shown. Later failures keep the list and report through onFailure.
        if (this.mFrom == 0) {
            this.mCallback.showErrorView(message);
        } else {
            this.mCallback.onFailure(message);
        }
    }
}
