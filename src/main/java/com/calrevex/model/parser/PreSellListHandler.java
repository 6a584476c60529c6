package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.PreSell;
import com.calrevex.model.PreSellFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects PreSell entries into a PreSellFeed. All tag names are matched ignoring case.
 */
public class PreSellListHandler extends CalrevexSAXHandler{
	//预售
	static public ChangeQuickRedirect changeQuickRedirect;
	private PreSellFeed feed;
	private int presellURL;
	private int pretype;
	private int hasPresellElecard;
	private int fromtime;
	private int totime;
	private int presellLogo;
	private int preselldes;
	
	private PreSell preSell;

	public PreSellListHandler() {
	    // When PatchProxy reports a redirect, the dispatched call replaces the constructor and the
	    // codes below stay 0.
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aedc57e29a9dfd1dd548b132964c76e3", 6917529027641081856L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aedc57e29a9dfd1dd548b132964c76e3", new Class[0], Void.TYPE);
	        return;
	    }
		// Codes start at 3 and must equal the curState values set in startElement.
		presellURL = 3;
		pretype = 4;
		hasPresellElecard = 5;
		fromtime = 6;
		totime = 7;
		presellLogo = 8;
		preselldes = 9;
	}

	@Override
	public Feed getFeed() {
		return feed;
	}
	
	@Override
	public void startDocument() throws SAXException {
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a96d5ba35dcf2304f8ff7e89dc07bc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a96d5ba35dcf2304f8ff7e89dc07bc9", new Class[0], Void.TYPE);
	        return;
	    }
		// The superclass runs first, then a new feed replaces any from an earlier parse.
		super.startDocument();
		feed = new PreSellFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "64bf28e007311e1bc8719caec593bdce", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "64bf28e007311e1bc8719caec593bdce", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
	        return;
	    }
		super.startElement(uri, localName, qName, attributes);
		// Field tags are expected inside presales, because preSell is null until the first one
		// opens.
		if("presales".equalsIgnoreCase(localName)){
			preSell = new PreSell();
		}else if("presellURL".equalsIgnoreCase(localName)){
			curState = 3;
		}else if("pretype".equalsIgnoreCase(localName)){
			curState = 4;
		}else if("hasPresellElecard".equalsIgnoreCase(localName)){
			curState = 5;	
		}else if("fromtime".equalsIgnoreCase(localName)){
			curState = 6;
		}else if("totime".equalsIgnoreCase(localName)){
			curState = 7;
		}else if("presellLogo".equalsIgnoreCase(localName)){
			curState = 8;
		}else if("preselldes".equalsIgnoreCase(localName)){
			curState = 9;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "4a3e3681375e5d532dac6aea209d2657", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "4a3e3681375e5d532dac6aea209d2657", new Class[]{String.class, String.class, String.class}, Void.TYPE);
	        return;
	    }
		super.endElement(uri, localName, qName);
		if("presales".equalsIgnoreCase(localName)){
			// Each closed presales entry goes to feed.addItem. The switch is skipped for this tag.
			feed.addItem(preSell);
		}else {
			switch (curState) {
			case 3:
				preSell.presellURL = sb.toString().trim();
				break;
			case 4:
				preSell.pretype = sb.toString().trim();
				break;
			case 5:
				preSell.hasPresellElecard = sb.toString().trim();
				break;
			case 6:
				preSell.fromtime = sb.toString().trim();
				break;
			case 7:
				preSell.totime = sb.toString().trim();
				break;
			case 8:
				preSell.presellLogo = sb.toString().trim();
				break;
			case 9:
				preSell.preselldes = sb.toString().trim();
				break;
			}
			// Resetting after every other end tag means only the first end tag after a recognized
			// start writes a field. Closing an enclosing element then matches no case and cannot
			// overwrite it.
			curState = 0;
		}
	}

	@Override
	public void endDocument() throws SAXException {
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "839f1936a6b7d3a0bd556733587e0660", 4611686018427387904L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "839f1936a6b7d3a0bd556733587e0660", new Class[0], Void.TYPE);
	        return;
	    }
		super.endDocument();
	}	
}
