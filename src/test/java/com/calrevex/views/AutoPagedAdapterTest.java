/*
 * Checks that AutoPagedAdapter, holding two items, treats position 2 as its footer. Calling
 * removeItemAndNotifyDatasetChanged there leaves the item count at 3, two items plus the footer
 * row, and reports no removal to observers.
 */
package com.calrevex.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoPagedAdapterTest {

    @Test
    public void removingAtTheFooterAnnouncesNoRemoval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is a mutable ArrayList, because the fixed-size list from Arrays.asList alone
        // would throw on a removal.
        AutoPagedAdapter<String> adapter = new AutoPagedAdapter<String>(activity, new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            public void onBindData(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
        };
        // A one-slot array lets the anonymous observer add up the removed counts.
        final int[] removed = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });

        // Position 2 is one past the last item, the footer row, so nothing should be removed.
        adapter.removeItemAndNotifyDatasetChanged(2);

        assertEquals(3, adapter.getItemCount());
        assertEquals(0, removed[0]);
    }
}
