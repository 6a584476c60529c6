package com.calrevex.usercenter;

/**
 * The system messages of the user center; the same screen as {@link com.calrevex.activity.usercenter.UserMessageActivity}.
 */
public class SysMsgListActivity extends com.calrevex.activity.usercenter.UserMessageActivity {
}
