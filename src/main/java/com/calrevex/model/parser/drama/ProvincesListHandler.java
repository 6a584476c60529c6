package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Province;
import com.calrevex.model.drama.ProvincesListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 类描述：省份列表
 */
public class ProvincesListHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The list is created once per handler and is not reset by startDocument, so a second parse
	 * appends provinces.
	 */
	private ProvincesListFeed listFeed ;
	/**
	 * This buffer has the same role as the builders in the sibling handlers. It is replaced on
	 * every startElement and is null before the first one.
	 */
	private StringBuffer textBuffer;
	/**
	 * This is the province being filled. It is null until the first province element, so
	 * provincename and provincecode must appear inside one.
	 */
	private Province province;

	public ProvincesListHandler()
	{
			// When dispatch is taken, the constructor returns without creating listFeed.
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5aa31a6df253a196571afc40251761c1", 6917529027641081856L, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5aa31a6df253a196571afc40251761c1", new Class[0], Void.TYPE);
				return;
			}
			listFeed = new ProvincesListFeed();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] charArray, int start, int length)
			throws SAXException {
			if (PatchProxy.isSupport(new Object[]{charArray, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "7fcb557fb44abbddb0caa6422bd45e6e", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{charArray, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "7fcb557fb44abbddb0caa6422bd45e6e", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
					return;
			}
		// Text chunks of one node are appended, because SAX may split them.
		String text = new String(charArray, start, length);
		textBuffer.append(text);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dd6ad5b7f1d057373ea00e4ecc06859", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dd6ad5b7f1d057373ea00e4ecc06859", new Class[0], Void.TYPE);
			} else {
					super.startDocument();
			}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
			if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c37de79ab2503002aace77e49f449d65", 4611686018427387904L, new Class[0], Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c37de79ab2503002aace77e49f449d65", new Class[0], Void.TYPE);
			} else {
					super.endDocument();
			}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
			if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName, atts}, this, changeQuickRedirect, false, "2e7eed57f965a0ac2fae526266875a93", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName, atts}, this, changeQuickRedirect, false, "2e7eed57f965a0ac2fae526266875a93", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
					return;
			}
			// Unlike the sibling handlers, this one calls the superclass first, before the buffer
			// reset and before a province is created.
			super.startElement(namespaceURI, localName, qName, atts);
			textBuffer = new StringBuffer();
			if(localName.equalsIgnoreCase("province")){
				province = new Province();
				// The province is added when its element opens, keeping document order.
				listFeed.addProvince(province);
			}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
			if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "6b98e247e416306eb4ec18b9076e05bd", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
					PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "6b98e247e416306eb4ec18b9076e05bd", new Class[]{String.class, String.class, String.class}, Void.TYPE);
					return;
			}
			// The superclass endElement runs before the buffered text is read into a field.
			super.endElement(namespaceURI, localName, qName);
			if(localName.equalsIgnoreCase("provincename")){
				province.provincename = StringUtils2.normalize(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase("provincecode")){
				province.provincecode =  StringUtils2.normalize(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase("code")){
				// code and error go to the list feed from any element with that name, and the last
				// occurrence wins.
				listFeed.code =  StringUtils2.normalize(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase("error")){
				listFeed.error =  StringUtils2.normalize(textBuffer.toString());
			}

	}

	@Override
	public Feed getFeed() {
		return listFeed;
	}
}
