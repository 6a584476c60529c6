package com.calrevex.model.parser;

import com.calrevex.model.Actor;
import com.calrevex.model.ActorListFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an ActorListFeed with one Actor per star element. Each field element sets curState, and
 * its text is stored when that element closes.
 */
public class ActorListHandler extends CalrevexSAXHandler {
	private final int BIRTHDAY = 1;
	private final int HEADPICURL = 2;
	private final int ENGLISHNAME = 3;
	private final int NAME = 4;
	private final int STARID = 5;
	private final int ROLE = 6;
	private ActorListFeed mMovieStarFeed;
	private Actor mMovieStar;

	public ActorListHandler() {

	}

	@Override
	public void startDocument() throws SAXException {
		// A fresh feed per document, so a reused handler does not mix in results from earlier
		// parses.
		mMovieStarFeed = new ActorListFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if ("star".equalsIgnoreCase(localName)) {
			mMovieStar = new Actor();
		} else if ("birthday".equalsIgnoreCase(localName)) {
			curState = BIRTHDAY;
		} else if ("headPicUrl".equalsIgnoreCase(localName)) {
			curState = HEADPICURL;
		} else if ("engname".equalsIgnoreCase(localName)) {
			curState = ENGLISHNAME;
		} else if ("chinesename".equalsIgnoreCase(localName)) {
			curState = NAME;
		} else if ("starid".equalsIgnoreCase(localName)) {
			curState = STARID;
		} else if ("role".equalsIgnoreCase(localName)){
			curState = ROLE;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The star is added before the switch runs. curState is normally 0 by now, so closing star
		// writes no field.
		if ("star".equalsIgnoreCase(localName)) {
			mMovieStarFeed.addMovieStar(mMovieStar);
		}
		switch (curState) {
		case BIRTHDAY:
			mMovieStar.birthday = StringUtils2.cleanText(sb.toString());
			// Resetting to 0 stops later closing tags, such as the enclosing star, from
			// overwriting this field.
			curState = 0;
			break;
		case HEADPICURL:
			mMovieStar.headLogo = StringUtils2.cleanText(sb.toString());
			curState = 0;
			break;
		case ENGLISHNAME:
			mMovieStar.englishName = sb.toString().trim();
			curState = 0;
			break;
		case NAME:
			mMovieStar.name = StringUtils2.cleanText(sb.toString());
			curState = 0;
			break;
		case STARID:
			mMovieStar.id = StringUtils2.cleanText(sb.toString());
			curState = 0;
			break;
		case ROLE:
			mMovieStar.rolename = StringUtils2.cleanText(sb.toString());
			curState = 0;
			break;
		}
	}

	@Override
	public Feed getFeed() {
		return mMovieStarFeed;
	}

}
