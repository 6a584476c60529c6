package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.drama.TheatreListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a TheatreListFeed from theatre XML. Each theatre element starts a new Theatre, and the
 * child elements that follow fill that object's fields.
 */
public class DramaTheatreHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Theatre theatre;
	private TheatreListFeed mFeed;
	
	public DramaTheatreHandler() {
		// When a Robust patch is registered for this method, the call goes to the patch and the
		// body below is skipped. A patched constructor leaves mFeed and theatre unset unless the
		// patch sets them.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
				"b2a89d47b5e38a3d3ad4b2e8c3665e26", 6917529027641081856L,
				new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "b2a89d47b5e38a3d3ad4b2e8c3665e26", new Class[0],
					Void.TYPE);
			return;
		}
		mFeed = new TheatreListFeed();
		// This placeholder is never added to the feed. Field elements that come before the first
		// theatre element are written here, so endElement never writes to null.
		theatre = new Theatre();
	}

	@Override
	public Feed getFeed() {
		return mFeed;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName }, this,
				changeQuickRedirect, false, "07d9d027894ea93f52e6025d67367485",
				4611686018427387904L, new Class[] { String.class,
						String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName },
					this, changeQuickRedirect, false,
					"07d9d027894ea93f52e6025d67367485", new Class[] {
							String.class, String.class, String.class },
					Void.TYPE);
			return;
		}
		super.endElement(uri, localName, qName);
		// Tag names match case-insensitively, each value is trimmed, and unlisted tags are
		// ignored. A tag repeated inside one theatre overwrites the earlier value.
		if (localName.equalsIgnoreCase("theatreid")) {
			theatre.theatreid = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("theatrename")) {
			theatre.theatrename = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("bpointx")) {
			theatre.bpointx = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("bpointy")) {
			theatre.bpointy = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("countyname")) {
			theatre.countyname = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("address")) {
			theatre.address = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("pointx")) {
			theatre.pointx = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("pointy")) {
			theatre.pointy = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("generalmark")) {
			theatre.generalmark = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("minstart")) {
			theatre.minstart = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("maxclose")) {
			theatre.maxclose = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("logo")) {
			theatre.logo = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("firstpic")) {
			theatre.firstpic = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("citycode")) {
			theatre.citycode = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("content")) {
			theatre.content = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("collectedtimes")) {
			theatre.collectedtimes = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("clickedtimes")) {
			theatre.clickedtimes = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("transport")) {
			theatre.transport = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("feature")) {
			// The feature element is stored in featureTag, not in a field named feature.
			theatre.featureTag = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("cityname")) {
			theatre.cityname = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("contactphone")) {
			theatre.contactphone = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("englishname")) {
			theatre.englishname = StringUtils2.trim(sb.toString());
		} else if (localName.equalsIgnoreCase("iscollect")) {
			theatre.iscollect = StringUtils2.trim(sb.toString());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName,
				attributes }, this, changeQuickRedirect, false,
				"b78368d1fbb80f4e522a9e6aa72ff00b", 4611686018427387904L,
				new Class[] { String.class, String.class, String.class,
						Attributes.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName,
					attributes }, this, changeQuickRedirect, false,
					"b78368d1fbb80f4e522a9e6aa72ff00b", new Class[] {
							String.class, String.class, String.class,
							Attributes.class }, Void.TYPE);
			return;
		}
		super.startElement(uri, localName, qName, attributes);
		// The Theatre is added to the feed as soon as it opens. It is listed even when some
		// children are missing, and its fields fill in as they close.
		if (localName.equalsIgnoreCase("theatre")) {
			theatre = new Theatre();
			mFeed.addTheatre(theatre);
		}
	}

}
