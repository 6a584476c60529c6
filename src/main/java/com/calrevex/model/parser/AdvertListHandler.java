package com.calrevex.model.parser;

import com.calrevex.model.Advert;
import com.calrevex.model.AdvertFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an AdvertFeed from a SAX stream. Tag names are matched ignoring case, and the list, item
 * and related-id tags each accept two spellings, so either naming of the document fills the same
 * Advert fields.
 */
public class AdvertListHandler extends CalrevexSAXHandler {
    /**
     * Field states. 0 means no field is being read, so these values only need to be distinct and
     * non-zero, because endElement compares curState against them.
     */
    private int ADVERTLIST = 3;
    private int ADVERT = 4;
    private int ADVLOGO = 5;
    private int LINK = 6;
    private int TITLE = 7;
    private int RELATEID = 8;
    private int SUMMARY = 9;
    private int ACTIVITYID = 10;
    private int SHARE = 11;
    private int ADTYPE = 12;
    private int DISCOUNTID = 13;
    private int SDLOGO = 14;
    private int SDREMARK = 15;
    private int SHARELOGO = 16;
    private int ID = 17;
    private int CONTENT = 18;
    private int TYPE = 19;
    private int STARTTIME = 20;
    private int ENDTIME = 21;
    private Advert advert;
    private AdvertFeed feed;

    public Feed getFeed() {
        return feed;
    }

    public void startDocument() throws SAXException {
        super.startDocument();
        feed = new AdvertFeed();
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);
        // The feed is created here only if startDocument has not already made one, so a list tag
        // never discards adverts collected before it.
        if ("advertisingList".equalsIgnoreCase(localName) || "advertList".equalsIgnoreCase(localName)) {
            if(feed == null){
                feed = new AdvertFeed();
            }
            curState = ADVERTLIST;
        } else if ("advertising".equalsIgnoreCase(localName) || "advert".equalsIgnoreCase(localName)) {
            // Each advert tag starts a fresh Advert. Field tags are expected inside it, since
            // their text is written to whichever Advert was created last.
            advert = new Advert();
            curState = ADVERT;
        } else if ("advlogo".equalsIgnoreCase(localName)) {
            curState = ADVLOGO;
        } else if ("link".equalsIgnoreCase(localName)) {
            curState = LINK;
        } else if ("title".equalsIgnoreCase(localName)) {
            curState = TITLE;
        } else if ("relateid".equalsIgnoreCase(localName) || "relatedId".equalsIgnoreCase(localName)) {
            curState = RELATEID;
        } else if ("summary".equalsIgnoreCase(localName)) {
            curState = SUMMARY;
        } else if ("activityid".equalsIgnoreCase(localName)) {
            curState = ACTIVITYID;
        } else if ("sharefriend".equalsIgnoreCase(localName)) {
            curState = SHARE;
        } else if ("advertType".equalsIgnoreCase(localName)) {
            curState = ADTYPE;
        } else if ("discountid".equalsIgnoreCase(localName)) {
            curState = DISCOUNTID;
        } else if ("sdlogo".equalsIgnoreCase(localName)) {
            curState = SDLOGO;
        } else if ("sdremark".equalsIgnoreCase(localName)) {
            curState = SDREMARK;
        } else if ("shareLogo".equalsIgnoreCase(localName)) {
            curState = SHARELOGO;
        } else if ("id".equalsIgnoreCase(localName)) {
            curState = ID;
        } else if ("content".equalsIgnoreCase(localName)) {
            curState = CONTENT;
        } else if ("type".equalsIgnoreCase(localName)) {
            curState = TYPE;
        } else if ("startTime".equalsIgnoreCase(localName)) {
            curState = STARTTIME;
        } else if ("endTime".equalsIgnoreCase(localName)) {
            curState = ENDTIME;
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        super.endElement(namespaceURI, localName, qName);
        // A closing advert tag appends the current Advert to the feed. Every other closing tag
        // stores the buffered text, trimmed of surrounding whitespace, into the field chosen by
        // curState.
        if ("advertising".equalsIgnoreCase(localName) || "advert".equalsIgnoreCase(localName)) {
            feed.addItem(advert);
        } else {
            if (curState == ADVLOGO) {
                advert.advLogo = sb.toString().trim();
            } else if (curState == LINK) {
                advert.link = sb.toString().trim();
            } else if (curState == TITLE) {
                advert.title = sb.toString().trim();
            } else if (curState == RELATEID) {
                advert.relatedId = sb.toString().trim();
            } else if (curState == SUMMARY) {
                advert.summary = sb.toString().trim();
            } else if (curState == ACTIVITYID) {
                advert.activityId = sb.toString().trim();
            } else if (curState == SHARE) {
                advert.canShare = sb.toString().trim();
            } else if (curState == ADTYPE) {
                advert.adType = sb.toString().trim();
            } else if (curState == DISCOUNTID) {
                advert.discountId = sb.toString().trim();
            } else if(curState == SDLOGO){
                advert.sdlogo = sb.toString().trim();
            } else if(curState == SDREMARK){
                advert.sdremark = sb.toString().trim();
            } else if(curState == SHARELOGO){
                advert.shareLogo = sb.toString().trim();
            } else if(curState == ID){
                advert.id = sb.toString().trim();
            } else if(curState == CONTENT){
                advert.content = sb.toString().trim();
            } else if(curState == TYPE){
                advert.type = sb.toString().trim();
            } else if(curState == STARTTIME){
                advert.starttime = sb.toString().trim();
            } else if(curState == ENDTIME){
                advert.endtime = sb.toString().trim();
            }
            // Returning to 0 means a later closing tag, such as a container's, leaves every field
            // untouched and does not overwrite the last one again with the buffered text.
            curState = 0;
        }
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }
}
