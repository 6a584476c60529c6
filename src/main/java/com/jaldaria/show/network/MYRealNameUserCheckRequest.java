package com.jaldaria.show.network;

import com.jaldaria.show.model.MYSaveRealNameUser;

import java.util.List;

/**
 * Carries the users to check along with the ticket count for one performance and channel.
 */
public class MYRealNameUserCheckRequest {
    public int performanceId;
    public int tpId;
    public int ticketNumber;
    public List<MYSaveRealNameUser> realNameUserVOList;
}
