package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.OpenDate;
import com.calrevex.model.OpenDateFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds an OpenDateFeed with one OpenDate per openDateDetail element.
 * subjectDate is stored on the feed and every other field on the current OpenDate. State 0 means
 * no field is open, so the field states start at 3 and must stay distinct, because endElement
 * switches on them.
 */
public class OpenDateHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;

	// 场次字段枚举
	private final int OPENDATE = 3;
	private final int STATUS = 4;
	private final int OPENDATEDETAIL = 5;
	private final int SUBJECTDATE = 6;
	
	private final int BAOCHANG = 7;
	
	private final int SUBSCRIBEDATE = 8;
	
	private final int MOVIE_DIS = 9;
	private OpenDate mOpenDate;
	
	private OpenDateFeed mOpenDateFeed;

	public OpenDateHandler() {
		// When a patch is installed for this method, PatchProxy runs it instead and the body below
		// is skipped.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be52499f521d3e7fac2fd19298f17608", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be52499f521d3e7fac2fd19298f17608", new Class[0], Void.TYPE);
			return;
		}
	}

	@Override
	public Feed getFeed() {
		return mOpenDateFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19171088e3ba97d1ae6b0d26092923e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19171088e3ba97d1ae6b0d26092923e6", new Class[0], Void.TYPE);
			return;
		}
		// These are created here so getFeed is non-null after startDocument, and so field tags
		// seen before any openDateDetail still have a target. That stray OpenDate reaches the feed
		// only if an openDateDetail closes.
		mOpenDate = new OpenDate();
		mOpenDateFeed = new OpenDateFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "a6707ad62a6df6cf6d7852c38df18b52", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "a6707ad62a6df6cf6d7852c38df18b52", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}
		super.startElement(uri, localName, qName, attributes);

		if ("openDateList".equals(localName)) {
			// A new list element replaces the feed, dropping any items already collected.
			mOpenDateFeed = new OpenDateFeed();
			curState = 0;
		} else if ("openDateDetail".equals(localName)) {
			// A fresh OpenDate per detail, so each addItem files a distinct object and later
			// details don't overwrite earlier ones.
			mOpenDate = new OpenDate();
			curState = OPENDATEDETAIL;
		} else if ("openDate".equals(localName)) {
			curState = OPENDATE;
		} else if ("status".equals(localName)) {
			curState = STATUS;
		}else if("subjectDate".equals(localName)){
			curState = SUBJECTDATE;
		}else if("baochang".equals(localName)){
			curState = BAOCHANG;
		}else if("subscribeDate".equals(localName)){
			curState = SUBSCRIBEDATE;
		}else if("movieDis".equals(localName)){
			curState = MOVIE_DIS;
		}

	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "925343f5a7b663dff0e42ac70e72498f", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "925343f5a7b663dff0e42ac70e72498f", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}
		super.endElement(uri, localName, qName);

		
		// Closing a detail only files the item, because its fields were written as each child
		// closed.
		if ("openDateDetail".equals(localName)) {
			mOpenDateFeed.addItem(mOpenDate);
		} else {

			switch (curState) {
			case OPENDATE:
				// Full-width brackets become ASCII, e.g. "3.1（Sat）" becomes "3.1(Sat)".
				mOpenDate.opendate = sb.toString().trim().replace("）", ")").replace("（", "(");
				break;
			case STATUS:
				mOpenDate.status = sb.toString().trim();
				break;
			case SUBJECTDATE:
				// Kept per feed, so the last subjectDate parsed wins.
				mOpenDateFeed.subjectDate = sb.toString().trim();
				break;
			case BAOCHANG:
				// Only the exact trimmed text "1" means true, while "true" or "01" give false.
				// movieDis follows the same rule.
				mOpenDate.isWholeTheater = "1".equals(sb.toString().trim());
				break;
			case SUBSCRIBEDATE:
				mOpenDate.subscribeDate = sb.toString().trim();
				break;
			case MOVIE_DIS:
				mOpenDate.isMovieDis = "1".equals(sb.toString().trim());
				break;
			default:
				curState = 0;
				break;
			}
			// Resetting here means only the first closing tag after a field start writes a value.
			curState = 0;
		}
	}
}
