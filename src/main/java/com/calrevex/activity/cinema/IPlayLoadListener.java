package com.calrevex.activity.cinema;

/**
 * Outcomes of a play load: success, empty result, or error.
 */
public interface IPlayLoadListener {
	public void onSuccess();
	
	public void onNull();
	
	public void onError();
}
