package com.meituan.android.mrn.component.pullrefresh;

/**
 * The host's pull-to-refresh header for MRN lists (MRNConfigProvider.getPullRefresher); null means
 * the list's own header is used.
 */
public interface PullRefresher {
}
