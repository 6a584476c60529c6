package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.UnionPayResultFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

public class UnionPayResultHandler extends CalrevexSAXHandler {
	private UnionPayResultFeed resultFeed;
	private StringBuffer sb;
	/**
	 * Each state names the field the next end tag writes; 0 means the open element is ignored.
	 */
	private final int RESPDESC = 1;
	private final int RESPCODE = 2;
	private int state = 0;
	
	@Override
	public Feed getFeed() {
		return resultFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		// A fresh feed per document, so a reused handler does not carry over a previous result.
		super.startDocument();
		resultFeed = new UnionPayResultFeed();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String value = new String(ch, start, length);
		sb.append(value);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// 文本可能分多次回调，在元素开始时重置缓冲
		sb = new StringBuffer();
		if("respCode".equalsIgnoreCase(localName)){
			state = RESPCODE;
		}else if("respDesc".equalsIgnoreCase(localName)){
			state = RESPDESC;
		}else{
			state = 0;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		switch (state) {
		case RESPCODE:
			resultFeed.respCode = StringUtils.trim(sb.toString());
			// Clearing the state after the write keeps enclosing end tags from overwriting the
			// field with their own buffer.
			state = 0;
			break;
		case RESPDESC:
			resultFeed.respDesc = StringUtils.trim(sb.toString());
			state = 0;
			break;
		default:
			break;
		}
	}
}
