package com.calrevex.model.pay.parser;

import com.calrevex.model.OrderPassFeed;
import com.calrevex.model.OrderPassListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an OrderPassListFeed with one OrderPassFeed per orderPass element, each holding the
 * trimmed msg and pass text.
 */
public class OrderPassHandler extends CalrevexSAXHandler {
	/**
	 * endElement acts only on these two states and ignores any other value.
	 */
	private static final int MSG = 1;
	private static final int PASS = 2;
	
	/**
	 * The entry being filled. It is already in orderPassList, so writes show up in the list.
	 */
	private OrderPassFeed orderPassFeed;
	private OrderPassListFeed orderPassList;
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * When a patch is registered, construction is forwarded to it.
	 */
	public OrderPassHandler() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbe79c8ffb72dd64c4f4e6080f9f9162", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbe79c8ffb72dd64c4f4e6080f9f9162", new Class[0], Void.TYPE);
		}
	}

	@Override
	public OrderPassListFeed getFeed() {
		return orderPassList;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "e063b87179c9feaf7071e32a202a830b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "e063b87179c9feaf7071e32a202a830b", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}

		super.endElement(uri, localName, qName);
		// msg and pass must sit inside an orderPass, otherwise orderPassFeed is null. A repeated
		// msg or pass in one entry keeps the last value.
		switch (curState) {
		case MSG:
			orderPassFeed.msg = sb.toString().trim();
			break;
		case PASS:
			orderPassFeed.pass = sb.toString().trim();
			break;
		default:
			break;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac8874299d88f7dcdc48c277d811400c", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac8874299d88f7dcdc48c277d811400c", new Class[0], Void.TYPE);
			return;
		}

		// A new list for each document. getFeed returns null until the first parse starts.
		orderPassList = new OrderPassListFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "97af580da8fe01bb9599774915ba9c46", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "97af580da8fe01bb9599774915ba9c46", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}

		super.startElement(uri, localName, qName, attributes);
		// Each orderPass appends a new entry, and later msg and pass elements fill that newest
		// entry.
		if ("orderPass".equalsIgnoreCase(localName)) {
			orderPassFeed = new OrderPassFeed();
			orderPassList.add(orderPassFeed);
		}else if(localName.equalsIgnoreCase("msg")){
			curState = MSG;
		}else if(localName.equalsIgnoreCase("pass")){
			curState = PASS;
		}
	}
	
}
