package com.calrevex.main.fragment.drama;

/**
 * Callback pair fired when the ticket-selection fragment is shown or hidden.
 */
public interface ShowOrHideSelectTicketFragmentListener {
    void onHide();

    void onShow();
}
