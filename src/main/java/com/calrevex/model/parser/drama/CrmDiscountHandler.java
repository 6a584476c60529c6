package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.CrmDiscount;
import com.calrevex.model.drama.CrmDiscountFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a response holding a single CrmDiscount. Unlike the address list, no object is created
 * per element.
 */
public class CrmDiscountHandler extends CalrevexSAXHandler{

	public static ChangeQuickRedirect changeQuickRedirect;
	private CrmDiscountFeed mFeed;
	/**
	 * The feed's own CrmDiscount instance, cached in the constructor so that values written here
	 * show up in what getFeed returns.
	 */
	private CrmDiscount mCrmDiscount;

	private StringBuilder textBuffer;
	
	public CrmDiscountHandler(){
		// When a patch is installed for the constructor, the patched version runs instead, and
		// mFeed and mCrmDiscount are not set here.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb4598207051b20ab0a096db60174748", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb4598207051b20ab0a096db60174748", new Class[0], Void.TYPE);
			return;
		}
		this.mFeed = new CrmDiscountFeed();
		mCrmDiscount = mFeed.getCrmDiscount();
	}

	@Override
	public Feed getFeed() {
		return mFeed;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException{
		if (PatchProxy.isSupport(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "f423f2b5ce2cd56666670bc09352fb4d", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "f423f2b5ce2cd56666670bc09352fb4d", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67ae2b593ff79d29724b9841a8b7523e", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67ae2b593ff79d29724b9841a8b7523e", new Class[0], Void.TYPE);
			return;
		}
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "2fc6c6df566ff6ad8be57c5e499a311f", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "2fc6c6df566ff6ad8be57c5e499a311f", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}
		// A repeated tag overwrites the earlier value, so the last occurrence wins.
		if(localName.equalsIgnoreCase("discount")){
			mCrmDiscount.discount = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("memberid")){
			mCrmDiscount.memberid = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("pointrate")){
			mCrmDiscount.pointrate = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("code")){
			// code and error belong to the feed itself, not to the discount.
			mFeed.code = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("error")){
			mFeed.error = StringUtils2.normalize(textBuffer.toString());
		}
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b90aff990d07b249a9b8e0129a5d460", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b90aff990d07b249a9b8e0129a5d460", new Class[0], Void.TYPE);
			return;
		}
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "4e82baf5608504e01a306e3f0f222093", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "4e82baf5608504e01a306e3f0f222093", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}
		// A fresh builder at each start tag keeps only the text after the latest opening tag,
		// which for a leaf element is its whole content. characters relies on a start tag having
		// come first.
		textBuffer = new StringBuilder();
	}
}
