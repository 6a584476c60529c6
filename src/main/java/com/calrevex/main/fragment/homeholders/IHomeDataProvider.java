package com.calrevex.main.fragment.homeholders;

import android.app.Activity;

import com.calrevex.main.fragment.IADClick;
import com.calrevex.main.fragment.IMenuController;
import com.calrevex.main.fragment.OnMenuSelector;
import com.calrevex.model.Advert;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.json.ShowReCommendFeed;
import com.calrevex.views.BigImagePreview;

import java.util.List;

import unnamed.PosterTransitionListener;

/**
 * Data and callbacks that the home list holders read from the host screen. HeaderViewHolder casts
 * getContextActivity to AbstractBaseActivity.
 */
public interface IHomeDataProvider {
	BigImagePreview getBigPreviewView();

	Activity getContextActivity();

	PosterTransitionListener getTransitionListener();

	CommentFeed getComments();

	CommentFeed getCachedComments();

	IMenuController getMenuController();

	MovieFeed getMovieFeed();

	ShowReCommendFeed getShowFeed();

	List<Advert> getHeaderAds();

	/**
	 * HeaderViewHolder calls notifyTopAdChanged after it handles a true result from this method.
	 */
	boolean isTopAdChanged();

	boolean isMiddleAdChanged();

	void notifyTopAdChanged();

	void notifyMiddleAdChanged();

	boolean isMovieRefreshed();

	void notifyMovieRefreshed();

	OnMenuSelector getMenuSelector();

	List<Advert> getMiddleAds();

	IADClick getAdClickListner();

	boolean isActive();

	boolean isDetached();
	void uploadUmengEvent(String category, String id);
}
