package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Priority;
import com.calrevex.model.PriorityFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses spcode elements into Priority items collected in a PriorityFeed. Tag names are matched
 * ignoring case.
 */
public class PriorityHandler extends CalrevexSAXHandler{
	
	static public ChangeQuickRedirect changeQuickRedirect;
	private static final int P_SDID = 1;
	private static final int P_REMARK = 2;
	/**
	 * Codes follow P_REMARK: timefrom 3, sendtime 4, timeto 5, pass 6, description 7. They must
	 * stay distinct and non-zero, because 0 means no field is pending.
	 */
	private static final int P_TIMEFROM = P_REMARK + 1;
	private static final int P_SENDTIME = P_REMARK + 2;
	private static final int P_TIMETO = P_REMARK + 3;
	private static final int P_PASS = P_REMARK + 4;
	private static final int P_DESC = P_REMARK + 5;
	
	private PriorityFeed pFeed;
	private Priority pItem;

	public PriorityHandler() {
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70f115d9b436514549b0ce62b171dfab", 6917529027641081856L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70f115d9b436514549b0ce62b171dfab", new Class[0], Void.TYPE);
	    }
	}

	@Override
	public Feed getFeed() {
		return pFeed;
	}
	
	@Override
	public void startDocument() throws SAXException {
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a15fdc997d1d9bae0ef7656f3f5ad69", 4611686018427387904L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a15fdc997d1d9bae0ef7656f3f5ad69", new Class[0], Void.TYPE);
	        return;
	    }
		// Each parse gets a new feed. pItem stays null until the first spcode opens.
		pFeed = new PriorityFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "7e3852463986f3ff599f155580facdc7", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "7e3852463986f3ff599f155580facdc7", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
	        return;
	    }
		super.startElement(uri, localName, qName, attributes);
		// spcode brackets one item. Field tags outside it write into the previous item, or into
		// null before the first.
		if("spcode".equalsIgnoreCase(localName)){
			pItem = new Priority();
		}else if("sdid".equalsIgnoreCase(localName)){
			curState = P_SDID;
		}else if("remark".equalsIgnoreCase(localName)){
			curState = P_REMARK;
		}else if("timefrom".equalsIgnoreCase(localName)){
			curState = P_TIMEFROM;
		}else if("sendtime".equalsIgnoreCase(localName)){
			curState = P_SENDTIME;
		}else if("timeto".equalsIgnoreCase(localName)){
			curState = P_TIMETO;
		}else if("pass".equalsIgnoreCase(localName)){
			curState = P_PASS;
		}else if("description".equalsIgnoreCase(localName)){
			curState = P_DESC;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "bdba08fe09c9ec712c5369679850a905", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "bdba08fe09c9ec712c5369679850a905", new Class[]{String.class, String.class, String.class}, Void.TYPE);
	        return;
	    }
		super.endElement(uri, localName, qName);
		// The finished item is added to pFeed.list in document order, and the return skips the
		// field switch.
		if("spcode".equalsIgnoreCase(localName)){
			pFeed.list.add(pItem);
			return;
		}
		switch (curState) {
		case P_SDID:
			// Values pass through StringUtils2.normalize on the raw sb text rather than trim.
			pItem.sdid = StringUtils2.normalize(sb.toString());
			break;
		case P_REMARK:
			pItem.remark = StringUtils2.normalize(sb.toString());
			break;
		case P_TIMEFROM:
			pItem.timefrom = StringUtils2.normalize(sb.toString());
			break;
		case P_SENDTIME:
			pItem.sendtime = StringUtils2.normalize(sb.toString());
			break;
		case P_TIMETO:
			pItem.timeto = StringUtils2.normalize(sb.toString());
			break;
		case P_PASS:
			pItem.pass = StringUtils2.normalize(sb.toString());
			break;
		case P_DESC:
			pItem.description = StringUtils2.normalize(sb.toString());
			break;
		}
		// Clearing the state after each end tag keeps a later enclosing end tag from overwriting
		// the last field written.
		curState = 0;
	}
}
