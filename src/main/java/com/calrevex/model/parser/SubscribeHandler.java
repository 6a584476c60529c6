/*
 * Maps five named elements onto a Subscribe through a state set in startElement and used in
 * endElement. All values are kept as trimmed strings and never parsed. The Subscribe is both the
 * object being built and the feed that getFeed returns.
 */
package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Subscribe;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the member's reminder for a movie at a cinema (api com.calrevex.mobile.movie.searchSubscribe)
 * into a Subscribe: addtime, timeindex, special, specialIconList and movieEffect (the effect list
 * as a JSON string), each from the element of the same name.
 */
public class SubscribeHandler extends CalrevexSAXHandler {

    private static final int ADDTIME = 1;
    private static final int TIMEINDEX = 2;
    private static final int SPECIAL = 3;
    private static final int SPECIAL_ICON_LIST = 4;
    private static final int MOVIE_EFFECT = 5;

    private Subscribe subscribe;

    @Override
    public void startDocument() throws SAXException {
        // A new Subscribe for each document, so values from an earlier parse never leak into the
        // next one. Elements missing from the answer keep the new object's defaults.
        subscribe = new Subscribe();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("addtime".equalsIgnoreCase(localName)) {
            curState = ADDTIME;
        } else if ("timeindex".equalsIgnoreCase(localName)) {
            curState = TIMEINDEX;
        } else if ("special".equalsIgnoreCase(localName)) {
            curState = SPECIAL;
        } else if ("specialIconList".equalsIgnoreCase(localName)) {
            curState = SPECIAL_ICON_LIST;
        } else if ("movieEffect".equalsIgnoreCase(localName)) {
            curState = MOVIE_EFFECT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        String text = sb.toString().trim();
        switch (curState) {
            case ADDTIME:
                subscribe.addtime = text;
                break;
            case TIMEINDEX:
                subscribe.timeindex = text;
                break;
            case SPECIAL:
                subscribe.special = text;
                break;
            case SPECIAL_ICON_LIST:
                subscribe.specialIconList = text;
                break;
            case MOVIE_EFFECT:
                subscribe.movieEffect = text;
                break;
            // Other elements, including those that wrap the five, change nothing.
            default:
                break;
        }
        // The state is reset on every end, so an enclosing element never has its text stored under
        // the last child's state.
        curState = 0;
    }

    @Override
    public Feed getFeed() {
        // Returns the Subscribe itself, because here it is the feed.
        return subscribe;
    }
}
