package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a PictureListFeed with one Picture per picture element, plus a
 * feed-level pictureCount. The tags picture, pictureid and pictureUrl match in any case, while
 * pich, picw and pictureCount must match exactly.
 */
public class PictureListHandler extends CalrevexSAXHandler {
   public static ChangeQuickRedirect changeQuickRedirect;

	// 图片列表项字段

	private final int PICTURE_ID = 1;

	private final int PICTURE_URL = 2;
	
	private final int PICTURE_WIDTH = 3;
	
	private final int PICTURE_HEIGHT = 4;
	
	private final int PICTURE_COUNT = 5;


	/**图片信息*/
	private Picture pic;
	/**图片列表信息*/
	private PictureListFeed picListFeed;

	public PictureListHandler() {
		// When a patch is installed for this method, PatchProxy runs it instead and the body below
		// is skipped.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e6b4820e7b35a0de086d0066c558a25", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e6b4820e7b35a0de086d0066c558a25", new Class[0], Void.TYPE);
			return;
		}
		
	}

	@Override
	public Feed getFeed() {
		return picListFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a7e36efa1b7f28ef46ce5e080407f6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a7e36efa1b7f28ef46ce5e080407f6f", new Class[0], Void.TYPE);
			return;
		}
		super.startDocument();
		// pic stays null until the first picture start, so field tags are expected only inside a
		// picture.
		picListFeed = new PictureListFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "986e048fcb6e0efa5d8f1c843caebecb", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "986e048fcb6e0efa5d8f1c843caebecb", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}
		super.startElement(uri, localName, qName, attributes);

		if ("picture".equalsIgnoreCase(localName)) {
			pic = new Picture();
		} else if ("pictureid".equalsIgnoreCase(localName)) {
			curState = PICTURE_ID;
		} else if ("pictureUrl".equalsIgnoreCase(localName)) {
			curState = PICTURE_URL;
		}  else if ("pich".equals(localName)) {
			curState = PICTURE_HEIGHT;
		} else if("picw".equals(localName)){
			curState = PICTURE_WIDTH;
		}else if("pictureCount".equals(localName)){
	    	curState = PICTURE_COUNT;
	    }
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "4892ef818df53d4ef8a69987624714be", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "4892ef818df53d4ef8a69987624714be", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}

		super.endElement(uri, localName, qName);

		// The switch below still runs for this tag. It writes nothing as long as the last field's
		// close has already reset the state to 0.
		if ("picture".equalsIgnoreCase(localName)) {
			picListFeed.addItem(pic);
		} 
		
		// Each case resets the state itself, so only the first close after a field start writes a
		// value.
		switch (curState) {
		case PICTURE_ID:
			pic.setPictureid(StringUtils2.normalize(sb.toString()));
			curState = 0;
			break;
		case PICTURE_URL:
			pic.setPictureUrl(StringUtils2.normalize(sb.toString()));
			curState = 0;
			break;
		case PICTURE_WIDTH:
			try{
				// The text is parsed untrimmed, so "640" works, while " 640" or "64.5" throw. The
				// exception is ignored and the width keeps its previous value. Height follows the
				// same rule.
				pic.setWidth( Integer.valueOf(sb.toString()));
			}catch(Exception e){}
			curState = 0;
			break;
		case PICTURE_HEIGHT:
			try{
				pic.setHeight( Integer.valueOf(sb.toString()));
			}catch(Exception e){}
			curState = 0;
			break;
		case PICTURE_COUNT:
			// Stored on the feed, not the picture, so the last value parsed wins.
			picListFeed.pictureCount = StringUtils2.normalize(sb.toString());
			curState = 0;
			break;
			}
	}
}
