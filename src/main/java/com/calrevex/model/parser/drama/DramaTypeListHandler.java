package com.calrevex.model.parser.drama;

import com.calrevex.model.DramaType;
import com.calrevex.model.DramaTypeListFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a DramaTypeListFeed with one DramaType per type element. The response's code and error go
 * on the feed itself.
 */
public class DramaTypeListHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private DramaTypeListFeed mFeed;
	private DramaType mDramaType;
	private StringBuilder strBuilder;

	public DramaTypeListHandler() {
		// If a Robust patch handles this method, the patch runs instead of the body, and mFeed is
		// left for it to set.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "752d40884b884d6644276a7f3b0506f0",
				6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "752d40884b884d6644276a7f3b0506f0", new Class[0],
					Void.TYPE);
			return;
		}
		mFeed = new DramaTypeListFeed();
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
				"b1d2790c0d5656fb5973ee3aff0defca", 4611686018427387904L,
				new Class[] { char[].class, Integer.TYPE, Integer.TYPE },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { ch, new Integer(start),
					new Integer(length) }, this, changeQuickRedirect, false,
					"b1d2790c0d5656fb5973ee3aff0defca", new Class[] {
							char[].class, Integer.TYPE, Integer.TYPE },
					Void.TYPE);
			return;
		}
		// The parser may split one element's text over several calls, so chunks are appended
		// rather than assigned.
		String value = new String(ch, start, length);
		strBuilder.append(value);

	}

	@Override
	public void endDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "c2039f73eee212f15c7e1473d1514a1a",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "c2039f73eee212f15c7e1473d1514a1a", new Class[0],
					Void.TYPE);
			return;
		}
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName }, this,
				changeQuickRedirect, false, "706a4ac6e5258940847050d3d09e8c1b",
				4611686018427387904L, new Class[] { String.class,
						String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName },
					this, changeQuickRedirect, false,
					"706a4ac6e5258940847050d3d09e8c1b", new Class[] {
							String.class, String.class, String.class },
					Void.TYPE);
			return;
		}
		// name, dramatype and img must sit inside a type element. Before the first type,
		// mDramaType is null and these branches throw NullPointerException.
		if (localName.equalsIgnoreCase("name")) {
			mDramaType.name = StringUtils2.trim(strBuilder.toString());

		} else if (localName.equalsIgnoreCase("dramatype")) {
			mDramaType.dramaType = StringUtils2.trim(strBuilder.toString());

		} else if (localName.equalsIgnoreCase("img")) {
			mDramaType.imge = StringUtils2.trim(strBuilder.toString());

		} else if (localName.equalsIgnoreCase("code")) {
			// code and error describe the whole response, so they are set on the feed, not on the
			// current type.
			mFeed.code = StringUtils2.trim(strBuilder.toString());

		} else if (localName.equalsIgnoreCase("error")) {
			mFeed.error = StringUtils2.trim(strBuilder.toString());

		}
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "202d745999c451b2e4846849c96bbc03",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "202d745999c451b2e4846849c96bbc03", new Class[0],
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
				"b835fa7acbadf5cd13561d4cfc3cc8eb", 4611686018427387904L,
				new Class[] { String.class, String.class, String.class,
						Attributes.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName,
					attributes }, this, changeQuickRedirect, false,
					"b835fa7acbadf5cd13561d4cfc3cc8eb", new Class[] {
							String.class, String.class, String.class,
							Attributes.class }, Void.TYPE);
			return;
		}
		// This is reset on every start tag, not only on type, so each leaf value starts empty.
		// characters depends on it having run first.
		strBuilder = new StringBuilder();
		if (localName.equalsIgnoreCase("type")) {
			mDramaType = new DramaType();
			// The type is added when it opens, so it is listed even if some of its child elements
			// are absent.
			mFeed.addDramaType(mDramaType);
		}
	}
}
