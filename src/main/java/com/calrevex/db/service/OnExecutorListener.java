package com.calrevex.db.service;

public interface OnExecutorListener {

	/**
	 * Status codes returned by the doInBackground methods in this package.
	 */
	public static final int RESULT_SUCCESS = 0x01;
	public static final int RESULT_FAILURE = 0x02;

	public void onResult(Object result, int statusCode);

}
