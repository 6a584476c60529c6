package com.calrevex.model.parser;

import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 说明: 优惠广告解析
 * 包名： com.calrevex.model.parser
 */
public class DiscountAdHandler extends CalrevexSAXHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * State codes for the discount fields. They are positive, so they never clash with the
     * negative codes the base class uses for code, error and the other shared fields.
     */
    private final static int DISCOUNTID=3;
    private final static int FLAG=4;
    private final static int MOVIEID=5;
    private final static int MOVIEIDS=6;
    private final static int MPID=7;
    private final static int OPENTYPE=8;
    private final static int SELECT_SEAT_URL = 9;
    private DiscountAd feed;

    public DiscountAdHandler(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5675cc2c2ef6f23cb78c7536ac979457", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5675cc2c2ef6f23cb78c7536ac979457", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return feed;
    }

    @Override
    public void startDocument() throws SAXException {
        // When a patch is registered for this method, the dispatch runs it and returns, so nothing
        // below executes.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85f3e1b375ed96a52cf6554aa034fb91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85f3e1b375ed96a52cf6554aa034fb91", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // A fresh DiscountAd per document, so a reused handler never carries fields over from an
        // earlier parse. getFeed returns null until the first startDocument.
        this.feed = new DiscountAd();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "0da45340d6d7830236fed7eec17ff3f2", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "0da45340d6d7830236fed7eec17ff3f2", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // This call must come first. The base clears curState and sb at every start tag, so a
        // state set before it would be wiped. Tags are matched case-insensitively, and unknown
        // tags keep whatever state the base chose.
        super.startElement(uri, localName, qName, attributes);
        if ("flag".equalsIgnoreCase(localName)) {
            curState = FLAG;
        } else if ("discountid".equalsIgnoreCase(localName)) {
            curState = DISCOUNTID;
        } else if("movieids".equalsIgnoreCase(localName)){
            curState = MOVIEIDS;
        }else if("movieid".equalsIgnoreCase(localName)){
            curState = MOVIEID;
        }else if("mpid".equalsIgnoreCase(localName)){
            curState = MPID;
        }else if ("opentype".equalsIgnoreCase(localName)){
            curState = OPENTYPE;
        }
        else if ("selectSeatURL".equalsIgnoreCase(localName)){
            curState = SELECT_SEAT_URL;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "e6d43a6ab6a24d88f89ac6d89dabbff9", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "e6d43a6ab6a24d88f89ac6d89dabbff9", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, qName);
        switch (curState) {
            case FLAG:
                // Text is trimmed, so surrounding whitespace and line breaks never reach the
                // model. An absent element leaves its field untouched, and a repeated one
                // overwrites it, so the last one wins.
                feed.flag = sb.toString().trim();
                // sb is only reset at the next start tag. Clearing the state here stops the
                // enclosing end tag from writing its text into this field again.
                curState = 0;
                break;
            case DISCOUNTID:
                feed.discountid = sb.toString().trim();
                curState = 0;
                break;
            case MOVIEIDS:
                feed.movieids = sb.toString().trim();
                curState = 0;
                break;
            case MOVIEID:
                feed.movieid = sb.toString().trim();
                curState = 0;
                break;
            case MPID:
                feed.mpid = sb.toString().trim();
                curState = 0;
                break;
            case OPENTYPE:
                feed.opentype = sb.toString().trim();
                curState = 0;
                break;
            case SELECT_SEAT_URL:
                feed.selectSeatURL = sb.toString().trim();
                curState = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "644da4d22daf80486639c3d9955e60ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "644da4d22daf80486639c3d9955e60ba", new Class[0], Void.TYPE);
            return;
        }
        super.endDocument();
    }
}
