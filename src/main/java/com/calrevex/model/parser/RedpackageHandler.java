package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.RedpackageFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a flat response of value, msg and redEnvelopeTag into one RedpackageFeed.
 */
public class RedpackageHandler extends CalrevexSAXHandler {

	private RedpackageFeed result;
	
	private int VALUE = 1;
	private int MSG = 2;
	private int REDENVELOPETAG = 3;
	
	@Override
	public void startDocument() throws SAXException {
		result = new RedpackageFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if("value".equals(localName)){
			curState = VALUE;
		}else if("redEnvelopeTag".equals(localName)){
			curState = REDENVELOPETAG;
		}else if("msg".equals(localName)){
			curState = MSG;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		switch (curState) {
		case 1:
			result.value = sb.toString().trim();
			break;
		case 2:
			result.msg = sb.toString().trim();
			break;
		case 3:
			result.redEnvelopeTag = sb.toString().trim();
			break;
		default:
			break;
		}
		// Cleared on every end tag, so only the element that set a state fills its field. A later
		// tag with no mapping leaves the fields alone.
		curState = 0;
	}

	@Override
	public Feed getFeed() {
		return result;
	}
	
}
