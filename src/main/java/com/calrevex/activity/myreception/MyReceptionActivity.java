package com.calrevex.activity.myreception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.UltraMoviePlayActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MyReception;
import com.calrevex.model.MyReceptionFeed;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.HashMap;

import com.calrevex.net.ApiRequest;
import unnamed.ErrorInfo;
import unnamed.ReceptionListAdapter;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Lists the user's reservations. AutoPagedRecyclerView calls loadData with the offset of the next
 * page.
 */
public class MyReceptionActivity extends BaseActivity implements
        AutoPagedRecyclerView.IAutoDataLoader {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
        initViews();
        initItemClickListener();
    }

    @Override
    protected void onPull2RefreshStarted(View refreshView) {

    }

    @Override
    protected boolean enableActionPull2Refresh() {
        return false;
    }

    private void initViews() {
        recyclerView = (AutoPagedRecyclerView) findViewById(R.id.auto_paged_recycler_view);
        recyclerView.setAdapterAndLoader(adapter, this);
        setCustomTitle("我的预约");
    }

    /**
     * The adapter is created with no data here, and this must run before initViews, which hands it
     * to the recycler view.
     */
    private void initContext(){
        context = this;
        adapter = new ReceptionListAdapter(context,null);
    }
    private void initItemClickListener(){
        adapter.setOnItemClickListener(new ReceptionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A minimal Movie and Cinema are built from the reservation to open the play page,
                // with the subscribe time as the play date.
                MyReception myReception = (MyReception) adapter.getItem(position);
                Movie movie = new Movie();
                Cinema cinema = new Cinema();
                cinema.cinemaId = myReception.cinemaid;
                cinema.cinemaName = myReception.cinemaname;
                movie.movieid = myReception.getMovieid();
                movie.movieName = myReception.getMovieName();
                movie.length = myReception.getMovieLength();
                Intent intent = new Intent(context, UltraMoviePlayActivity.class);
                intent.putExtra("movie_model", movie);
                intent.putExtra("cinema_model", cinema);
                intent.putExtra("playdate", myReception.getSubscribetime());
                startActivity(intent);
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.auto_paged_root;
    }

    @Override
    protected int[] theseChildrenArePullable() {
        return new int[0];
    }

    private Context context;
    private ReceptionListAdapter adapter;
    private AutoPagedRecyclerView recyclerView;

    @Override
    public void loadData(int from, AutoPagedRecyclerView autoPagedRecyclerView) {
        final HashMap<String, String> params = new HashMap<String, String>();
        // The city code is fixed and each page holds at most 10 items. from is the offset supplied
        // by the recycler view.
        params.put("citycode", "31000");
        params.put("method", "com.calrevex.mobile.movie.subscribeList");
        params.put("from", "" + from);
        params.put("maxnum", "10");
        ApiRequest request = new ApiRequest(95, params, new ResponseHandler.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Object result) {
                Feed feed = (Feed) result;
                handleFeed(feed);
            }

            @Override
            public void onErrorResponse(ErrorInfo reason) {
                // Every failure path reports to the list with fillData(null, true).
                recyclerView.fillData(null, true);
            }

            public void handleFeed(Feed feed) {
                if (feed != null) {
                    MyReceptionFeed myReceptionFeed = (MyReceptionFeed) feed;
                    if (StringUtils.isEmpty(myReceptionFeed.code)) {// 当成错误处理
                        recyclerView.fillData(null, true);
                    } else if (myReceptionFeed.getMyReceptionList() != null
                            && myReceptionFeed.getMyReceptionList().size() >= 0) {
                        recyclerView.fillData(
                                myReceptionFeed.getMyReceptionList(), false);
                    } else {
                        recyclerView.fillData(null, true);
                    }
                } else {
                    recyclerView.fillData(null, true);
                }
            }
        });
        RequestManager.get(mthis).addRequest("", request, true);
    }
}
