/*
 * Declares the data access only: implementations keep the chat SDK login on the device, report the
 * app's own login and Member, and load or look up SDK conversations by username.
 */
package com.calrevex.activity.usercenter.cs;

import com.easemob.chat.EMConversation;
import com.calrevex.model.Member;

/**
 * Data access of the customer-service chat: the chat SDK login kept on the device, the app's
 * signed-in member and the SDK conversations.
 */
public interface CSDao {
    String getHxUserName();

    void writeHxLoginInfo(String userName, String password);

    boolean isGwLogin();

    Member getGwUserMember();

    void loadAllConversations();

    EMConversation getConversation(String username);

    void removeHxLoginInfo();
}
