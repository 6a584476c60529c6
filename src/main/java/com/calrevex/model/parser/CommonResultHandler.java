package com.calrevex.model.parser;

import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a response that carries only result and msg text into a CommonResult.
 */
public class CommonResultHandler extends CalrevexSAXHandler {

   

	private CommonResult result;
	

    private final int STATISTIC_RESULT = 1;
    
    private final int MSG = 2;
    
     @Override
    public void startDocument() throws SAXException {
        // A new result per document, so each parse starts with both fields unset. It is a
        // StatisticFeed, which the older screens cast the same answer to.
        result = new com.calrevex.xml.model.StatisticFeed();
    }
    
    @Override
    public void startElement(String nameSpaceURI, String localName,
            String qName, Attributes attributes) throws SAXException {
        super.startElement(nameSpaceURI, localName, qName, attributes);
         if ("result".equals(localName)) {
            curState = STATISTIC_RESULT;
        }  else if ("msg".equals(localName)) {
        	curState = MSG;	        	
        }
    } 

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Only the result and msg elements set a state. Any other end tag finds state 0 and
        // changes nothing.
        switch (curState) {
            case STATISTIC_RESULT:
            	result.result = sb.toString().trim();
                break;
            case MSG:
            	result.msg = sb.toString().trim();
            	break;
        }
        // Reset so the end of an enclosing element does not overwrite result or msg.
        curState = 0;
    }

	@Override
	public Feed getFeed() {
		return result;
	}

}
