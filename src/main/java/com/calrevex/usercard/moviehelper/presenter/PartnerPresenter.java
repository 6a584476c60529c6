package com.calrevex.usercard.moviehelper.presenter;

import com.calrevex.model.OrderList;

import java.util.List;

/**
 * Loads what the movie-helper screen shows; results go to its PartnerView.
 */
public interface PartnerPresenter {

    /** The orders to show a card for; tag marks the requests so they can be cancelled. */
    void loadPartners(String tag, List<OrderList> orders);

    /** The notice of the given notice type (e.g. "7") for the cards. */
    void loadAnnounce(String tag, String type);

    /** Cancels the requests made under tag. */
    void cancel(String tag);
}
