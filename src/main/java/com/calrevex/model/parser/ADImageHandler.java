package com.calrevex.model.parser;

import com.calrevex.model.ADImage;
import com.calrevex.model.ADImageFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ADImageHandler extends CalrevexSAXHandler {

    private int ADIMAGE_IMGSRC = 1;

    private ADImageFeed mADImageFeed;
    private ADImage mADImage;

    @Override
    public void startDocument() throws SAXException {
        mADImageFeed = new ADImageFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("data".equals(localName)) {
            // A data element clears the state, so text outside any result is not stored.
            curState = 0;
        } else if ("result".equals(localName)) {
            mADImage = new ADImage();
            curState = ADIMAGE_IMGSRC;
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if ("result".equals(localName)) {
            mADImageFeed.setADImage(mADImage);
        } else {
            // Case 1 never resets curState, so every element that closes after a result opens
            // overwrites imgsrc, and the last one's text is kept.
            switch (curState) {
                case 1:
                    mADImage.imgsrc = StringUtils2.cleanText(sb
                            .toString());
                    break;
                default:
                    curState = 0;
                    break;
            }
        }
    }

    @Override
    public Feed getFeed() {
        return mADImageFeed;
    }

}
