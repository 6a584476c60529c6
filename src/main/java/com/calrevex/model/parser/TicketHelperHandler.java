/*
 * Stores the trimmed text of the content element on a TicketHelperFeed created anew for each
 * document. Any other element only resets the state when it closes.
 */
package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.TicketHelperFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the ticket-machine help answer (api com.calrevex.mobile.cinema.ticketHelp) into a
 * TicketHelperFeed: the html text of its content element, plus the code/error of the base handler.
 */
public class TicketHelperHandler extends CalrevexSAXHandler {

    private static final int CONTENT = 1;

    private TicketHelperFeed feed;

    @Override
    public void startDocument() throws SAXException {
        feed = new TicketHelperFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Unlike most handlers here, this match is case-sensitive, so an element named "Content"
        // is not read.
        if ("content".equals(localName)) {
            curState = CONTENT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (curState == CONTENT) {
            feed.content = sb.toString().trim();
        }
        // Cleared on every end, so a parent of content cannot overwrite the value with its own
        // text.
        curState = 0;
    }

    @Override
    public Feed getFeed() {
        return feed;
    }
}
