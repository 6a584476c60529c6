/*
 * Builds a one-row hall of six free seats on a MovieSeatView and drives selectSingle, isTapOnSeat
 * and getAdjacentSelectionIndex the way taps would. hall replaces the view and region, so each
 * call starts with no picks. pick always addresses row 0 of that region by column index. Results
 * are read three ways: the boolean from selectSingle, the last error type the view's position
 * observable emitted, and the gap index, which is 0 for none, 1 for a seat between picks and 2 for
 * a seat at the edge.
 */
package com.meituan.android.movie.tradebase.seat.view;

import com.meituan.android.movie.tradebase.seat.SeatPresenter;
import com.meituan.android.movie.tradebase.seat.model.MovieRegion;
import com.meituan.android.movie.tradebase.seat.model.MovieRow;
import com.meituan.android.movie.tradebase.seat.model.MovieSeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Seat picking on the seat map: the buy limit, one section at a time, and the no-lone-seat rule
 * checked on submit (1: a single free seat between picks, 2: a lone free seat at a row's edge).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatGapRuleTest {

    private MovieSeatView view;
    private MovieRegion region;
    /**
     * Kept across hall calls within a test, because only the view is replaced; the tests read only
     * its last element.
     */
    private final List<Integer> errors = new ArrayList<>();

    /** A hall of one row of six free normal seats; seat 5 is in section "b" when asked. */
    private void hall(int buyLimit, boolean lastSeatOtherSection) {
        view = new MovieSeatView(RuntimeEnvironment.getApplication(), null);
        // Records every error type the view emits, in order, so a refused pick can be checked
        // after selectSingle returns false.
        view.getPositionObservable().subscribe((SeatPresenter.SeatPosition p) -> errors.add(p.errorType));
        List<MovieSeat> seats = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MovieSeat seat = new MovieSeat();
            seat.rowId = "1";
            seat.columnId = String.valueOf(i + 1);
            seat.seatStatus = 1;
            seat.seatType = "N";
            // With the flag set, only index 5 (column 6) falls in section b, so picks at indexes 0
            // to 4 all share section a.
            seat.sectionId = lastSeatOtherSection && i == 5 ? "b" : "a";
            seats.add(seat);
        }
        MovieRow row = new MovieRow();
        row.rowId = "1";
        row.rowNum = 1;
        row.setColumns(seats);
        region = new MovieRegion();
        region.regionId = "r";
        region.rows = Collections.singletonList(row);
        view.regions = Collections.singletonList(region);
        // maxRowCount carries the buy limit given to hall.
        view.maxRowCount = buyLimit;
    }

    private boolean pick(int index) {
        // A second pick of a seat that is already selected releases it, as the later steps rely
        // on.
        return view.selectSingle(region.rows.get(0).getColumns().get(index), region);
    }

    @Test
    public void picksThatLeaveNoLoneSeatPass() {
        hall(4, false);
        assertTrue(pick(2));
        assertTrue(pick(3));
        // Picks 2 and 3 leave 0–1 and 4–5 free in pairs, so no free seat is alone.
        assertEquals(0, view.getAdjacentSelectionIndex());
    }

    @Test
    public void aLoneFreeSeatIsAGap() {
        hall(4, false);
        pick(0);
        pick(1);
        pick(3);
        // Picks 0, 1 and 3 leave seat 2 free with a pick on each side.
        assertEquals("free seat between picks", 1, view.getAdjacentSelectionIndex());

        hall(4, false);
        pick(1);
        pick(2);
        // Picks 1 and 2 leave seat 0 free with the row's end on one side and a pick on the other.
        assertEquals("free seat left alone at the row's edge", 2, view.getAdjacentSelectionIndex());

        pick(1); // releasing seat 1 leaves seats 0 and 1 free together
        assertEquals(0, view.getAdjacentSelectionIndex());
    }

    @Test
    public void buyLimitAndSectionAreEnforced() {
        hall(2, true);
        assertTrue(pick(3));
        assertTrue(pick(4));
        // With a limit of 2 and two seats held, a third pick is refused and the view emits error
        // type 2.
        assertFalse("over the buy limit", pick(2));
        assertEquals(2, (int) errors.get(errors.size() - 1));

        // Releasing seat 4 drops back under the limit, so the refusal of seat 5 that follows can
        // only come from the section rule, which is error type 3.
        pick(4);
        assertFalse("another section", pick(5));
        assertEquals(3, (int) errors.get(errors.size() - 1));
    }

    @Test
    public void aTapOnTheRightHalfOfACoupleSeatAtTheRowsEndPicksThePair() {
        hall(4, false);
        // Replaces the hall's six seats with a normal seat, then the L and R halves of a couple
        // seat, with x at 12 per index and width 10.
        List<MovieSeat> seats = new ArrayList<>();
        String[] types = {"N", "L", "R"};
        for (int i = 0; i < 3; i++) {
            MovieSeat seat = new MovieSeat();
            seat.rowId = "1";
            seat.columnId = String.valueOf(i + 1);
            seat.seatStatus = 1;
            seat.seatType = types[i];
            seat.sectionId = "a";
            seat.x = 12 * i;
            seat.width = 10;
            seat.height = 10;
            seats.add(seat);
        }
        region.rows.get(0).setColumns(seats);

        // With those sizes the R seat spans x 24 to 34 and the L seat 12 to 22, so x 30 lands on
        // the right half, and one tap must select both halves.
        assertTrue(view.isTapOnSeat(30, 5));
        assertTrue("left half", seats.get(1).isSelected());
        assertTrue("right half", seats.get(2).isSelected());
    }
}
