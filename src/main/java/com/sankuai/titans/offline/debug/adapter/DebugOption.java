package com.sankuai.titans.offline.debug.adapter;

/**
 * Has no fields here; instances are passed to DebugAdapter.setOption.
 */
public class DebugOption {
}
