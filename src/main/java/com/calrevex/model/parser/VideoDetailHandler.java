package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.VideoDetailFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that fills a VideoDetailFeed with the logo and videotitle text.
 */
public class VideoDetailHandler extends CalrevexSAXHandler {
  	public static ChangeQuickRedirect changeQuickRedirect;
	private VideoDetailFeed feed;
	
	private final int LOGO = 1;
	private final int VIDEOTITLE = 2;
			
    public VideoDetailHandler () {
  		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9778849ee493e47a6ec0f84498525c47", 6917529027641081856L, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9778849ee493e47a6ec0f84498525c47", new Class[0], Void.TYPE);
        }
    }

	@Override
	public Feed getFeed() {
		return feed;
	}

	@Override
	public void startDocument() throws SAXException {
  		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3a655a89bb2c6423c192e1f0601de1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3a655a89bb2c6423c192e1f0601de1e", new Class[0], Void.TYPE);
            return;
        }
		// The feed is replaced on every document, so getFeed returns null only before the first
		// parse.
		feed = new VideoDetailFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
  		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "53f5cad82dc71f2f50f5f7d401e559c0", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "53f5cad82dc71f2f50f5f7d401e559c0", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
		super.startElement(uri, localName, qName, attributes);
		// Both names are matched ignoring case. All other elements leave curState at 0.
		if("logo".equalsIgnoreCase(localName)) {
			curState = LOGO;
		}else if("videotitle".equalsIgnoreCase(localName)) {
			curState = VIDEOTITLE ;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
  		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "c5ef35316aa57210f2e3767e15168068", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "c5ef35316aa57210f2e3767e15168068", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
		super.endElement(uri, localName, qName);
		// This runs on every end tag. Because curState is reset below, only the first end after a
		// logo or videotitle start stores text, so those elements are expected to hold text
		// without child elements.
		switch (curState) {
			case LOGO:
				feed.logo = sb.toString().trim();
				break;
			case VIDEOTITLE:
				feed.videotitle = sb.toString().trim();
				break;
		}
		// Clearing the state after every end tag keeps later elements from overwriting logo or
		// videotitle.
		curState = 0;
	}
}
