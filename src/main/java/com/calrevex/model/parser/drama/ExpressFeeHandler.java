package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.ExpressFee;
import com.calrevex.model.drama.ExpressFeeFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses one express-fee response into the ExpressFee obtained from ExpressFeeFeed, plus the
 * feed's code and error.
 */
public class ExpressFeeHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ExpressFeeFeed mFeed;
	private StringBuilder textBuffer;
	private ExpressFee mExpressFee;

	public ExpressFeeHandler() {
		// When a Robust patch is registered, it runs in place of this body, and mFeed and
		// mExpressFee stay unset unless the patch sets them.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
				"4520e40c5ba01742f4bd681b374d3ffe", 6917529027641081856L,
				new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "4520e40c5ba01742f4bd681b374d3ffe", new Class[0],
					Void.TYPE);
			return;
		}
		mFeed = new ExpressFeeFeed();
		// This is fetched once here. endElement writes every fee field through this reference and
		// never calls getExpressFee again.
		mExpressFee = mFeed.getExpressFee();
	}

	@Override
	public Feed getFeed() {
		return mFeed;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { ch, new Integer(start),
				new Integer(length) }, this, changeQuickRedirect, false,
				"26211d2378d81e8bb79156c774d4b638", 4611686018427387904L,
				new Class[] { char[].class, Integer.TYPE, Integer.TYPE },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { ch, new Integer(start),
					new Integer(length) }, this, changeQuickRedirect, false,
					"26211d2378d81e8bb79156c774d4b638", new Class[] {
							char[].class, Integer.TYPE, Integer.TYPE },
					Void.TYPE);
			return;
		}
		// Text for one element can arrive in several chunks, so it is appended.
		String value = new String(ch, start, length);
		textBuffer.append(value);
	}

	@Override
	public void endDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "0d726ea8eb0450ba5fec4b2e10ac6405",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "0d726ea8eb0450ba5fec4b2e10ac6405", new Class[0],
					Void.TYPE);
			return;
		}
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName }, this,
				changeQuickRedirect, false, "9d995c8cf46418e6f248f3b4485fd944",
				4611686018427387904L, new Class[] { String.class,
						String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName },
					this, changeQuickRedirect, false,
					"9d995c8cf46418e6f248f3b4485fd944", new Class[] {
							String.class, String.class, String.class },
					Void.TYPE);
			return;
		}
		if (localName.equalsIgnoreCase("expressfee")) {
			// 邮费
			String value = StringUtils2.trim(textBuffer.toString());
			// Integer.valueOf throws NumberFormatException on empty or non-integer text such as
			// "12.5", which ends the parse. "12" becomes 12.
			mExpressFee.expressfee = Integer.valueOf(value);
		} else if (localName.equalsIgnoreCase("freelimit")) {
			// 满XXX可免邮的XXX值
			String value = StringUtils2.trim(textBuffer.toString());
			// The same rule as expressfee applies: only a plain integer such as 99 parses.
			mExpressFee.freelimit = Integer.valueOf(value);
		} else if (localName.equalsIgnoreCase("expressfeeDetail")) {
			// 详细信息
			mExpressFee.expressfeeDetail = StringUtils2.trim(textBuffer.toString());
		} else if (localName.equalsIgnoreCase("freelimitDetail")) {
			// 免邮详细
			mExpressFee.freelimitDetail = StringUtils2.trim(textBuffer.toString());
		} else if (localName.equalsIgnoreCase("code")) {
			mFeed.code = StringUtils2.trim(textBuffer.toString());
		} else if (localName.equalsIgnoreCase("error")) {
			mFeed.error = StringUtils2.trim(textBuffer.toString());
		}
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "d312946d76a3598dac8d14149581e9a7",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "d312946d76a3598dac8d14149581e9a7", new Class[0],
					Void.TYPE);
			return;
		}
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName,
				attributes }, this, changeQuickRedirect, false,
				"14f411e4aa1e0e5772c6c1f386d1d754", 4611686018427387904L,
				new Class[] { String.class, String.class, String.class,
						Attributes.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName,
					attributes }, this, changeQuickRedirect, false,
					"14f411e4aa1e0e5772c6c1f386d1d754", new Class[] {
							String.class, String.class, String.class,
							Attributes.class }, Void.TYPE);
			return;
		}
		// This is cleared at every start tag, so each element's value is only the text after its
		// own opening tag.
		textBuffer = new StringBuilder();
	}

}
