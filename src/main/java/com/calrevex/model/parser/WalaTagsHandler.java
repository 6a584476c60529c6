package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.LabelFeed;
import com.calrevex.model.json.Label;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects one Label per bigLabel element into a LabelFeed. bigLabel is matched ignoring case, its
 * child names only in exact case.
 */
public class WalaTagsHandler extends CalrevexSAXHandler {
	private final int ID = 1;
	private final int NAME = 2;
	private final int PINYIN = 3;
	private final int REMARK = 4;
	private final int LOGO = 5;
	private final int COVER = 6;
	private final int COMMENTCOUNT = 7;
	
	private LabelFeed labelFeed;
	private Label tag;

	@Override
	public Feed getFeed() {
		return labelFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		labelFeed = new LabelFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		super.startElement(uri, localName, name, atts);

		if ("bigLabel".equalsIgnoreCase(localName)) {
			tag = new Label();
		} else if ("name".equals(localName)) {
			curState = NAME;
		} else if ("id".equals(localName)) {
			curState = ID;
		} else if ("pinyin".equals(localName)) {
			curState = PINYIN;
		} else if ("remark".equals(localName)) {
			curState = REMARK;
		} else if ("logo".equals(localName)) {
			curState = LOGO;
		} else if ("cover".equals(localName)) {
			curState = COVER;
		} else if ("commentcount".equals(localName)) {
			curState = COMMENTCOUNT;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("bigLabel".equalsIgnoreCase(localName)) {
			labelFeed.addWalaTag(tag);
		} else {
			switch (curState) {
			case ID:
				String idStr = sb.toString().trim();
				// Empty or non-numeric id text throws NumberFormatException and stops the parse.
				tag.id = Integer.parseInt(idStr);
				break;
			case NAME:
				tag.name = sb.toString().trim();
				break;
			case PINYIN:
				tag.pinyin = sb.toString().trim();
				break;
			case REMARK:
				tag.remark = sb.toString().trim();
				break;
			case LOGO:
				tag.logo = sb.toString().trim();
				break;
			case COVER:
				tag.cover = sb.toString().trim();
				break;
			case COMMENTCOUNT:
				// A bad commentcount is dropped and the field keeps its prior value, so one such
				// tag doesn't end the parse.
				try {
					tag.commentcount = Integer.valueOf(sb.toString().trim());
				} catch (Exception e) {
				}
				break;
			}
		}
		// Clearing the state keeps the text of a later unmatched element from overwriting the last
		// field.
		curState = 0;
	}
}
