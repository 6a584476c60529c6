package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.BalancePayFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 余额支付返回xml解析
 */
public class BalancePayHandler extends CalrevexSAXHandler {
	/**
	 * Codes kept in curState between a field's start tag and its end tag. 0 means no field is
	 * pending, so none of these may be 0.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private final int TRADENO = 1;
	private final int STATUS = 2;
	private final int DISCOUNT_AMOUNT = 3;
	 private final int TOTAL_AMOUNT = 4;
	 private final int DUE = 5;
	 private final int CHARGEFEE = 6;
	 private BalancePayFeed balancePayFeed;

	public BalancePayHandler() {
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "14b78cdfed3f7007907abf9ccfeb75bf",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"14b78cdfed3f7007907abf9ccfeb75bf", new Class[0], void.class);
		}
	}

	@Override
	public Feed getFeed() {
		return balancePayFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		// When PatchProxy reports a patch for this method, the patch runs in its place and the
		// return skips the body below.
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5312aeb2ba4f3b1ce3113a46f27f4326",
				4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"5312aeb2ba4f3b1ce3113a46f27f4326", new Class[0], void.class);
			return;
		}
		super.startDocument();
		// A new feed is made for every parse, so reusing the handler never carries values over
		// from an earlier response. getFeed returns null until this has run.
		balancePayFeed = new BalancePayFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
				"393a93019cadb8993306bd40c13510b1", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
					"393a93019cadb8993306bd40c13510b1",
					new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
			return;
		}
		super.startElement(uri, localName, qName, attributes);
		// Names are matched ignoring case. Any other element leaves curState unchanged, so only
		// these six fields keep their text.
		if ("tradeno".equalsIgnoreCase(localName)){
			curState = TRADENO;
		}else if ("status".equalsIgnoreCase(localName)){
			curState = STATUS;
		}else if ("discountAmount".equalsIgnoreCase(localName)){
			curState = DISCOUNT_AMOUNT;
		}else if ("totalAmount".equalsIgnoreCase(localName)){
			curState = TOTAL_AMOUNT;
		}else if ("due".equalsIgnoreCase(localName)){
			curState = DUE;
		}else if ("chargefee".equalsIgnoreCase(localName) ){
			curState = CHARGEFEE;
		}		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
				"2b8aff0a503ec7a3f81f7868cb815fad", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
					"2b8aff0a503ec7a3f81f7868cb815fad", new Class[]{String.class, String.class, String.class},
					void.class);
			return;
		}
		super.endElement(uri, localName, qName);
		// The text is stored at the first end tag after a matched start tag. The reset to 0 stops
		// enclosing end tags, such as the root's, from overwriting the field.
		switch (curState) {
		case TRADENO:
			// All values stay strings after normalize, so amounts are not checked as numbers here.
			balancePayFeed.tradeNo = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case STATUS:
			balancePayFeed.status = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case DISCOUNT_AMOUNT:
			balancePayFeed.discountAmount = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case TOTAL_AMOUNT:
			balancePayFeed.totalAmount = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case DUE:
			balancePayFeed.due =  StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case CHARGEFEE:
			balancePayFeed.chargefee =  StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		}
	}
}
