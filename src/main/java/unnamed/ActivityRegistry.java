package unnamed;

import android.app.Activity;

import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.main.fragment.drama.SelectTicketFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The play items of a calendar day (TicketCalendarFragmentChild), built like PlayItemAdapter on
 * the shared selection `entries`, which the ticket screen clears when it closes.
 */
public class ActivityRegistry extends PlayItemAdapter {

    /** The prices chosen in the calendar pages, shared by them; cleared by SelectTicketsActivity. */
    public static final SharedSelector entries = new SharedSelector();

    public ActivityRegistry(Activity activity, List<DramaPlayItem> playItems, List<List<DramaPlayPrice>> prices) {
        super(activity, playItems, prices, entries);
        entries.setAdapter(this);
    }

    public static class SharedSelector extends SelectTicketFragment.Selector {
        public void clear() {
            hashMap.clear();
            list.clear();
        }
    }
}
