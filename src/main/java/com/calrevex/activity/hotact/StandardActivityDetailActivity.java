package com.calrevex.activity.hotact;

/**
 * Adds nothing, so it behaves exactly like ActivityDetailActivity.
 */
public class StandardActivityDetailActivity extends ActivityDetailActivity {
}
