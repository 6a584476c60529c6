package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayItemFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a PlayItemFeed from playItem XML. Each child tag sets curState when it opens, and when it
 * closes the text in sb is copied into the matching Play field.
 */
public class PlayItemHandler extends CalrevexSAXHandler{

	public static ChangeQuickRedirect changeQuickRedirect;
	private PlayItemFeed mPlayItemFeed;
	private Play mPlay;
	
	private int PLAY_ID;
	private int PLAY_PLAYTIME;
	private int PLAY_LANGUAGE;
	private int PLAY_PLAYROOM;
	private int PLAY_PRICE;
	private int PLAY_GEWAPRICE;
	private int PLAY_REMARK;
	private int PLAY_SEATSTATUS;
	private int PLAY_EDITTION;
	private int PLAY_CINEMANAME;
	private int PLAY_MOVIENAME;
	private int PLAY_WEEK;
	private int PLAY_DATE;
	private int PLAY_TICKETSTATUS;
    private int PLAY_LENGTH;
    private int PLAY_SIGNTYPE;
    private int DISDES;
	
	public PlayItemHandler() {
	    // When PatchProxy reports a redirect, the dispatched call replaces this constructor and
	    // the codes below stay 0.
	    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2285435f1c76b1316da3f4efce336677", 6917529027641081856L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2285435f1c76b1316da3f4efce336677", new Class[0], Void.TYPE);
	        return;
	    }
		// These codes mirror the curState values in startElement. length is 15, out of tag order,
		// so keep both lists in step when adding a tag.
		PLAY_ID = 1;
		PLAY_PLAYTIME = 2;
		PLAY_LANGUAGE = 3;
		PLAY_PLAYROOM = 4;
		PLAY_PRICE = 5;
		PLAY_GEWAPRICE = 6;
		PLAY_REMARK = 7;
		PLAY_SEATSTATUS = 8;
		PLAY_EDITTION = 9;
		PLAY_CINEMANAME = 10;
		PLAY_MOVIENAME = 11;
		PLAY_WEEK = 12;
		PLAY_DATE = 13;
		PLAY_TICKETSTATUS = 14;
		PLAY_LENGTH = 15;
		PLAY_SIGNTYPE = 16;
		DISDES = 17;
	}
	
	@Override
	public Feed getFeed() {
		return mPlayItemFeed;
	}
	
	@Override
	public void startDocument() throws SAXException {
	   // Same redirect pattern: a dispatched call replaces the whole body.
	   if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af88ecd3412122ba488891382b8d90ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af88ecd3412122ba488891382b8d90ce", new Class[0], Void.TYPE);
	        return;
	    }
		// A Play exists before any playItem tag, so field tags outside an item write into this
		// object instead of failing on null.
		mPlay = new Play();
		mPlayItemFeed = new PlayItemFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "0c3bcf96f0030f382260c13c03939d34", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "0c3bcf96f0030f382260c13c03939d34", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
	        return;
	    }
		super.startElement(uri, localName, qName, attributes);
		// Opening playItem starts a fresh Play but leaves curState untouched.
		if("playItem".equals(localName)){
			mPlay = new Play();
		}else if("mpid".equals(localName)){
			curState = 1;
		}else if("playtime".equals(localName)){
			curState = 2;
		}else if("language".equals(localName)){
			curState = 3;
		}else if("playroom".equals(localName)){
			curState = 4;
		}else if("price".equals(localName)){
			curState = 5;
		}else if("gewaprice".equals(localName)){
			curState = 6;
		}else if("ramark".equals(localName)){
			curState = 7;
		}else if("seatStatus".equals(localName)){
			curState = 8;
		}else if("edittion".equals(localName)){
			curState = 9;
		}else if("length".equals(localName)){
			curState = 15;
		}else if("cinemaname".equals(localName)){
			curState = 10;
		}else if("moviename".equals(localName)){
			curState = 11;
		}else if("playweek".equals(localName)){
			curState = 12;
		}else if("playdate".equals(localName)){
			curState = 13;
		}else if("ticketstatus".equals(localName)){
			curState = 14;
		}else if("signtype".equals(localName)){
			curState = 16;
		}else if("disDes".equalsIgnoreCase(localName)){
			curState = 17;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
	    if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "5ab40875e2d74126f347a7d5ea3fc52a", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
	        PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "5ab40875e2d74126f347a7d5ea3fc52a", new Class[]{String.class, String.class, String.class}, Void.TYPE);
	        return;
	    }
		super.endElement(uri, localName, qName);
		// Closing playItem hands the current Play to the feed and returns before the switch, so
		// this end tag never writes a field.
		if("playItem".equals(localName)){
			mPlayItemFeed.setPlayItem(mPlay);
			return;
		}
		// Only an unmatched state is reset to 0. A matched state stays until a later start tag
		// sets another code.
		switch (curState) {
		case 1:
			mPlay.id = sb.toString().trim();
			break;
		case 2:
			mPlay.playtime = sb.toString().trim();
			break;
		case 3:
			mPlay.language = sb.toString().trim();
			break;
		case 4:
			mPlay.playroom = sb.toString().trim();
			break;
		case 5:
			mPlay.price = sb.toString().trim();
			break;
		case 6:
			mPlay.gewaprice = sb.toString().trim();
			break;
		case 7:
			mPlay.remark = sb.toString().trim();
			break;
		case 8:
			mPlay.seatStatus = sb.toString().trim();
			break;
		case 9:
			mPlay.edittion = sb.toString().trim();
			break;
		case 10:
			mPlay.cineamName = sb.toString().trim();
			break;
		case 11:
			mPlay.movieName = sb.toString().trim();
			break;
		case 12:
			mPlay.playweek = sb.toString().trim();
			break;
		case 13:
			mPlay.playdate = sb.toString().trim();
			break;
		case 14:
			mPlay.ticketstatus = sb.toString().trim();
			break;
		case 15:
			mPlay.playlength = sb.toString().trim();
			break;
		case 16:
			mPlay.signtype = sb.toString().trim();
			break;
		case 17:
			mPlay.disDes = sb.toString().trim();
			break;
		default:
			curState = 0;
			break;
		}
	}
}
