package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a MovieFeed with one Movie per starPerform element. Opening tags are matched
 * case-sensitively.
 */
public class ActorMovieListHandler extends CalrevexSAXHandler {

	private final int MOVIE_ID = 1;
	private final int MOVIE_NAME = 2;
	private final int GENERAL_MARK = 3;
	private final int YEAR = 4;
	private final int POSTER_URL = 5;
	private final int RELEASED_DATE_DESCRIPTION = 6;
	private final int ICON = 7;
	private final int ACTORS = 8;
	private final int DIRECTOR = 9;
	private final int COUNTDES = 10;

	private MovieFeed movieFeed;
	private Movie movie;

	@Override
	public Feed getFeed() {
		return movieFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		movieFeed = new MovieFeed();
		// Placeholder so a field that appears outside any starPerform lands on a Movie that is
		// never added to the feed.
		movie = new Movie();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Container elements clear curState so their text is never written into a movie field.
		if ("data".equals(localName)) {
			curState = 0;
		} else if ("starPerformList".equals(localName)) {
			curState = 0;
		} else if ("starPerform".equals(localName)) {
			curState = 0;
			movie = new Movie();
		} else if ("movieid".equals(localName)) {
			curState = MOVIE_ID;
		} else if ("moviename".equals(localName)) {
			curState = MOVIE_NAME;
		} else if ("generalmark".equals(localName)) {
			curState = GENERAL_MARK;
		} else if ("year".equals(localName)) {
			curState = YEAR;
		} else if ("logo".equals(localName)) {
			curState = POSTER_URL;
		} else if ("releasedateDescription".equals(localName)) {
			curState = RELEASED_DATE_DESCRIPTION;
		} else if ("icon".equals(localName)) {
			curState = ICON;
		} else if ("actors".equals(localName)) {
			curState = ACTORS;
		} else if ("director".equals(localName)) {
			curState = DIRECTOR;
		} else if ("countdes".equals(localName)) {
			curState = COUNTDES;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("starPerform".equalsIgnoreCase(localName)) {
			movieFeed.addItem(movie);
			// Returning skips the switch, so closing starPerform never writes into the movie just
			// added.
			return;
		}
		switch (curState) {
		case MOVIE_ID:
			movie.movieid = sb.toString().trim();
			curState = 0;
			break;
		case MOVIE_NAME:
			movie.moviename = sb.toString().trim();
			curState = 0;
			break;
		case GENERAL_MARK:
			movie.generalMark = sb.toString().trim();
			curState = 0;
			break;
		case YEAR:
			// The year element's text is stored in playdate.
			movie.playdate = sb.toString().trim();
			curState = 0;
			break;
		case POSTER_URL:
			movie.logo = sb.toString().trim();
			curState = 0;
			break;
		case RELEASED_DATE_DESCRIPTION:
			movie.releasedateDescription = sb.toString().trim();
			curState = 0;
			break;
		case ICON:
			// The icon element carries a JSON array of icon descriptions
			String text = sb.toString().trim();
			try {
				JSONArray mArray = new JSONArray(text);
				// An empty array leaves iconList unchanged and returns without resetting curState.
				if (mArray.length() == 0)
					return;

				for (int cnt = 0; cnt < mArray.length(); cnt++) {
					JSONObject object = mArray.getJSONObject(cnt);

					Movie.MovieIcon mIcon = new Movie.MovieIcon();
					// getString throws when imgIcon is absent. The catch below then keeps the
					// icons already added and skips the rest. optInt yields 0 for a missing width
					// or height.
					mIcon.imgIcon = object.getString("imgIcon");
					mIcon.imgWidth = object.optInt("imgWight");
					mIcon.imgHeight = object.optInt("imgHeight");
					movie.iconList.add(mIcon);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			curState = 0;
			break;
		case ACTORS:
			movie.actors = sb.toString().trim();
			curState = 0;
			break;
		case DIRECTOR:
			movie.director = sb.toString().trim();
			curState = 0;
			break;
		case COUNTDES:
			movie.countdes = sb.toString().trim();
			curState = 0;
			break;
		default:
			curState = 0;
			break;
		}
	}
}
