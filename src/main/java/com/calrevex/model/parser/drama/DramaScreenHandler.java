package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Screen;
import com.calrevex.model.drama.ScreenListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 场次信息SAX解析器
 */
public class DramaScreenHandler extends CalrevexSAXHandler {
	/**
	 * Collects one Screen for each condition element.
	 */
	private ScreenListFeed mFeed;
	private Screen screen;
	private StringBuilder textBuffer;
	
	public DramaScreenHandler(){
		mFeed = new ScreenListFeed();
		// This placeholder is never added to the feed. Fields that appear before the first
		// condition element are written to it and dropped.
		screen = new Screen();
	}
	
	@Override
	public Feed getFeed() {
		return mFeed;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		String text = new String(ch, start, length);
		// Appended, because one text node can arrive over several calls.
		textBuffer.append(text);
	}
	
	@Override
	public void endDocument()throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException {
		// All screen fields go to the latest condition. A repeated tag overwrites the earlier
		// value, and other tags are ignored.
		if (localName.equalsIgnoreCase("name")) {
			screen.name = StringUtils2.clean(textBuffer.toString());
		}else if (localName.equalsIgnoreCase("size")) {
			screen.size = StringUtils2.clean(textBuffer.toString());
		}else if (localName.equalsIgnoreCase("startTime")) {
			screen.startTime = StringUtils2.clean(textBuffer.toString());
		}else if (localName.equalsIgnoreCase("endTime")) {
			screen.endTime = StringUtils2.clean(textBuffer.toString());
		}
	}
	
	@Override
	public void startDocument()throws SAXException {
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Cleared at every start tag, so each field sees only its own text.
		textBuffer = new StringBuilder();
		if (localName.equalsIgnoreCase("condition")) {
			// A new Screen is added to the feed before its fields are read, so a condition with no
			// children still adds an empty entry.
			screen = new Screen();
			mFeed.addScreen(screen);
		}
	}

}
