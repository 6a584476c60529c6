package com.calrevex.activity.cinema;

/**
 * Callback that is asked to show the whole theater guide.
 */
public interface IWholeTheaterGuideShowListener {

	void showWholeTheaterGuide();
}
