package com.sankuai.titans.offline.debug.adapter;

/**
 * Has no fields here; instances go to DebugAdapter.setPage and removePage.
 */
public class DebugPage {
}
