package com.calrevex.model.parser;

import com.calrevex.model.County;
import com.calrevex.model.CountyFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CountyFeed with one County per county element. It fills countycode and briefname from
 * their child elements, matched by exact tag name.
 */
public class CountyHandler extends CalrevexSAXHandler {

	
	
	private CountyFeed countyFeed;
	private County county;
	
	private final int COUNTY_COUNTYCODE = 1;
	private final int COUNTY_BRIEFNAME = 2;
	
	@Override
	public Feed getFeed() {
		return countyFeed;
	}
	
	@Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // A county is added when its end tag closes, after its child fields have been set.
        if(localName.equals("county")) {
        	countyFeed.addItem(county);
        } else {
        	switch(curState) {
	            case COUNTY_COUNTYCODE:
	            	// Text is passed through StringUtils2.normalize here, not trim as the other
	            	// handlers do.
	            	county.countyCode = StringUtils2.normalize(sb.toString());
	                curState = 0;
	                break;
	            case COUNTY_BRIEFNAME:
	            	county.briefName = StringUtils2.normalize(sb.toString());
	            	curState = 0;
	            	break;
	            // Every end tag resets the state, so text after a field's end tag is not assigned
	            // to that field.
	            default:
	            	curState = 0;
	        }
	    }        
    }
	
	@Override
    public void startDocument() throws SAXException {
        countyFeed = new CountyFeed();
    }
	
	@Override
    public void startElement(String nameSpaceURI, String localName,
            String qName, Attributes attributes) throws SAXException {
        super.startElement(nameSpaceURI, localName, qName, attributes);
        // The data element clears any leftover state before counties are read.
        if(localName.equals("data")) {
        	curState = 0;
        } else if(localName.equals("county")) {
        	// A new County for each element, so fields from the previous county are not carried
        	// over.
        	county = new County();
        } else if(localName.equals("briefname")) {
        	curState = COUNTY_BRIEFNAME;
    	} else if(localName.equals("countycode")) {
    	    curState = COUNTY_COUNTYCODE;
    	}
    }
	
}
