/*
 * Opens the member list screen with a list type and a label id, then lets it fetch the first page
 * from a LocalApiServer answer. It checks both the form the screen sent and the Member items the
 * paged adapter parsed from the JSON.
 */
package com.calrevex.user;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.Member;
import com.calrevex.net.LocalApiServer;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fans of a big label, as a wala's like count opens them. */
@RunWith(RobolectricTestRunner.class)
public class LabelFansListTest {

    @Test
    public void fansOfTheLabelAreListed() throws Exception {
        CalrevexApp app = AppStart.agreed();
        try (LocalApiServer server = new LocalApiServer()) {
            // Two members: the first gives relationship as the string "1", the second gives none,
            // so the parse must tolerate a missing field.
            server.answer("com.calrevex.mobile.community.bigLabelFansList", 200,
                    "{\"data\":[{\"memberId\":7,\"nickName\":\"Lin\",\"relationship\":\"1\"},{\"memberId\":8,\"nickName\":\"Wu\"}]}");
            Intent open = new Intent(app, MemberListActivity.class);
            // Value 2 is the list type this test exercises; the key must be spelled exactly as the
            // screen reads it.
            open.putExtra("type_membet_list", 2);
            open.putExtra("relatedid", "L55");
            MemberListActivity screen = Robolectric.buildActivity(MemberListActivity.class, open).setup().get();
            AutoPagedAdapter<?> list = ((AutoPagedRecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
            // Polls until the first page has been parsed into the adapter.
            LocalApiServer.waitFor(() -> list.getContentCount() > 0);

            assertEquals("L55", server.lastForm.get("labelid"));
            assertEquals("json", server.lastForm.get("format"));
            assertEquals(2, list.getContentCount());
            Member first = (Member) list.getItem(0);
            // memberId arrives as the JSON number 7 but is held as the string "7". Relationship
            // arrives as the string "1" and is held as the int 1.
            assertEquals("7", first.memberId);
            assertEquals("Lin", first.nickName);
            assertEquals(1, first.relationship);
        }
    }
}
