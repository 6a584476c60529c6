/*
 * Builds three price tiers and two sessions with their own stock maps, runs
 * YPUnSeatUtils.makeShowItemPrices once over the response, and reads each session's prices list.
 * tier() fills class id, unit price and tickets per set. session() copies a stock map keyed by
 * class id into ticketIdHasInventoryMap.
 */
package com.calrevex.main.fragment.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.network.YPShowUnSeatListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * How the price tiers of a show's sessions are built for the no-seat ticket choice
 * (YPShowChooseSeatActivity): each session gets its own copy of the tiers it sells, with its own
 * stock flag, the set's total (price x tickets in the set), cheapest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPricesRulesTest {

    private static YPShowsPrice tier(int classId, String price, int setNum) {
        YPShowsPrice p = new YPShowsPrice();
        p.ticketClassId = classId;
        p.ticketPrice = new BigDecimal(price);
        p.setNum = setNum;
        return p;
    }

    private static YPShowsItem session(LinkedHashMap<Integer, Boolean> stock) {
        YPShowsItem item = new YPShowsItem();
        // The session holds a HashMap copy, so the order of the result cannot come from the
        // insertion order of the test's map.
        item.ticketIdHasInventoryMap = new HashMap<>(stock);
        return item;
    }

    @Test
    public void eachSessionGetsItsTiersWithItsStockCheapestSetFirst() {
        YPShowsPrice single480 = tier(1, "480", 1);
        YPShowsPrice pair180 = tier(2, "180", 2);     // a set of two: 360 in all
        YPShowsPrice single280 = tier(3, "280", 1);
        // Listed out of total order, with totals 480, 360 and 280.
        List<YPShowsPrice> tiers = Arrays.asList(single480, pair180, single280);

        LinkedHashMap<Integer, Boolean> evening = new LinkedHashMap<>();
        evening.put(1, true);
        evening.put(2, false);
        evening.put(3, true);
        LinkedHashMap<Integer, Boolean> matinee = new LinkedHashMap<>();
        matinee.put(2, true);
        matinee.put(9, true);                          // a tier the show does not sell
        YPShowUnSeatListResponse response = new YPShowUnSeatListResponse();
        response.list = new ArrayList<>(Arrays.asList(session(evening), session(matinee)));

        YPUnSeatUtils.makeShowItemPrices(response, tiers);

        // Evening gives totals 280, 360 (180 x 2) and 480 in that order, so the sort uses the set
        // total; sorting by unit price would put the 180 tier first.
        List<YPShowsPrice> e = response.list.get(0).prices;
        assertEquals(3, e.size());
        assertEquals(new BigDecimal("280"), e.get(0).totalPrice);
        assertEquals(new BigDecimal("360"), e.get(1).totalPrice);
        assertEquals(new BigDecimal("480"), e.get(2).totalPrice);
        assertEquals(2, e.get(1).ticketClassId);
        assertFalse("sold out on this session", e.get(1).hasTicket);
        assertTrue(e.get(0).hasTicket);

        // Matinee lists tiers 2 and 9; tier 9 is not among the tiers passed in, so only tier 2
        // remains.
        List<YPShowsPrice> m = response.list.get(1).prices;
        assertEquals("unknown tiers are left out", 1, m.size());
        assertTrue("the same tier has its own stock on another session", m.get(0).hasTicket);
        // Each session gets its own object, and neither is the input tier, so a stock flag set for
        // one session cannot change another or the caller's list.
        assertNotSame(e.get(1), m.get(0));
        assertNotSame(pair180, m.get(0));
    }
}
