package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.CancelDiscountFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析 应用促销手机卡余额后返回的数据
 */
public class CancelDiscountHandler extends CalrevexSAXHandler {

	public static ChangeQuickRedirect changeQuickRedirect;

	private CancelDiscountFeed cancelDisFeed;
	
	/**
	 * Codes for curState. They only need to be distinct and non-zero, since 0 marks that no field
	 * is pending.
	 */
	private static final int RESULT = 1 ;
	
	private static final int TOTAL_AMOUNT = 4;
	
	private static final int DISCOUNT_AMOUNT = 5;
	
	private static final int DUE = 6;

	public CancelDiscountHandler() {
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e58753d231b0f1ec3b90ff473163837c",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"e58753d231b0f1ec3b90ff473163837c", new Class[0], void.class);
		}
	}
	
	@Override
	public Feed getFeed() {
		return cancelDisFeed;
	}
	
	@Override
	public void startDocument() throws SAXException {
		// When PatchProxy reports a patch for this method, the patch runs instead and the return
		// skips the body below.
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "38c8b4a37ab29c3bf9b8656dfb3bb9bf",
				4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"38c8b4a37ab29c3bf9b8656dfb3bb9bf", new Class[0], void.class);
			return;
		}
		super.startDocument();
		// A new feed is made for each parse, so values never leak between responses. getFeed
		// returns null before this runs.
		cancelDisFeed = new CancelDiscountFeed();
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
				"16094037829d7b2583b311b067fb48b5", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
					"16094037829d7b2583b311b067fb48b5",
					new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
			return;
		}
		super.startElement(uri, localName, qName, attributes);
		// Names are compared ignoring case. An unmatched element leaves curState as it was, so its
		// text is not stored.
		if("result".equalsIgnoreCase(localName))
			curState = RESULT;
		else if("totalAmount".equalsIgnoreCase(localName))
			curState = TOTAL_AMOUNT;
		else if("due".equalsIgnoreCase(localName))
			curState = DUE;
		else if("discountAmount".equalsIgnoreCase(localName))
			curState = DISCOUNT_AMOUNT;		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
				"9640ccfdd3273554ac3c1cdaffd59af6", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
					"9640ccfdd3273554ac3c1cdaffd59af6", new Class[]{String.class, String.class, String.class},
					void.class);
			return;
		}
		super.endElement(uri, localName, qName);
		// The buffered text is taken when the element ends. curState then goes back to 0 so later
		// end tags leave the field alone.
		switch (curState) {
		case RESULT:
			// Amounts are kept as strings, so non-numeric text does not stop the parse here.
			cancelDisFeed.result = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		
		case TOTAL_AMOUNT:
			cancelDisFeed.totalAmount = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
			
		case DISCOUNT_AMOUNT:
			cancelDisFeed.discountAmount = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case DUE:
			cancelDisFeed.due = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		}
	}
}
