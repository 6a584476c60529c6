package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.model.drama.DramaPlayMonth;
import com.calrevex.model.drama.DramaPlayMonthListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 返回参数
 * <month>
 * <showmonth>...</showmonth>
 * <date>
 * <showdate>...</showdate>
 * <booking>...</booking>
 * <dpids>...</dpids>
 * <dayTotals>...</dayTotals>
 * </date>
 * ...
 * </month>
 */
public class DramaPlayItemCanlendarHandler extends CalrevexSAXHandler {

    /**
     * The month and date most recently opened; tags after them are assigned to these.
     */
    private DramaPlayMonth mMonth;
    private DramaPlayDate mDate;
    private DramaPlayMonthListFeed mFeed;

    /**
     * This is null until the first startElement, and reset at every element start.
     */
    private StringBuilder textBuffer;

    public DramaPlayItemCanlendarHandler() {
        mFeed = new DramaPlayMonthListFeed();
    }

    @Override
    public Feed getFeed() {
        return mFeed;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text node across several calls, so the text is appended to the buffer
        // rather than assigned.
        super.characters(ch, start, length);
        String temp = new String(ch, start, length);
        textBuffer.append(temp);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // A reset at every start tag means the buffer holds the text of the innermost leaf element
        // when it ends.
        textBuffer = new StringBuilder();
        // This matches on localName, which SAX only fills when the parser is namespace-aware.
        if(localName.equalsIgnoreCase("month")){
            mMonth = new DramaPlayMonth();
            mFeed.addDramaPlayMonth(mMonth);
        }

        // A date must be inside a month, or mMonth is still null here.
        if (localName.equalsIgnoreCase("date")) {
            mDate = new DramaPlayDate();
            mMonth.dramaPlayDates.add(mDate);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // showdate, dpids and booking need a preceding date element, and showmonth needs a month,
        // or a NullPointerException is thrown.
        if (localName.equalsIgnoreCase("showmonth")) {
            mMonth.showmonth= StringUtils2.normalize(textBuffer.toString());
        }else if (localName.equalsIgnoreCase("showdate")) {
            mDate.showdate= StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dpids")) {
            mDate.dpids= StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("booking")) {
            mDate.booking= StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equals("dayTotals")) {
            mDate.dayTotals=StringUtils2.normalize(textBuffer.toString());
        }
    }
}
