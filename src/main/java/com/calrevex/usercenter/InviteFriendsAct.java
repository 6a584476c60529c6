package com.calrevex.usercenter;

public class InviteFriendsAct {
}
