package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class OpenMemberFeed extends Feed {
    /**
     * Response wrapper; openMember stays null when the response omits it.
     */
    public OpenMember openMember;
}
