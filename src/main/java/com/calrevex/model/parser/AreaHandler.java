package com.calrevex.model.parser;

import com.calrevex.model.Area;
import com.calrevex.model.AreaFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AreaHandler extends CalrevexSAXHandler {

    /**
     * These values must stay 1 and 2, because endElement switches on those literals rather than on
     * these fields.
     */
    private int AREACODE = 1;
    private int AREANAME = 2;


    private Area area;

    private AreaFeed areaFeed;

    public Feed getFeed() {
        return areaFeed;
    }

    public AreaHandler() {
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        areaFeed = new AreaFeed();
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);

        if ("indexareacode".equalsIgnoreCase(localName)) {
            curState = AREACODE;
        } else if ("indexareaname".equalsIgnoreCase(localName)) {
            curState = AREANAME;
        } else if ("indexarea".equalsIgnoreCase(localName)) {
            // Only an indexarea tag creates an Area. Code and name tags write into whichever Area
            // was created last.
            area = new Area();
        }
    }


    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);
        // The Area is appended before the switch runs. Because curState is cleared after each
        // field, the switch normally leaves it unchanged.
        if ("indexarea".equalsIgnoreCase(localName)) {
            areaFeed.addItem(area);
        }
        switch (curState) {
            case 1:
                area.areaCode = StringUtils2.clean(sb.toString());
                // Clearing the state stops later closing tags, such as indexarea's, from
                // overwriting the stored value.
                curState = 0;
                break;
            case 2:
                area.areaName = StringUtils2.clean(sb.toString());
                curState = 0;
                break;
            default:
                break;
        }
    }

}
