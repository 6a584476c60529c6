package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.MoreConcert;
import com.calrevex.model.drama.MoreConcertFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * Builds one MoreConcert per "drama" element and adds it to the feed. Text of the child elements
 * fills the fields of the latest one.
 */
public class MoreConcertHandler  extends CalrevexSAXHandler{
    private StringBuffer buffer;
    private MoreConcertFeed mMoreConcertFeed = new MoreConcertFeed();
    private MoreConcert mMoreConcert;
    @Override
    public Feed getFeed(){
        return mMoreConcertFeed;
    }
    @Override
    public void startDocument() throws SAXException{
        super.startDocument();
        // A new feed on each parse, so a reused handler never carries items over from an earlier
        // document.
        mMoreConcertFeed = new MoreConcertFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // The buffer is reset at every start tag so each field gets only its own text.
        // characters() may deliver that text in several chunks, hence the append.
        buffer = new StringBuffer();
        if (localName.equalsIgnoreCase("drama")){
            mMoreConcert = new MoreConcert();
            // The item joins the feed before its fields are set. endElement fills in the object
            // already held by the list.
            mMoreConcertFeed.addMoreConcert(mMoreConcert);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException{
        String contents = new String(ch, start, length);
        buffer.append(contents);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException{
        // Tag names match case-insensitively. Any other tag is ignored.
        if(localName.equalsIgnoreCase("dramaid"))
            mMoreConcert.dramaid = StringUtils.cleanText(buffer.toString());
        else if(localName.equalsIgnoreCase("enddate"))
            mMoreConcert.enddate = StringUtils.cleanText(buffer.toString());
        else if(localName.equalsIgnoreCase("city"))
            mMoreConcert.city = StringUtils.cleanText(buffer.toString());
        else if(localName.equalsIgnoreCase("releasedate"))
            mMoreConcert.releasedate = StringUtils.cleanText(buffer.toString());
        else if(localName.equalsIgnoreCase("state"))
            mMoreConcert.state = StringUtils.cleanText(buffer.toString());
        else if(localName.equalsIgnoreCase("citycode"))
            mMoreConcert.citycode = StringUtils.cleanText(buffer.toString());
        else if(localName.equalsIgnoreCase("smallname"))
            mMoreConcert.smallname = StringUtils.cleanText(buffer.toString());
    }
}
