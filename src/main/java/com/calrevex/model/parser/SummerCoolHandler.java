package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.SummerCool;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * Fills one SummerCool from the response. Each start tag picks the field that the element's text
 * goes into, and the matching end tag stores it.
 */
public class SummerCoolHandler extends CalrevexSAXHandler {

	private SummerCool feed;
	private int curState = 0;
	private final int BULLETINID = 1;
	private final int TITLE = 2;
	private final int LOGO = 3;
	private final int WAPURL = 4;
	private StringBuffer sb = new StringBuffer();

	@Override
	public void startDocument() throws SAXException {
		feed = new SummerCool();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The buffer is reset on every start tag, so text written before a child element is
		// dropped and never reaches the field.
		sb = new StringBuffer();
		if ("data".equals(localName)) {
			curState = 0;
		} else if ("bulletinid".equals(localName)) {
			curState = BULLETINID;
		} else if ("title".equals(localName)) {
			curState = TITLE;
		} else if ("logo".equals(localName)) {
			curState = LOGO;
		} else if ("wapurl".equals(localName)) {
			curState = WAPURL;
		} else if ("code".equals(localName)) {
			curState = -1;
		} else if ("error".equals(localName)) {
			curState = -2;
		} else {
			curState = 0;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String text = new String(ch, start, length);
		sb.append(text);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		switch (curState) {
		case BULLETINID:
			feed.bulletinid = StringUtils.normalize(sb.toString());
			break;
		case TITLE:
			feed.title = StringUtils.normalize(sb.toString());
			break;
		case LOGO:
			feed.logo = StringUtils.normalize(sb.toString());
			break;
		case WAPURL:
			feed.wapurl = StringUtils.normalize(sb.toString());
			break;
		// The -1 (code) and -2 (error) states reset to 0 after storing, so a parent end tag that
		// follows does not store them again.
		case -1:
			feed.code = StringUtils.normalize(sb.toString());
			curState = 0;
			break;
		case -2:
			feed.error = StringUtils.normalize(sb.toString());
			curState = 0;
			break;
		default:
			curState = 0;
		}
	}

	@Override
	public Feed getFeed() {
		return feed;
	}
}
