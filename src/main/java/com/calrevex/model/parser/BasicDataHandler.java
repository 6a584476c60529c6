package com.calrevex.model.parser;

import com.calrevex.model.BasicData;
import com.calrevex.model.BasicDataFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a BasicDataFeed; each domainData element fills one BasicData from its child elements.
 */
public class BasicDataHandler extends CalrevexSAXHandler{

	private BasicDataFeed mBasicDataFeed;
	private BasicData mBasicData;
	private StringBuffer sb;
	private int curState;
	
	private final int DATA_DOMAIN_VALUE 		= 1;
	private final int DATA_IPS_VALUE   			= 2;
	private final int DATA_METHOD_VALUE			= 3;
	private final int DATA_TIME_VALUE			= 4;
	private final int DATA_TYPE_VALUE			= 5;
	
	private final String DATA_DOMIAN_BASIC = "domainData";
	private final String DATA_DOMIAN = "domain";
	private final String DATA_IPS = "ips";
	private final String DATA_METHOD = "methodTime";
	private final String DATA_TIME = "validtime";
	private final String DATA_TYPE = "type";
	
	@Override
	public Feed getFeed() {
		return mBasicDataFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mBasicDataFeed = new BasicDataFeed();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Restarted at each start tag, so a field gets only its own text.
		sb = new StringBuffer();
		if(DATA_DOMIAN_BASIC.equals(localName)){
			mBasicData = new BasicData();
		}else if(DATA_DOMIAN.equals(localName)){
			curState = DATA_DOMAIN_VALUE;
		}else if(DATA_IPS.equals(localName)){
			curState = DATA_IPS_VALUE;
		}else if(DATA_METHOD.equals(localName)){
			curState = DATA_METHOD_VALUE;
		}else if(DATA_TIME.equals(localName)){
			curState = DATA_TIME_VALUE;
		}else if(DATA_TYPE.equals(localName)){
			curState = DATA_TYPE_VALUE;
		}else{
			// Unknown tags clear the state so their end tag stores nothing.
			curState = 0;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String tempString = new String(ch, start, length);
		sb.append(tempString);
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(DATA_DOMIAN_BASIC.equals(localName)){
			//do nothing
		}else{
			switch(curState){
			case DATA_DOMAIN_VALUE:
				mBasicData.domainData = sb.toString().trim();
				break;
			case DATA_IPS_VALUE:
				// Comma-separated; parts are added untrimmed, so "a, b" gives "a" and " b", and an
				// empty element adds one empty item.
				String[] args = sb.toString().trim().split(",");
				if(args!=null){
					for(String arg:args){
						mBasicData.addIpItem(arg);
					}
				}
				break;
			case DATA_METHOD_VALUE:
				mBasicData.methodTime = sb.toString().trim();
				break;
			case DATA_TIME_VALUE:
				mBasicData.validTime = sb.toString().trim();
				break;
			case DATA_TYPE_VALUE:
				mBasicData.type = sb.toString().trim();
				// A block enters the feed only when its type ends, keyed by that type; a block
				// without type is never added.
				mBasicDataFeed.addBasicData(mBasicData.type,mBasicData);
				break;
			default:
				curState = 0;
				break;
			}
			curState = 0;
		}
	}
}
