package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.CancelPayCard;
import com.calrevex.model.pay.CancelPayCardFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 查询 应用促销手机卡余额后返回的数据
 *
 */
public class CancelPayCardHandler extends CalrevexSAXHandler {

	public static ChangeQuickRedirect changeQuickRedirect;
	private CancelPayCardFeed cancelPayCardFeed;
	/**
	 * The card now being filled. It is replaced at each data start tag and appended to the feed at
	 * that tag's end.
	 */
	private CancelPayCard cancelPayCard;
	/**
	 * Codes for curState, all non-zero because 0 means no field is pending.
	 */
	private final int CARDNO = 1;
	private final int NAME = 2;
	private final int CARDTYPE = 3;
	private final int USAGE = 4;
	private final int DISCOUNTAMOUNT = 6;
	private final int TOTALAMOUNT = 7;
	private final int DUE = 8;

	public CancelPayCardHandler() {
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2ba8c80f14ad252af4d015f9754a3909",
				6917529027641081856L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"2ba8c80f14ad252af4d015f9754a3909", new Class[0], void.class);
		}
	}

	@Override
	public Feed getFeed() {
		return cancelPayCardFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		// When PatchProxy reports a patch for this method, the patch runs instead and the return
		// skips the body below.
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "80c8b6342cf49f15217c5c3d5134d118",
				4611686018427387904L, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
					"80c8b6342cf49f15217c5c3d5134d118", new Class[0], void.class);
			return;
		}
		super.startDocument();
		cancelPayCardFeed = new CancelPayCardFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
				"ec03164ac283b6e7193daf181c0b60a0", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
					"ec03164ac283b6e7193daf181c0b60a0",
					new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
			return;
		}
		super.startElement(uri, localName, qName, attributes);
		// Each data element gets its own CancelPayCard, so the feed holds distinct objects. Card
		// fields are written to the current card and so belong inside a data element.
		if("data".equalsIgnoreCase(localName))	{
			cancelPayCard = new CancelPayCard();
		}
		else if("cardno".equalsIgnoreCase(localName))
			curState = CARDNO;
		else if("name".equalsIgnoreCase(localName))
			curState = NAME;
		else if("cardtype".equalsIgnoreCase(localName))
			curState = CARDTYPE;
		else if("usage".equalsIgnoreCase(localName))
			curState = USAGE;
		else if("discountAmount".equalsIgnoreCase(localName))
			curState = DISCOUNTAMOUNT;
		else if("totalAmount".equalsIgnoreCase(localName))
			curState = TOTALAMOUNT;
		else if("due".equalsIgnoreCase(localName))
			curState = DUE;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
				"66e547810838455344163e5491fa9401", 4611686018427387904L,
				new Class[]{String.class, String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
					"66e547810838455344163e5491fa9401", new Class[]{String.class, String.class, String.class},
					void.class);
			return;
		}
		super.endElement(uri, localName, qName);
		// This check runs before the switch. By the data end tag a field's end tag has normally
		// reset curState to 0, so the switch does nothing for it.
		if("data".equalsIgnoreCase(localName)){
			cancelPayCardFeed.addItem(cancelPayCard);
		}
		switch (curState) {
		case CARDNO:
			cancelPayCard.cardNo = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case NAME:
			cancelPayCard.name = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case CARDTYPE:
			cancelPayCard.cardType = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case USAGE:
			cancelPayCard.usage = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
		case DISCOUNTAMOUNT:
			// The three amounts are trimmed and parsed as integers. " 120 " gives 120, while
			// "12.5" or empty text throws NumberFormatException out of endElement.
			cancelPayCard.discountAmount = Integer.valueOf(sb.toString().trim());
			curState = 0;
			break;
		case TOTALAMOUNT:
			cancelPayCard.totalAmount = Integer.valueOf(sb.toString().trim());
			curState = 0;
			break;
		case DUE:
			cancelPayCard.due = Integer.valueOf(sb.toString().trim());
			curState = 0;
			break;
		}
	}
	
}
