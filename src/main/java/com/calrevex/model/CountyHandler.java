package com.calrevex.model;

import com.calrevex.model.parser.CalrevexSAXHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * SAX handler for a county list. currentstate 0 ignores text, positive values fill county fields,
 * and negative values fill the feed's code and error.
 */
public class CountyHandler extends CalrevexSAXHandler {
	private CountyFeed countyFeed;
	private int currentstate = 0;
	private final int COUNTY_COUNTYCODE = 1;
	private final int COUNTY_BRIEFNAME = 2;
	private StringBuilder sb = new StringBuilder();
	private County county;

	@Override
	public Feed getFeed() {
		return countyFeed;
	}

	/**
	 * Each call appends to the buffer, which a start tag clears, so an end tag reads all text
	 * since the latest start tag.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String cstrval = new String(ch, start, length);
		sb.append(cstrval);
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Adds the county built since its start tag.
		if (localName.equals("county")) {
			countyFeed.addItem(county);
		} else {
			switch (currentstate) {
			case COUNTY_COUNTYCODE:
				county.countyCode = StringUtils.clean(sb.toString());
				currentstate = 0;
				break;
			case COUNTY_BRIEFNAME:
				county.briefName = StringUtils.clean(sb.toString());
				currentstate = 0;
				break;
			// The negative states are reset to 0 here as well.
			case -1:
				countyFeed.code = StringUtils.clean(sb.toString());
				currentstate = 0;
				break;
			case -2:
				countyFeed.error = StringUtils.clean(sb.toString());
				currentstate = 0;
				break;
			default:
				currentstate = 0;
			}
		}

	}

	/**
	 * A fresh feed for each parse; getFeed returns null before any parse.
	 */
	@Override
	public void startDocument() throws SAXException {
		countyFeed = new CountyFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		sb.setLength(0);
		if (localName.equals("data")) {
			currentstate = 0;
		} else if (localName.equals("code")) {
			currentstate = -1;
		} else if (localName.equals("error")) {
			currentstate = -2;
		} else if (localName.equals("county")) {
			county = new County();
		} else if (localName.equals("briefname")) {
			currentstate = COUNTY_BRIEFNAME;
		} else if (localName.equals("countycode")) {
			currentstate = COUNTY_COUNTYCODE;
		} else {
			currentstate = 0;
		}
	}
}
