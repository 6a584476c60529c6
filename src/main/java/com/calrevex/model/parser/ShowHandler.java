package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.json.Show;
import com.calrevex.model.json.ShowReCommendFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a ShowReCommendFeed with one Show for each drama element.
 */
public class ShowHandler extends CalrevexSAXHandler {

	private ShowReCommendFeed mRightsFeed;
	private Show mRights;
	/**
	 * The case labels in endElement repeat these numbers, so both must change together.
	 */
	private int LOGO = 21;
	private int TITLE = 22;
	private int SUMMARY = 23;
	private int LINK = 24;
	private int ORDERNUM = 25;

	@Override
	public Feed getFeed() {
		return mRightsFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		mRightsFeed = new ShowReCommendFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("drama".equals(localName)) {
			mRights = new Show();
		} else if ("logo".equals(localName)) {
			curState = LOGO;
		} else if ("title".equals(localName)) {
			curState = TITLE;
		} else if ("summary".equals(localName)) {
			curState = SUMMARY;
		} else if ("link".equals(localName)) {
			curState = LINK;
		} else if ("ordernum".equals(localName)) {
			curState = ORDERNUM;

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("drama".equals(localName)) {
			mRightsFeed.addItem(mRights);
			// Cleared after adding so that each drama gets its own Show. Field elements outside a
			// drama have no Show to write to.
			mRights = null;
		} else {
			switch (curState) {
			case 21:
				mRights.logo = sb.toString().trim();
				break;
			case 22:
				mRights.title = sb.toString().trim();
				break;
			case 23:
				mRights.summary = sb.toString().trim();
				break;
			case 24:
				mRights.link = sb.toString().trim();
				break;
			case 25:
				mRights.ordernum = sb.toString().trim();
				break;
			default:
				curState = 0;
			}
			curState = 0;
		}
	}
}
