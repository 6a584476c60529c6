package com.calrevex.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchRecord;
import com.calrevex.activity.search.SearchRecordHelper;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Movie;
import com.calrevex.trade.search.CinemaInfoSearch;
import com.calrevex.trade.search.CinemaListAdapter;
import com.calrevex.trade.search.MovieSearchService;
import com.calrevex.util.CityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Vertical list view that searches cinemas for the current query page by page and keeps its own
 * typed search history; a 3 px grey divider sits above the inflated list layout.
 */
public class CinemaSearchView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonLoadView commonLoadView;
    private LayoutInflater mInflater;
    private View mView;
    private int MAX_NUM;
    private String query;
    private ListView cinemaPathListView;
    private CinemaListAdapter cinemaListAdapter;
    private boolean isLoadCinemaComplete;
    private boolean isAddFoot;
    private boolean isLoading;
    private Double pointX, pointY;
    private List<CinemaInfoSearch> cinemaList;
    private HashMap<String, String> postdata;
    private Context context;
    private SearchRecordHelper searchRecordHelper;
    private String recordType;
    private String citycode;
    private int pageNum;
    private String movieId;
    private String movieName;
    private String movieLength;
    private boolean mLastItemVisible;
    public CompositeSubscription mSubscriptions;

    public CinemaSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "62a81c475da75298db2a7480e5548563", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "62a81c475da75298db2a7480e5548563", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Page size for the search; a page whose size is not a multiple of this marks the end of
        // results.
        this.MAX_NUM = 10;
        this.isLoadCinemaComplete = false;
        this.isAddFoot = true;
        this.cinemaList = new ArrayList();
        this.postdata = new HashMap();
        // History entries are filtered and stamped with this type, so this view only sees its own
        // records.
        this.recordType = "cinema_record";
        this.pageNum = 1;
        this.mLastItemVisible = false;
        this.mSubscriptions = new CompositeSubscription();
        init(context);
    }

    public void onReceive(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "6389bba7ca488ffd2c308a4deaa157d3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "6389bba7ca488ffd2c308a4deaa157d3", new Class[]{String.class}, Void.TYPE);
        } else if ("ACTION_OUT_INFO".equals(action) || "ACTION_REFRESH_INFO".equals(action) || "change_setting_change".equals(action)) {
            // Any of these actions restarts the current search from the first page.
            initData();
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "18a1e97eaf8eaca729367e64aaee6a23", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "18a1e97eaf8eaca729367e64aaee6a23", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.searchRecordHelper = new SearchRecordHelper(context);
        setOrientation(VERTICAL);
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(204, 204, 204));
        // The divider is 3 px high.
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
        // Inflated without a parent, so the layout root's own layout_* attributes are ignored and
        // addView gives it default LinearLayout params.
        this.mView = this.mInflater.inflate(R.layout.cinema_list_fragment, null);
        addView(this.mView);
        findViews();
        initViews();
    }

    /**
     * Records a non-empty query in history, then reloads. A key already present is deleted and
     * reinserted rather than duplicated; an empty or null query does nothing.
     */
    public void insertKey(String query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "984c638b75458583556579e1f28ea28c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false, "984c638b75458583556579e1f28ea28c", new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils2.isEmpty(query)) {
            List<SearchRecord> searchRecordList = new ArrayList();
            getSearchRecords(searchRecordList);
            for (SearchRecord searchRecord : searchRecordList) {
                searchRecord.setRecordtype(this.recordType);
                // Key match is exact and case-sensitive, unlike the case-insensitive type match in
                // getSearchRecords.
                if (searchRecord.getKey().equals(query)) {
                    this.searchRecordHelper.deleteRecords(searchRecord);
                    this.searchRecordHelper.insertRecord(searchRecord);
                    initData();
                    return;
                }
            }
            SearchRecord record = new SearchRecord();
            record.setRecordtype(this.recordType);
            record.setKey(query);
            // With five or more existing records, the one at index 4 in the helper's order is
            // dropped first. For example, 5 stored plus 1 new leaves 5.
            if (searchRecordList.size() > 4) {
                this.searchRecordHelper.deleteRecords(searchRecordList.get(4));
            }
            this.searchRecordHelper.insertRecord(record);
            initData();
        }
    }

    /**
     * Appends to the caller's list only the records whose type matches this view's, ignoring case.
     * A null or empty result leaves the list unchanged.
     */
    private void getSearchRecords(List<SearchRecord> searchRecordList) {
        if (PatchProxy.isSupport(new Object[]{searchRecordList}, this, changeQuickRedirect, false, "36f62f0992122f83a407409bb9dd49f4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchRecordList}, this, changeQuickRedirect, false, "36f62f0992122f83a407409bb9dd49f4", new Class[]{List.class}, Void.TYPE);
            return;
        }
        List<SearchRecord> resultList = this.searchRecordHelper.getSearchRecords();
        if (resultList != null && resultList.size() > 0) {
            for (SearchRecord record : resultList) {
                if (record.getRecordtype().equalsIgnoreCase(this.recordType)) {
                    searchRecordList.add(record);
                }
            }
            // Only the helper's returned list is cleared; the matching records already copied to
            // the caller's list stay there.
            resultList.clear();
        }
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd8de3b98e0416199e8b5341557ff9be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd8de3b98e0416199e8b5341557ff9be", new Class[0], Void.TYPE);
            return;
        }
        this.cinemaPathListView = (ListView) this.mView.findViewById(R.id.cinema_list);
        this.commonLoadView = (CommonLoadView) this.mView.findViewById(R.id.tipRL);
        this.commonLoadView.setNoDataStr(R.string.tip_cinema_search_no);
        // The load view starts in the success state, so nothing shows as loading before the first
        // query.
        this.commonLoadView.loadSuccess();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6adc8fa1df2bba7be377a6c70f8edb07", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6adc8fa1df2bba7be377a6c70f8edb07", new Class[0], Void.TYPE);
            return;
        }
        this.cinemaListAdapter = new CinemaListAdapter(this.context, this.cinemaList);
        this.cinemaPathListView.setAdapter(this.cinemaListAdapter);
        this.cinemaPathListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onScroll(AbsListView paramAbsListView, int firstVisiableItem, int paramInt2, int paramInt3) {
                if (PatchProxy.isSupport(new Object[]{paramAbsListView, new Integer(firstVisiableItem), new Integer(paramInt2), new Integer(paramInt3)}, this, changeQuickRedirect, false, "6dbb5ab6f5797c044d9392447fd8543b", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{paramAbsListView, new Integer(firstVisiableItem), new Integer(paramInt2), new Integer(paramInt3)}, this, changeQuickRedirect, false, "6dbb5ab6f5797c044d9392447fd8543b", new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // True when the last visible row is within one of the end. For example, first
                    // 5, 4 visible, 10 total gives 9 >= 9. A total of 0 never counts, so an empty
                    // list never pages.
                    CinemaSearchView.this.mLastItemVisible = paramInt3 > 0 && firstVisiableItem + paramInt2 >= paramInt3 - 1;
                }
            }

            @Override
            public final void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
                if (PatchProxy.isSupport(new Object[]{paramAbsListView, new Integer(scrollState)}, this, changeQuickRedirect, false, "5707f9ba15f3b5cad5c8fdd9a0ca2890", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{paramAbsListView, new Integer(scrollState)}, this, changeQuickRedirect, false, "5707f9ba15f3b5cad5c8fdd9a0ca2890", new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE);
                } else if (scrollState == 0 && CinemaSearchView.this.mLastItemVisible && !CinemaSearchView.this.isLoadCinemaComplete && !CinemaSearchView.this.isLoading) {
                    CinemaSearchView.this.getCinemaSearch();
                }
            }
        });
    }

    /**
     * Empties the list and adapter and refreshes the city code and location. A new request starts
     * only when query is non-empty.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58d9955cfcc5ddb9a6f540c2e3319195", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58d9955cfcc5ddb9a6f540c2e3319195", new Class[0], Void.TYPE);
            return;
        }
        this.cinemaList.clear();
        this.cinemaListAdapter.updateList(this.cinemaList);
        this.cinemaListAdapter.setKeyword(query);
        this.citycode = CityUtil.getCityCode(context);
        this.pointX = CityUtil.getLongitude();
        this.pointY = CityUtil.getLatitude();
        // Either coordinate being exactly 0.0 is taken as no location, and both are replaced by
        // fixed coordinates.
        if (this.pointX == 0.0d || this.pointY == 0.0d) {
            this.pointX = 121.47494494915009;
            this.pointY = 31.234914894041356;
        }
        if (!StringUtils2.isEmpty(query)) {
            this.commonLoadView.startLoad();
            this.pageNum = 1;
            this.mSubscriptions.clear();
            // isLoading is cleared here so the getCinemaSearch call below isn't skipped by its own
            // guard.
            this.isLoading = false;
            getCinemaSearch();
        }
    }

    /**
     * Reads the movie id from the intent's "movieBundle" extra. Returns "" when the activity or
     * bundle is null or the id is empty.
     */
    public String setData(AbstractBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "505fe26cb1d22d9990621e531af464d1", 4611686018427387904L, new Class[]{AbstractBaseActivity.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "505fe26cb1d22d9990621e531af464d1", new Class[]{AbstractBaseActivity.class}, String.class);
        }
        if (activity == null) {
            return "";
        }
        Bundle bundle = activity.getIntent().getBundleExtra("movieBundle");
        if (bundle == null) {
            return "";
        }
        if (StringUtils2.isEmpty(bundle.getString("movieid"))) {
            return "";
        }
        this.movieId = bundle.getString("movieid");
        this.movieName = bundle.getString("moviename");
        this.movieLength = bundle.getString("movielength");
        // With both name and length present, no lookup is made.
        if (!StringUtils2.isEmpty(this.movieName) && !StringUtils2.isEmpty(this.movieLength)) {
            return this.movieId;
        }
        // The returned id doesn't depend on this lookup. Name and length change only if the
        // listener receives a Movie; any other result leaves them as read from the bundle.
        new MovieExecutor().executeQuery(getContext(), this.movieId, new OnExecutorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object o, int code) {
                if (PatchProxy.isSupport(new Object[]{o, new Integer(code)}, this, changeQuickRedirect, false, "bc62b371c2b3befdef6763615996a6c6", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o, new Integer(code)}, this, changeQuickRedirect, false, "bc62b371c2b3befdef6763615996a6c6", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                } else if (o != null && (o instanceof Movie)) {
                    Movie tmpMovie = (Movie) o;
                    CinemaSearchView.this.movieLength = tmpMovie.length;
                    CinemaSearchView.this.movieName = tmpMovie.moviename;
                }
            }
        });
        return this.movieId;
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "9bf81a28bd24848a8ae61b47b4b3740e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "9bf81a28bd24848a8ae61b47b4b3740e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setVisibility(visibility);
        // Clearing query lets the same text be searched again, since search()
        // skips a query equal to the current one.
        if (visibility == View.GONE) {
            this.query = "";
        }
    }

    /**
     * Reruns the current search from page 1, but only when a query is set.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3a2c44459a5f71b192c1269c1020c3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3a2c44459a5f71b192c1269c1020c3a", new Class[0], Void.TYPE);
        } else if (StringUtils2.isNotEmpty(this.query)) {
            initData();
        }
    }

    /**
     * Ignores empty input and the query already shown. query is set before insertKey because
     * initData reads this field.
     */
    public void search(String query) {
        if (PatchProxy.isSupport(new Object[]{query}, this, changeQuickRedirect, false, "81b621eeaea710e101febe91a115eebb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{query}, this, changeQuickRedirect, false, "81b621eeaea710e101febe91a115eebb", new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils2.isNotEmpty(query) && !query.equals(this.query)) {
            this.query = query;
            insertKey(query);
        }
    }

    /**
     * Handles one page of results; null means the request failed. pageNum advances on every
     * non-null result, even an empty one.
     */
    final void onLoad(List<CinemaInfoSearch> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "974231103c087e29f78a7732f69b0061", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "974231103c087e29f78a7732f69b0061", new Class[]{List.class}, Void.TYPE);
        } else if (data == null) {
            this.commonLoadView.loadFail();
            this.isLoading = false;
        } else {
            this.pageNum++;
            this.commonLoadView.loadSuccess();
            if (this.isAddFoot) {
                this.isAddFoot = false;
            }
            // No results on the first page switches to the no-data view with its own icon and
            // text.
            if (data.size() == 0 && this.cinemaList.size() == 0) {
                this.commonLoadView.setTipNoIcon(R.drawable.icon_nowala);
                this.commonLoadView.setNoDataStr(this.context.getString(R.string.search_no_data));
                this.commonLoadView.noData();
            } else {
                // For example, 7 items give 7 % 10 = 7, so loading stops; 10 items leave paging
                // open. Any short page is still appended.
                if (data.size() % this.MAX_NUM != 0) {
                    this.isLoadCinemaComplete = true;
                    if (data.size() > 0) {
                        this.cinemaList.addAll(data);
                    }
                } else if (!this.isAddFoot && data.size() > 0) {
                    this.isAddFoot = true;
                    this.isLoadCinemaComplete = false;
                    this.cinemaList.addAll(data);
                }
                this.cinemaListAdapter.updateList(this.cinemaList);
            }
            // Cleared on every non-null result so scrolling can request the next page.
            this.isLoading = false;
        }
    }

    private void getCinemaSearch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08d71f28b0c7ede58532ed3086a501ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08d71f28b0c7ede58532ed3086a501ba", new Class[0], Void.TYPE);
        } else if (!this.isLoading) {
            this.isLoading = true;
            Subscription subscription = MovieSearchService.getInstance().searchCinemas(this.query, this.pageNum).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onLoad(o), e -> onSearchError(e));
            // Kept in mSubscriptions so that initData and onDetachedFromWindow act on pending
            // requests.
            this.mSubscriptions.add(subscription);
        }
    }

    /**
     * Errors go through onLoad(null) so failures show the same fail state.
     */
    final void onSearchError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "c4f8e0d61884851791af819f9c5a0ed2", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "c4f8e0d61884851791af819f9c5a0ed2", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        onLoad(null);
        this.isLoading = false;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "898e669611bd13830fca686e0240cb33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "898e669611bd13830fca686e0240cb33", new Class[0], Void.TYPE);
            return;
        }
        this.mSubscriptions.clear();
        super.onDetachedFromWindow();
    }
}
