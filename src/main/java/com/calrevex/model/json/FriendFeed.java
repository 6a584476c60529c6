package com.calrevex.model.json;

import com.calrevex.model.Feed;

public class FriendFeed extends Feed {

    /**
     * This is the only field and stays null until it is assigned.
     */
    public OpenMember openMember;
}
