/*
 * Keeps, by member id, the relation value from the lists and profiles loaded in the session, and
 * answers with it ahead of the value a Member object brings. All access is synchronized on the
 * single instance from getInstance; the Context is not kept.
 */
package com.calrevex.stateasync;

import android.content.Context;

import com.calrevex.model.Member;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How the user relates to other members (0 none, 1 following, 2 followed by, 3 mutual), as the
 * lists and profiles loaded in this session said.
 */
public class FollowStateManager {
    private static FollowStateManager instance;
    private final Map<String, Integer> states = new HashMap<>();

    private FollowStateManager(Context context) {
    }

    public static synchronized FollowStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new FollowStateManager(context);
        }
        return instance;
    }

    /** The relation kept for the member, else the one the member brings. */
    public synchronized int getFollowState(Member member) {
        if (member == null) {
            return 0;
        }
        // A member without an id is never stored, so it always gets its own relationship value.
        Integer s = member.memberId == null ? null : states.get(member.memberId);
        return s != null ? s : member.relationship;
    }

    public synchronized void updateMember(Member member) {
        if (member != null && member.memberId != null) {
            // The latest load wins; an earlier value for the same id is replaced.
            states.put(member.memberId, member.relationship);
        }
    }

    public synchronized void sync(List<Member> members) {
        if (members != null) {
            for (Member m : members) {
                // Calling the synchronized updateMember here works because Java monitors are
                // reentrant; null entries and members without an id are skipped.
                updateMember(m);
            }
        }
    }
}
