package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.WalaScreen;
import com.calrevex.model.WalaScreenFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects one WalaScreen per screen element into a WalaScreenFeed; the text of screenType,
 * screenDes and screenInfo fills the current screen.
 */
public class WalaScreenHandler extends CalrevexSAXHandler {

	private final int  SCREENTYPE = 1;
	private final int  SCREENDES = 2;
	private final int  SCREENINFO = 3;
	
	private WalaScreenFeed feed;
	private WalaScreen screen;
	
    @Override
    public Feed getFeed() {
        return feed;
    }

    @Override
    public void startDocument() throws SAXException {
    	feed = new WalaScreenFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        if ("screenList".equalsIgnoreCase(localName)) {
        	curState = 0;
        } else if("screen".equalsIgnoreCase(localName)){
        	// Field elements must sit inside a screen; screen stays null until the first one
        	// opens.
        	screen = new WalaScreen();
        	curState = 0;
        } else if ("screenType".equalsIgnoreCase(localName)){
        	curState = SCREENTYPE;
        } else if ("screenDes".equalsIgnoreCase(localName)){
        	curState = SCREENDES;
        } else if ("screenInfo".equalsIgnoreCase(localName)){
        	curState = SCREENINFO;
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        if("screen".equalsIgnoreCase(localName)){
        	feed.addItem(screen);
        } else {
			switch (curState) {
			case SCREENTYPE:
				screen.screenType = sb.toString().trim();
				break;
			case SCREENDES:
				screen.screenDes = sb.toString().trim();
				break;
			case SCREENINFO:
				screen.screenInfo = sb.toString().trim();
				break;
			}
        }
        // At 0 no case matches, so an end tag with no field of its own, such as the closing
        // screenList, writes nothing.
        curState = 0;
    }
}
