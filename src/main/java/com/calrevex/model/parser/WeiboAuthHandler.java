package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.WeiboAuthFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * Fills one WeiboAuthFeed with expires, token and userid, plus the code and error elements.
 */
public class WeiboAuthHandler extends CalrevexSAXHandler {
	private WeiboAuthFeed weibo;

	private int curState = 0;
	private static final int WEIBO_EXPIRES = 1;
	private static final int WEIBO_TOKEN = 2;
	private static final int WEIBO_USERID = 3;
	/**
	 * The buffer is created fresh in every startElement. characters() relies on a start tag having
	 * come first.
	 */
	private StringBuilder sb;

	@Override
	public Feed getFeed() {
		return weibo;
	}

	@Override
	public void startDocument() throws SAXException {
		weibo = new WeiboAuthFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		sb = new StringBuilder();
		// The three data tags match case-insensitively. code and error must match case exactly.
		if ("expires".equalsIgnoreCase(localName)) {
			curState = WEIBO_EXPIRES;
		} else if ("token".equalsIgnoreCase(localName)) {
			curState = WEIBO_TOKEN;
		} else if ("userid".equalsIgnoreCase(localName)) {
			curState = WEIBO_USERID;
		} else if ("code".equals(localName)) {
			curState = -1;
		} else if ("error".equals(localName)) {
			curState = -2;
		} else {
			curState = 0;
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		String text = new String(ch, start, length);
		sb.append(text);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Only the three data states reset to 0 after storing. The -1 and -2 states stay set until
		// the next start tag.
		switch (curState) {
		case WEIBO_EXPIRES:
			weibo.expires = StringUtils.normalizeText(sb.toString());
			curState = 0;
			break;
		case WEIBO_TOKEN:
			weibo.token = StringUtils.normalizeText(sb.toString());
			curState = 0;
			break;
		case WEIBO_USERID:
			weibo.userid = StringUtils.normalizeText(sb.toString());
			curState = 0;
			break;
		case -1:
			weibo.code = StringUtils.normalizeText(sb.toString());
			break;
		case -2:
			weibo.error = StringUtils.normalizeText(sb.toString());
			break;
		}
	}

	public void endDocument() throws SAXException {
	}
}
