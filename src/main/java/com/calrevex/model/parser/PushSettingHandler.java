package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.PushSettingFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads three remind flags straight into one PushSettingFeed. There is no per-item object, so a
 * repeated tag overwrites the same flag.
 */
public class PushSettingHandler extends CalrevexSAXHandler{
	
	static public ChangeQuickRedirect changeQuickRedirect;
	private PushSettingFeed pushSeeting;
	private int VIEW_MOVIE_REMIND;
	private int OPI_REMIND;
	private int WALA_REMIND;
	
	public PushSettingHandler() {
		// A redirected call replaces the constructor, leaving the codes below at 0.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc0c0eb7f4a846767829bf652f53f082", 6917529027641081856L, new Class[0], Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc0c0eb7f4a846767829bf652f53f082", new Class[0], Void.TYPE);
		    return;
		}
		// These mirror the curState values used in startElement and endElement.
		VIEW_MOVIE_REMIND = 1;
		OPI_REMIND = 2;
		WALA_REMIND = 3;
	}
	
	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "000d43e4f084364272a86e24bef83e05", 4611686018427387904L, new Class[0], Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "000d43e4f084364272a86e24bef83e05", new Class[0], Void.TYPE);
		    return;
		}
		// getFeed returns null until this runs.
		pushSeeting = new PushSettingFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "877e012c144467c9952339f5054f5a43", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "877e012c144467c9952339f5054f5a43", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
		    return;
		}
		super.startElement(uri, localName, qName, attributes);
		// The data element clears any pending state, so its children start from 0.
		if("data".equals(localName)){
			curState = 0;
		}else if("viewmovieRemind".equals(localName)){
			curState = 1;
		}else if("opiRemind".equals(localName)){
			curState = 2;
		}else if("walaRemind".equals(localName)){
			curState = 3;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "ae591e7ff06db228645086263b09e8b4", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "ae591e7ff06db228645086263b09e8b4", new Class[]{String.class, String.class, String.class}, Void.TYPE);
		    return;
		}
		super.endElement(uri, localName, qName);
		
		switch (curState) {
		case 1:
			// Each flag is derived by StringUtils2.parseFlag from the text in sb.
			pushSeeting.viewmovieRemind = StringUtils2.parseFlag(sb.toString());
			break;
		case 2:
			pushSeeting.opiRemind = StringUtils2.parseFlag(sb.toString());
			curState = 0;
			break;
		case 3:
			pushSeeting.walaRemind = StringUtils2.parseFlag(sb.toString());
			curState = 0;
			break;
		default:
			curState = 0;
			break;
		}
	}

	@Override
	public Feed getFeed() {
		return pushSeeting;
	}
	
}
