/*
 * Wraps the count of people of a whole-theatre booking without a ticket. The count is 0 until set,
 * and data stays null when the answer lacks it.
 */
package com.calrevex.model.json;

import java.io.Serializable;

/** Answer of com.calrevex.mobile.movie.baochang.noTicketPeopleCount. */
public class NoTicketPeopleCount implements Serializable {

    public Data data;

    public Data getData() {
        return data;
    }

    /** How many people of a whole-theatre booking have no ticket yet. */
    public static class Data implements Serializable {
        public int ticketPeopleCount;

        public int getTicketPeopleCount() {
            return ticketPeopleCount;
        }
    }
}
