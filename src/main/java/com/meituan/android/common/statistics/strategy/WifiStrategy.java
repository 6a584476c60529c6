package com.meituan.android.common.statistics.strategy;

import android.content.Context;

import com.meituan.android.common.statistics.utils.AppUtil;

/**
 * Reports only while on Wi-Fi. The batch length is ignored, and a null context never reports.
 */
public class WifiStrategy implements IReportStrategy {

	public WifiStrategy(Context context) {
		mContext = context;
	}

	@Override
	public boolean needReport() {
		if (mContext == null) {
			return false;
		}
		return AppUtil.isWifiConnected(mContext);
	}

    @Override
    public boolean needReport(int length) {
        if (mContext == null) {
            return false;
        }
        return AppUtil.isWifiConnected(mContext);
    }

    public Context mContext;
}
