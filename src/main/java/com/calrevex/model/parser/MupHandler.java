/*
 * Picks up two leaf elements by name, with case ignored, and copies their trimmed text onto a Mup
 * held by the feed. curState is set when either element opens and cleared at every element end, so
 * only the text at the close of mupcode or mupcontent is stored.
 */
package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Mup;
import com.calrevex.model.MupFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the answer of the mobile-security update (api
 * com.calrevex.mobile.member.getMobileSecurityUpdata) into a MupFeed: the code to send by sms
 * (mupcode) and the number or text to send it to (mupcontent). The Mup is made only when the
 * answer holds one of the two.
 */
public class MupHandler extends CalrevexSAXHandler {

    private static final int MUP_CODE = 1;
    private static final int MUP_CONTENT = 2;

    private MupFeed feed;

    @Override
    public void startDocument() throws SAXException {
        // A new feed for each document, so values from an earlier parse never carry over.
        feed = new MupFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("mupcode".equalsIgnoreCase(localName)) {
            curState = MUP_CODE;
        } else if ("mupcontent".equalsIgnoreCase(localName)) {
            curState = MUP_CONTENT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (curState == MUP_CODE) {
            mup().mupcode = sb.toString().trim();
        } else if (curState == MUP_CONTENT) {
            mup().mupcontent = sb.toString().trim();
        }
        // Clearing the state on every end stops an enclosing element's text from replacing the
        // stored value when that element closes.
        curState = 0;
    }

    private Mup mup() {
        // Because the Mup is created lazily, an answer with neither element leaves feed.mup null,
        // and readers of the feed must check for null.
        if (feed.mup == null) {
            feed.mup = new Mup();
        }
        return feed.mup;
    }

    @Override
    public Feed getFeed() {
        return feed;
    }
}
