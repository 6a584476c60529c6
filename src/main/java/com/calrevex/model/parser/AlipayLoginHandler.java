/*
 * Sets a one-value state when dataString opens, with case ignored, and at the next element end
 * copies the trimmed text of sb into the feed. startDocument makes a new feed, so getFeed returns
 * null before any document has been parsed and should be called after parsing.
 */
package com.calrevex.model.parser;

import com.calrevex.model.AlipayLoginFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the Alipay login sign (api com.calrevex.mobile.login.alipayLoginSign) into an
 * AlipayLoginFeed: the dataString element, the same one {@link AlipayLoginFeed#getProperties()}
 * maps for the list reader.
 */
public class AlipayLoginHandler extends CalrevexSAXHandler {

    private static final int DATA_STRING = 1;

    private AlipayLoginFeed feed;

    @Override
    public void startDocument() throws SAXException {
        feed = new AlipayLoginFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("dataString".equalsIgnoreCase(localName)) {
            curState = DATA_STRING;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (curState == DATA_STRING) {
            feed.dataString = sb.toString().trim();
        }
        // The state is cleared on every end, so an element that encloses dataString closes with
        // state 0 and cannot overwrite the value with its own text.
        curState = 0;
    }

    @Override
    public Feed getFeed() {
        return feed;
    }
}
