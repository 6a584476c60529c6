package com.meituan.android.movie.tradebase.deal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.deal.indep.view.CinemaListAdapter;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.PhoneUtils;

import java.util.List;

import rx.functions.Actions;

/**
 * 电影院多家商户列表
 */
public class MerchantListFragment extends ActivityDelegate<Host> {
    public MerchantListFragment(Activity activity) {
        super(activity, null);
    }

    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);

        setContentLayout(R.layout.movie_activity_merchant_list);

        // The caller must put the list under "merchants". merchants.size() below needs it to be
        // non-null.
        List<MovieCinema> merchants = (List<MovieCinema>) (getIntent().getSerializableExtra("merchants"));

        ListView listView = (ListView) (findView(R.id.list));
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.movie_deal_merchant_list_header, null);
        TextView tip = (TextView) headerView.findViewById(R.id.tip);
        tip.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_multiple_shop_general, merchants.size()));
        // Added before setAdapter, which older Android versions require for ListView headers.
        listView.addHeaderView(headerView);
        final CinemaListAdapter adapter = new CinemaListAdapter(getActivity(), merchants);
        listView.setAdapter(adapter);

        // retry keeps each click stream subscribed after an error, so later taps still navigate or
        // dial.
        adapter.itemClicks()
                .retry()
                .subscribe(movieCinema -> startActivitySafely(RouteIntents.poiCinemaIntent(movieCinema.cinemaId)), Actions.empty());
        adapter.callClicks()
                .retry()
                .subscribe(movieCinema -> PhoneUtils.dial(getActivity(), movieCinema.tel) , Actions.empty());
    }
}
