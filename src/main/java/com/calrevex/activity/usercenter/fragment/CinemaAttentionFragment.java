package com.calrevex.activity.usercenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.adapter.CinemaAdapter;
import com.calrevex.model.Cinema;
import com.calrevex.model.drama.Theatre;
import com.calrevex.stateasync.model.CinemaStateEvent;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.TheatreStateEvent;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;
import com.calrevex.net.ActorParamBuilder;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.cinema.network.YPCinemaCollectionResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影院关注列表
 */
public class CinemaAttentionFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader {

    /**
     * Hook for runtime patches, as in the other classes. When PatchProxy takes a call, the body
     * after it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Object> list;//列表数据
    private List<String> ids;//关注影院Id列表
    private List<Cinema> cinemaList;//关注影院列表
    private boolean isLoadComplete;//列表是否加载完毕
    private AutoPagedAdapter mAdapter;
    private Context mContext;
    private View mRootView;

    public CinemaAttentionFragment() {
        // A patch taking the constructor returns before the lists and click listener are created,
        // so the patch must create them or they stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f59e7221a4981125df0cdacba9c80cb1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f59e7221a4981125df0cdacba9c80cb1", new Class[0], Void.TYPE);
            return;
        }
        list = new ArrayList<>();
        ids = new ArrayList<>();
        cinemaList = new ArrayList<>();
        // Must exist before the view is made, because initView passes it to the adapter.
        onItemClickListener = new CinemaAdapter.ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(Cinema cinema) {
                if (PatchProxy.isSupport(new Object[]{cinema}, this, changeQuickRedirect, false, "18c4610b01c08fde3ebdcf808d79870b", 4611686018427387904L, new Class[]{Cinema.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{cinema}, this, changeQuickRedirect, false, "18c4610b01c08fde3ebdcf808d79870b", new Class[]{Cinema.class}, Void.TYPE);
                    return;
                }
                try {
                    // A null or non-numeric cinemaId makes parseLong throw NumberFormatException;
                    // the click is then dropped with no navigation.
                    long cinemaId = Long.parseLong(cinema.cinemaId);
                    startActivity(RouteIntents.poiCinemaIntent(cinemaId));
                } catch (NumberFormatException e) {

                }
            }

            @Override
            public void onItemClick(Theatre theatre) {
                if (PatchProxy.isSupport(new Object[]{theatre}, this, changeQuickRedirect, false, "5d6bcee3f69cb884fd3f52f9be690638", 4611686018427387904L, new Class[]{Theatre.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{theatre}, this, changeQuickRedirect, false, "5d6bcee3f69cb884fd3f52f9be690638", new Class[]{Theatre.class}, Void.TYPE);
                    return;
                }
                // mContext is set in initView, so this relies on the view having been created. The
                // whole model is always sent; id and name are added as separate extras only when
                // non-empty.
                Intent intent = new Intent(mContext, MyTheatreDetailActivity.class);
                intent.putExtra("theatre_model", theatre);
                if (StringUtils2.isNotEmpty(theatre.theatreid)) {
                    intent.putExtra("theatre_id", theatre.theatreid);
                }
                if (StringUtils2.isNotEmpty(theatre.theatrename)) {
                    intent.putExtra("theatre_name", theatre.theatrename);
                }
                startActivity(intent);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d780c96ecc3ab3ba745add2b4ee7aa2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0d780c96ecc3ab3ba745add2b4ee7aa2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Matched by the b(this) call in onDestroy; change both together.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dda4109408573c99596a4b2f5c08c900", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "dda4109408573c99596a4b2f5c08c900", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout's root must itself be an AutoPagedRecyclerView, because initView casts
        // mRootView to it.
        mRootView = inflater.inflate(R.layout.auto_paged_root, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7967e1a8595388974ab0af76e55a6fc4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7967e1a8595388974ab0af76e55a6fc4", new Class[0], Void.TYPE);
            return;
        }
        mContext = getActivity();
        mRecyclerView = (AutoPagedRecyclerView) mRootView;
        // Starts with no data; rows arrive later through fillData in loadData's callback.
        mAdapter = new CinemaAdapter(mContext, null, false, onItemClickListener);
        // Makes this fragment the loader, so the view calls loadData to fetch rows.
        mRecyclerView.setAdapterAndLoader(mAdapter, this);
    }


    /**
     * 获取列表数据
     *
     * @param i               page
     * @param autoPagedTarget target
     */
    @Override
    public void loadData(int i, final AutoPagedRecyclerView autoPagedTarget) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), autoPagedTarget}, this, changeQuickRedirect, false, "4777a28fa29fd1143d0671643ade31a2", 4611686018427387904L, new Class[]{int.class, AutoPagedRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), autoPagedTarget}, this, changeQuickRedirect, false, "4777a28fa29fd1143d0671643ade31a2", new Class[]{int.class, AutoPagedRecyclerView.class}, Void.TYPE);
            return;
        }

        // Once any response has arrived, later calls, such as for further pages, send nothing until
        // reload clears the flag. The whole list comes in one request and the page number i is not
        // used. An error leaves the
        // flag false, so a later call can retry.
        if (isLoadComplete) {
            return;
        }

        YPRequest YPRequest = new YPRequest<>(YPCinemaCollectionResponse.class, ActorParamBuilder.build(), new n.a<YPCinemaCollectionResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(YPCinemaCollectionResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "5a3c8297829564dafac6c89cc071536f", 4611686018427387904L, new Class[]{YPCinemaCollectionResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "5a3c8297829564dafac6c89cc071536f", new Class[]{YPCinemaCollectionResponse.class}, Void.TYPE);
                    return;
                }
                // Set before the null check, so even a null response stops further loading.
                isLoadComplete = true;

                if (response != null) {
                    // An empty or missing list shows no rows and leaves the previous lists as they
                    // were.
                    if (DensityUtil.isEmpty(response.data)) {
                        mRecyclerView.fillData(null, false);
                        return;
                    }

                    // Cleared first so a reload replaces the rows rather than appending to them.
                    // Null entries from the response are skipped.
                    cinemaList.clear();
                    list.clear();
                    for (Cinema dramaTheatre : response.data) {
                        if (dramaTheatre != null) {
                            cinemaList.add(dramaTheatre);
                            list.add(dramaTheatre);
                        }
                    }
                    setupMaps(getIds(cinemaList));
                    mRecyclerView.fillData(list, false);
                }
            }

            @Override
            public void onErrorResponse(s error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "d13057e9f22ae69f7eef1b1d9b47aa09", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "d13057e9f22ae69f7eef1b1d9b47aa09", new Class[]{s.class}, Void.TYPE);
                    return;
                }
                mRecyclerView.fillData(null, true);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca496f037fa33d552e86e706fe21878", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca496f037fa33d552e86e706fe21878", new Class[0], Void.TYPE);
                    return;
                }
            }
        });
        // The tag lets onDestroy cancel this request if it is still pending.
        YPRequest.setTag(TAG);
        RequestManager.getInstance().addRequest("", YPRequest, false);

    }

    /**
     * 根据列表数据获取对应的 cinemaId
     *
     * @param list cinemaList
     */
    private List<String> getIds(List<Cinema> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "59a6b65f88f3d803d61eec2e828f59a2", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "59a6b65f88f3d803d61eec2e828f59a2", new Class[]{List.class}, List.class);
        }
        // Skips null cinemas and empty ids. It appends to the ids field and returns that same
        // list, not a new one, so ids from earlier calls remain unless ids is cleared elsewhere.
        for (Cinema cinema : list) {
            if (cinema != null) {
                if (!TextUtils.isEmpty(cinema.cinemaId)) {
                    ids.add(cinema.cinemaId);
                }
            }
        }
        return ids;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "155a9de4e1515a792e9a14263ad0a2be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "155a9de4e1515a792e9a14263ad0a2be", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    /**
     * 刷新列表
     */
    @Override
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fced0fbf5ef8ebd1cccceedfde2c402", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fced0fbf5ef8ebd1cccceedfde2c402", new Class[0], Void.TYPE);
            return;
        }
        super.reload();
        idList.clear();
        isLoadComplete = false;
        loadData(0, mRecyclerView);
    }

    /**
     * 点击事件的处理
     */
    private CinemaAdapter.ItemClickListener onItemClickListener;

    /**
     * 电影院关注状态更新
     */
    private void cinemaState(CinemaStateEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "a1b2f28692688e5f19c5f8e1641bd97d", 4611686018427387904L, new Class[]{CinemaStateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "a1b2f28692688e5f19c5f8e1641bd97d", new Class[]{CinemaStateEvent.class}, Void.TYPE);
            return;
        }
        // A null payload is ignored.
        if (null == event) {
            return;
        }
        dealState(event.state, event.data);
    }

    /**
     * 话剧院关注状态更新
     */
    private void theatreState(TheatreStateEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "6adb1d485b40e6e679d89d742bdb88ca", 4611686018427387904L, new Class[]{TheatreStateEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "6adb1d485b40e6e679d89d742bdb88ca", new Class[]{TheatreStateEvent.class}, Void.TYPE);
            return;
        }
        if (null == event) {
            return;
        }
        dealState(event.state, event.data);
    }

    public void onEventMainThread(EventDeliverModel dataEvent) {
        if (PatchProxy.isSupport(new Object[]{dataEvent}, this, changeQuickRedirect, false, "b9917232297f50e76f83db3e98eac626", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataEvent}, this, changeQuickRedirect, false, "b9917232297f50e76f83db3e98eac626", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        // Only event types 4 and 25 are handled; any other type is ignored. The payload is cast
        // according to the type, so a payload of another class under those types throws
        // ClassCastException.
        Object payload = dataEvent.payload;
        switch (dataEvent.eventType) {
            case 4:
                cinemaState((CinemaStateEvent) payload);
                break;
            case 25:
                theatreState((TheatreStateEvent) payload);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "817c12acb521eff31eec8a7b3181c674", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "817c12acb521eff31eec8a7b3181c674", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Reverses the call made in onCreate and cancels requests tagged with TAG, the tag
        // loadData sets.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        RequestManager.getInstance().cancelAll(TAG);
    }


}
