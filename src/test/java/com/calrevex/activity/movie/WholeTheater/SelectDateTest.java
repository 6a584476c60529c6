/*
 * Checks that the whole-theater date picker lists one row per date in the model it is handed. A
 * WholeTheaterModel built for ids 8 and 5 gets two dates, travels to SelectDateActivity as the
 * Whole_Theater_Model extra, and the screen's date RecyclerView must then report two items.
 */
package com.calrevex.activity.movie.WholeTheater;

import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.drarevel.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectDateTest {

    @Test
    public void theWholeTheaterDatePickerOffersTheBookableDates() throws Exception {
        AppStart.agreed();
        try (LocalServer server = new LocalServer()) {
            WholeTheaterModel model = new WholeTheaterModel("8", "5");
            List<Date> dates = new ArrayList<>();
            // The two timestamps differ by 86,400,000 ms, exactly one day, so the list holds two
            // distinct days.
            dates.add(new Date(1797638400000L));
            dates.add(new Date(1797724800000L));
            model.setDateList(dates);
            // the whole-theater booking's date row opens this way (WholeTheaterPresenter.showSelectDateDialog)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class);
            intent.putExtra("Whole_Theater_Model", model);
            SelectDateActivity screen = Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();

            RecyclerView days = screen.findViewById(R.id.select_date_recycler);
            // The expected 2 matches the two dates added above; changing the list means changing
            // this count.
            assertEquals(2, days.getAdapter().getItemCount());
            assertFalse(screen.isFinishing());
        }
    }
}
