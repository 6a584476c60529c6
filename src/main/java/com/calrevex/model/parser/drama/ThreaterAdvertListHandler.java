package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.ThreaterAdvert;
import com.calrevex.model.drama.ThreaterAdvertFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a ThreaterAdvertFeed. Each drama element opens a new advert, and the
 * child elements that follow fill in its fields.
 */
public class ThreaterAdvertListHandler extends CalrevexSAXHandler {

	private ThreaterAdvertFeed threaterAdvertFeed;
	private ThreaterAdvert threaterAdvert;

	private StringBuilder mBuilder;

	public ThreaterAdvertListHandler() {
		threaterAdvertFeed = new ThreaterAdvertFeed();
	}

	@Override
	public Feed getFeed() {
		return threaterAdvertFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		// The buffer is reset at every start tag, so only the text of leaf elements survives. A
		// parent's text before its first child is dropped.
		mBuilder = new StringBuilder();// 初始化字符串变量
		if (localName.equalsIgnoreCase("drama")) {
			threaterAdvert = new ThreaterAdvert();
			// The advert joins the feed as soon as it opens, so later field tags fill it in place.
			threaterAdvertFeed.addItem(threaterAdvert);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String value = new String(ch, start, length);
		// The parser may split one text node across several calls, so the pieces are appended
		// rather than assigned.
		mBuilder.append(value);// 将读取的字符串拼接起来
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Tag names match case-insensitively. Field tags must come inside a drama element, because
		// threaterAdvert is null before the first one.
		if (localName.equalsIgnoreCase("summary")) {
			threaterAdvert.summary = StringUtils2.cleanText(mBuilder.toString());
		} else if (localName.equalsIgnoreCase("link")) {
			threaterAdvert.link = StringUtils2.cleanText(mBuilder.toString());
		} else if (localName.equalsIgnoreCase("logo")) {
			threaterAdvert.logo = StringUtils2.cleanText(mBuilder.toString());
		} else if (localName.equalsIgnoreCase("ordernum")) {
			threaterAdvert.ordernum = StringUtils2.cleanText(mBuilder.toString());
		} else if (localName.equalsIgnoreCase("tag")) {
			threaterAdvert.tag = StringUtils2.cleanText(mBuilder.toString());
		} else if (localName.equalsIgnoreCase("title")) {
			threaterAdvert.title = StringUtils2.cleanText(mBuilder.toString());
		}else if (localName.equalsIgnoreCase("relatedid")) {
			threaterAdvert.relatedId = StringUtils2.cleanText(mBuilder.toString());
		}

	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

}
