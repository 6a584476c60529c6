/*
 * Serves the helper screen's PartnerView without fetching orders itself. loadPartners wraps the
 * orders it is given. loadAnnounce sends the only network request, for the notice, through
 * RequestManager under the caller's tag, so that cancel(tag) can stop it. Every result and error
 * goes back through view callbacks.
 */
package com.calrevex.usercard.moviehelper.presenter.impl;

import com.android.volley.VolleyError;
import com.android.volley.s;
import com.calrevex.model.OrderList;
import com.calrevex.model.YPUserPartnerResponse;
import com.calrevex.usercard.moviehelper.presenter.PartnerPresenter;
import com.calrevex.usercard.moviehelper.view.PartnerView;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the movie-helper data. The orders come from the screen that opens it (the order list or
 * the payment result): loadPartners hands them on as the partner response, or reports an empty
 * one when none were given, so the screen shows that there is no trip. The notice is fetched
 * from the notice service.
 */
public class PartnerPresenterImpl implements PartnerPresenter {

    private final PartnerView view;

    public PartnerPresenterImpl(PartnerView view) {
        this.view = view;
    }

    @Override
    public void loadPartners(String tag, List<OrderList> orders) {
        YPUserPartnerResponse response = new YPUserPartnerResponse();
        // The list is copied, so later edits to the caller's list do not change the response, and
        // a null list counts as empty.
        response.orderList = orders == null ? new ArrayList<OrderList>() : new ArrayList<OrderList>(orders);
        // No orders is reported as onPartnerLoaded(null), never as a response with an empty list.
        if (response.orderList.isEmpty()) {
            view.onPartnerLoaded(null);
        } else {
            view.onPartnerLoaded(response);
        }
    }

    @Override
    public void loadAnnounce(String tag, String type) {
        int noticeType;
        try {
            // The type arrives as text, e.g. "7" becomes 7. A non-numeric type is reported through
            // onAnnounceError before any request is made.
            noticeType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            view.onAnnounceError(new s("bad notice type " + type));
            return;
        }
        YPRequest<MYAnnounceResponse> request = new YPRequest<MYAnnounceResponse>(MYAnnounceResponse.class,
                MYParamFactory.getNotice(noticeType), new com.android.volley.Response.Listener<MYAnnounceResponse>() {
            @Override
            public void onResponse(MYAnnounceResponse response) {
                view.onAnnounceLoaded(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error that is already an s is passed on as it is; any other error is wrapped
                // in a new s first.
                view.onAnnounceError(error instanceof s ? (s) error : new s(error));
            }
        });
        RequestManager.getInstance().addRequestWithTag(tag, request, true);
    }

    @Override
    public void cancel(String tag) {
        // Stops every request added under tag, including a pending notice request.
        RequestManager.getInstance().cancelAll(tag);
    }
}
