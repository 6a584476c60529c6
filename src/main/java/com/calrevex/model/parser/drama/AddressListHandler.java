package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Address;
import com.calrevex.model.drama.AddressListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an AddressListFeed from a SAX stream. Each memberAddress element adds a new Address, and
 * the leaf elements after it fill in that latest Address.
 */
public class AddressListHandler extends CalrevexSAXHandler{

	public static ChangeQuickRedirect changeQuickRedirect;
	private AddressListFeed listFeed;
	/**
	 * Holds only the text seen since the most recent start tag, so a leaf element's end sees
	 * exactly its own content.
	 */
	private StringBuffer textBuffer;
	/**
	 * The Address being filled. It is null until the first memberAddress start tag, so address
	 * field tags are expected only inside one.
	 */
	private Address address;
	
	public AddressListHandler(){
		// When a patch is installed for this method, the patched version runs instead and nothing
		// below executes, so listFeed is then not created here.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d72491f401e47310ed3bb68c0eb2f1aa", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d72491f401e47310ed3bb68c0eb2f1aa", new Class[0], Void.TYPE);
			return;
		}
		this.listFeed = new AddressListFeed();
	}
	public void characters(char[] ch, int start, int length) throws SAXException{
		if (PatchProxy.isSupport(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "ce6fa76de38e98240d5f575ec865b961", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "ce6fa76de38e98240d5f575ec865b961", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		String str = new String(ch, start, length);
		// The parser may deliver one element's text in several chunks, so pieces are appended
		// rather than assigned.
		textBuffer.append(str);
	}

	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "624b9e80c628fb435bfc16f01f05791b", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "624b9e80c628fb435bfc16f01f05791b", new Class[0], Void.TYPE);
			return;
		}
		super.startDocument();
	}
	
	public void endDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "276c34a5771d2389fb7122fd76ef65cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "276c34a5771d2389fb7122fd76ef65cb", new Class[0], Void.TYPE);
			return;
		}
		super.endDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "d6accfb79a2c5e261ce0497c3190fb09", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "d6accfb79a2c5e261ce0497c3190fb09", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}
		super.startElement(uri, localName, qName, attributes);
		// Reset on every start tag, including memberAddress, so text from a previous sibling never
		// carries into the next field.
		textBuffer = new StringBuffer();
		if(localName.equalsIgnoreCase("memberAddress")){
			address = new Address();
			// Added to the feed before its fields arrive; later endElement calls change this same
			// object.
			listFeed.addAddress(address);
		}
	}
	
	public void endElement(String uri, String localName, String qName) throws SAXException{
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "924dfdaf0b030450e9c388920d89f7d0", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "924dfdaf0b030450e9c388920d89f7d0", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}
		super.endElement(uri, localName, qName);
		// Tag names match in full and ignore case, so "address" does not clash with
		// "memberAddress".
		if(localName.equalsIgnoreCase("citycode")){
			address.citycode = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("postalcode")){
			address.postalcode = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("provincename")){
			address.provincename = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("countyname")){
			address.countyname = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("addressid")){
			address.addressid = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("provincecode")){
			address.provincecode = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("address")){
			address.address = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("countycode")){
			address.countycode = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("realname")){
			address.realname = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("cityname")){
			address.cityname = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("shortAddress")){
			address.shortAddress = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("mobile")){
			address.mobile = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("defaultAddress")){
			address.defaultAddress = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("code")){
			// code and error describe the whole response and go to the feed, not to an Address.
			listFeed.code = StringUtils2.normalize(textBuffer.toString());
		}else if(localName.equalsIgnoreCase("error")){
			listFeed.error = StringUtils2.normalize(textBuffer.toString());
		}
	}

	@Override
	public Feed getFeed() {
		return listFeed;
	}
}
