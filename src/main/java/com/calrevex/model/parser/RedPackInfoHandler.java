package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.RedPackGetFeed;
import com.calrevex.model.RedPackInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a red packet response. pointstatus, tips and pointinfo go onto the feed, and each
 * pointType element becomes one RedPackInfo.
 */
public class RedPackInfoHandler extends CalrevexSAXHandler {
    
    private RedPackGetFeed mRedPackGetFeed;
    private RedPackInfo mRedPackInfo;
    
    /**
     * The case labels in endElement repeat these numbers, so both must change together.
     */
    private int STATE_POINT_STATUS = 5;
    private int STATE_TIPS = 6;
    private int STATE_INFO = 7;
    private int STATE_NAME = 8;
    private int STATE_VALUE = 9;
    private String POINT_STATUS = "pointstatus";
    private String POINT_TIPS = "tips";
    private String POINT_INFO = "pointinfo";
    private String POINT_TYPE = "pointType";
    private String NAME = "name";
    private String VALUE ="value";
    
    
    @Override
    public Feed getFeed() {
        return mRedPackGetFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        mRedPackGetFeed = new RedPackGetFeed();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if(POINT_STATUS.equals(localName)){
            curState = STATE_POINT_STATUS;
        }else if(POINT_TIPS.equals(localName)){
            curState = STATE_TIPS;
        }else if(POINT_INFO.equals(localName)){
            curState = STATE_INFO;
        }else if(POINT_TYPE.equals(localName)){
            // name and value are written to the RedPackInfo opened here, so they must appear
            // inside a pointType. Closing pointType appends it to the feed.
            mRedPackInfo = new RedPackInfo();
        }else if(NAME.equals(localName)){
            curState = STATE_NAME;
        }else if(VALUE.equals(localName)){
            curState = STATE_VALUE;
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if(POINT_TYPE.equals(localName)){
            mRedPackGetFeed.addItem(mRedPackInfo);
        }else{
            switch(curState){
            case 5:
                // Only tab characters are removed; spaces and line breaks stay. A tab followed by
                // abc and a newline gives abc plus the newline.
                mRedPackGetFeed.setPointStatus(sb.toString().replaceAll("\t", ""));
                break;
            case 6:
                mRedPackGetFeed.setTips(sb.toString().replaceAll("\t", ""));
                break;
            case 7:
                mRedPackGetFeed.setPointinfo(sb.toString().replaceAll("\t", ""));
                break;
            case 8:
                mRedPackInfo.setRedPackName(sb.toString().replaceAll("\t", ""));
                break;
            case 9:
                mRedPackInfo.setRedPackValue(sb.toString().replaceAll("\t", ""));
                break;
            default:
                curState = 0;
            }
        }
    }
}
