package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaHotWordFeed;
import com.calrevex.model.drama.HotDrama;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects hot words. It keeps its own text buffer and does not call the base class's element or
 * character callbacks.
 */
public class DramaHotWordHandler extends CalrevexSAXHandler {

    private DramaHotWordFeed mFeed;
    private HotDrama mHotWord;
    private StringBuilder mSb;

    public DramaHotWordHandler() {
        mFeed = new DramaHotWordFeed();
    }

    @Override
    public Feed getFeed() {
        return mFeed;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String chars = new String(ch, start, length);
        mSb.append(chars);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Reset on every opening tag, so an end tag reads only the text since the most recent
        // start tag.
        mSb = new StringBuilder();

        if (localName.equalsIgnoreCase("hotword")) {
            mHotWord = new HotDrama();
            // Added to the feed before its children are read. The sort and word tags then fill in
            // this same object.
            mFeed.addHotWord(mHotWord);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Writes into the hotword opened most recently.
        if (localName.equalsIgnoreCase("sort")) {
            mHotWord.sort = StringUtils2.clean(mSb.toString());
        } else if (localName.equalsIgnoreCase("word")) {
            mHotWord.word = StringUtils2.clean(mSb.toString());
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }
}
