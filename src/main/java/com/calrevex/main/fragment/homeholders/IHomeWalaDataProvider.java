package com.calrevex.main.fragment.homeholders;

import android.view.View;

import com.calrevex.model.Comment;

/**
 * Callbacks for comment rows. Each position is the holder's getPosition at the time of the event.
 */
public interface IHomeWalaDataProvider {

	public Comment getCommentAt(int position);

	public void doClickEvent(View v, int position);
	
	public void hideMenu();

}
