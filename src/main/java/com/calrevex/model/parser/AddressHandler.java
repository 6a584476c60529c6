package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.MemberAddress;
import com.calrevex.model.MemberAddressFeed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a MemberAddressFeed. Each memberAddress element yields one MemberAddress filled from its
 * child elements.
 */
public class AddressHandler extends CalrevexSAXHandler {


	private MemberAddressFeed addressFeed;
	private MemberAddress address;
	/**
	 * Holds only the text seen since the most recent opening tag.
	 */
	private StringBuilder srtbuild;

	public AddressHandler() {
		// The feed is created once per handler and startDocument does not replace it, so parsing a
		// second document appends to the same feed.
		addressFeed = new MemberAddressFeed();
	}

	@Override
	public Feed getFeed() {
		return addressFeed;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String s = new String(ch, start, length);
		srtbuild.append(s);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Resetting here means a leaf element's closing tag sees only its own text.
		srtbuild = new StringBuilder();
		if (localName.equalsIgnoreCase("memberAddress")) {
			address = new MemberAddress();
			// Added before its fields are set. Later assignments fill this same object.
			addressFeed.addMemberAddress(address);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase("addressid")) {
			address.addressid = StringUtils2.safeText(srtbuild.toString());
		} else if (localName.equalsIgnoreCase("realname")) {
			address.realname = StringUtils2.safeText(srtbuild.toString());
		} else if (localName.equalsIgnoreCase("mobile")) {
			address.mobile = StringUtils2.safeText(srtbuild.toString());
		} else if (localName.equalsIgnoreCase("address")) {
			address.address = StringUtils2.safeText(srtbuild.toString());
		} else if (localName.equalsIgnoreCase("defaultAddress")) {
			String value = srtbuild.toString();
			// Only the exact text "1" counts as default. Surrounding whitespace or "true" gives
			// false.
			if(value.equalsIgnoreCase("1")){
				address.defaultAddress = true;
			}else{
				address.defaultAddress = false;
			}
		} else if (localName.equalsIgnoreCase("cityname")) {
			address.cityname = StringUtils2.safeText(srtbuild.toString());
		} else if (localName.equalsIgnoreCase("countyname")) {
			address.countyname = StringUtils2.safeText(srtbuild.toString());
		} else if (localName.equalsIgnoreCase("postalcode")) {
			address.postalcode = StringUtils2.safeText(srtbuild.toString());
		}else if (localName.equalsIgnoreCase("shortAddress")) {
			address.shortAddress = StringUtils2.safeText(srtbuild.toString());
		}else if (localName.equalsIgnoreCase("provincename")) {
			address.provincename = StringUtils2.safeText(srtbuild.toString());
		}else if (localName.equalsIgnoreCase("provincecode")) {
			address.provincecode = StringUtils2.safeText(srtbuild.toString());
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
