package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.DisAmountFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DisAmountHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private DisAmountFeed feed;
	/**
	 * Codes for curState. 0 is reserved for no pending field, so neither code may be 0.
	 */
	private final int AMOUNT = 3;
	private final int MSG = 4;

	public DisAmountHandler() {
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a22c4b4a2ea1c49f738d84cb9d6dd93e",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"a22c4b4a2ea1c49f738d84cb9d6dd93e", new Class[0], void.class);
		}
	}

	@Override
	public Feed getFeed() {
		return feed;
	}

	@Override
	public void startDocument() throws SAXException {
		// When PatchProxy reports a patch for this method, the patch runs instead and the return
		// skips the body below.
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f3c1e19f4907c80b69ab0b535ea3a9bf",
				4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"f3c1e19f4907c80b69ab0b535ea3a9bf", new Class[0], void.class);
			return;
		}
		super.startDocument();
		// A new feed is made for each parse. getFeed returns null before the first one.
		feed = new DisAmountFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
				"5fd83859645f0f687cd7875e2ee8e293", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
					"5fd83859645f0f687cd7875e2ee8e293",
					new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
			return;
		}
		super.startElement(uri, localName, qName, attributes);
		// Only amount and msg are recognised, ignoring case. Other elements leave curState
		// unchanged.
		if ("amount".equalsIgnoreCase(localName))
			curState = AMOUNT;
		else if ("msg".equalsIgnoreCase(localName))
			curState = MSG;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
				"6f455684626abfcb0c4add906f607d49", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
					"6f455684626abfcb0c4add906f607d49", new Class[]{String.class, String.class, String.class},
					void.class);
			return;
		}
		super.endElement(uri, localName, qName);
		// The text is read when the element ends and curState is reset to 0, so enclosing end tags
		// do not overwrite amount or msg. amount stays a string.
		switch (curState) {
		case AMOUNT:
			feed.amount = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case MSG:
			feed.msg = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		}
	}

}
