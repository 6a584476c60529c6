/*
 * Carries the trade number the server returns for a ticket order.
 */
package com.calrevex.xml.model;

import com.calrevex.model.Feed;

public class TicketOrderFeed extends Feed {

    public String tradeno;
}
