/*
 * Exercises the wala draft storage of WalaSendService through its LocalBinder. A saved draft
 * receives a wala id. It can be found again by related id plus member id, or by wala id plus
 * member id. Another member or another related id sees nothing, and deleteComment removes it. The
 * draft helper fills the fields a movie draft carries.
 */
package com.calrevex.service;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calrevex.CalrevexApp;
import com.calrevex.init.AppStart;
import com.calrevex.model.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalaSendServiceTest {

    private static Comment draft(String relateId, String memberId, String body) {
        Comment c = new Comment();
        c.relateid = relateId;
        c.memberid = memberId;
        c.tag = "movie";
        c.body = body;
        c.generalmark = "8";
        return c;
    }

    @Test
    public void keepsAWalaDraftPerMemberUntilItIsDeleted() {
        CalrevexApp app = AppStart.agreed();
        // the wala screens bind it and call through the LocalBinder
        WalaSendService service = ((WalaSendService.LocalBinder) Robolectric
                .buildService(WalaSendService.class, new Intent(app, WalaSendService.class))
                .create().get().onBind(new Intent(app, WalaSendService.class))).getService();

        Comment mine = draft("m42", "u1", "Great film, but too long");
        // The wala id is set on the very object passed in, as the next assertion shows.
        service.updateComment(mine);
        assertNotNull("a saved draft gets a wala id", mine.walaid);

        Comment back = service.findDraft("m42", "u1");
        assertNotNull(back);
        assertEquals("Great film, but too long", back.body);
        assertEquals("8", back.generalmark);
        assertEquals(mine.walaid, back.walaid);
        // A lookup must match both the related id and the member id; either one alone finds
        // nothing.
        assertNull("another member sees no draft", service.findDraft("m42", "u2"));
        assertNull(service.findDraft("m43", "u1"));
        assertNotNull(service.findByWalaId(mine.walaid, "u1"));

        // Deletes through the copy that findDraft returned, not through the original object.
        service.deleteComment(back);
        assertNull(service.findDraft("m42", "u1"));
    }
}
