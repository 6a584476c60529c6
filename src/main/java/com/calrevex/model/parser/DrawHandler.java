package com.calrevex.model.parser;

import com.calrevex.model.Draw;
import com.calrevex.model.DrawFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.XmlTextUtil;

public class DrawHandler extends CalrevexSAXHandler {
	private final int DRAW_ID = 1;
	private final int DRAW_NAME = 2;
	private final int DRAW_TYPE = 3;
	
	private Draw draw;
	private DrawFeed drawFeed;
	@Override
	public Feed getFeed() {
		return drawFeed;
	}
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// The finished draw is appended only at its closing tag, after its child elements have
		// filled its fields.
		if (localName.equals("draw")) {
			drawFeed.addItem(draw);
		} else {
			switch (curState) {
				case DRAW_ID:
					draw.drawId= XmlTextUtil.trimText(sb.toString());
					break;
				case DRAW_NAME:
					draw.drawName = XmlTextUtil.textOrDefault(sb.toString(), null);
					break;
				case DRAW_TYPE:
					draw.drawType = XmlTextUtil.trimText(sb.toString());
					break;
				default:
					curState = 0;
					break;
			}
		}
	}
	@Override
	public void startDocument() throws SAXException {
		// Reset per document so each parse starts with an empty feed.
		draw = new Draw();
		drawFeed = new DrawFeed();
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("data".equals(localName)) {
			curState = 0;
		} else if ("draw".equals(localName)) {
			// A fresh object per draw element keeps feed entries from sharing one instance.
			draw = new Draw();
		} else if ("title".equals(localName)) {
			curState = DRAW_NAME;
		} else if ("drawid".equals(localName)) {
			curState = DRAW_ID;
		} else if ("drawtype".equals(localName)) {
			curState = DRAW_TYPE;
		}
	}

}
