/*
 * Callbacks a presenter makes into the movie-helper screen: one success and one error callback
 * each for the partner-orders request and for the announcement request.
 */
package com.calrevex.usercard.moviehelper.view;

import com.android.volley.s;
import com.calrevex.model.YPUserPartnerResponse;
import com.jaldaria.show.network.MYAnnounceResponse;

/**
 * The movie-helper screen as its presenter sees it: the user's current orders and the notice
 * shown on every card.
 */
public interface PartnerView {
    void onPartnerLoaded(YPUserPartnerResponse response);

    void onPartnerError(s error);

    void onAnnounceLoaded(MYAnnounceResponse response);

    void onAnnounceError(s error);
}
