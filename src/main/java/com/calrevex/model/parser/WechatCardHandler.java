package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.WechatCard;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a single WechatCard; the card itself is the returned Feed, so a repeated element
 * overwrites the earlier value rather than adding an item.
 */
public class WechatCardHandler extends CalrevexSAXHandler {

    private static final int DURATION = 1;//片长
    private static final int TICKET_CLASS = 2;//影片类型
    private static final int SHOW_TIME = 4;//演出时间
    private static final int CARD_ID = 5;//卡id
    private static final int SCREENING_ROOM = 6;//影厅名
    private static final int SEAT_NUM = 7;//座位号
    private static final int CARD_EXT_MSG = 9;//扩展卡券信息
    private WechatCard wechatCard;

    @Override
    public Feed getFeed() {
        return wechatCard;
    }

    @Override
    public void startDocument() throws SAXException {
        // A new card per document keeps values of a previous parse out of this one.
        wechatCard = new WechatCard();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        super.startElement(uri, localName, name, atts);
        // Only duration and ticket_class ignore case; the other names must match exactly.
        if ("duration".equalsIgnoreCase(localName)) {//片长
            curState = DURATION;
        } else if ("ticket_class".equalsIgnoreCase(localName)) {//影片类型
            curState = TICKET_CLASS;
        } else if ("show_time".equals(localName)) {//演出时间
            curState = SHOW_TIME;
        } else if ("card_id".equals(localName)) {//卡id
            curState = CARD_ID;
        } else if ("screening_room".equals(localName)) {//影厅名
            curState = SCREENING_ROOM;
        } else if ("seat_number".equals(localName)) {//座位号
            curState = SEAT_NUM;
        } else if ("cardExt".equals(localName)) {//扩展卡券信息
            curState = CARD_EXT_MSG;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // There is no container element: every end tag writes the collected text to the field
        // named by curState, passed through StringUtils2.normalize instead of trim.
        switch (curState) {
            case DURATION:
                wechatCard.duration = StringUtils2.normalize(sb.toString());
                break;
            case TICKET_CLASS:
                wechatCard.ticket_class = StringUtils2.normalize(sb.toString());
                break;
            case SHOW_TIME:
                wechatCard.show_time = StringUtils2.normalize(sb.toString());
                break;
            case CARD_ID:
                wechatCard.card_id = StringUtils2.normalize(sb.toString());
                break;
            case SCREENING_ROOM:
                wechatCard.screening_room = StringUtils2.normalize(sb.toString());
                break;
            case SEAT_NUM:
                wechatCard.seat_number = StringUtils2.normalize(sb.toString());
                break;
            case CARD_EXT_MSG:
                wechatCard.cardExtMsg = StringUtils2.normalize(sb.toString());
                break;
        }
        // At 0 no case matches, so a parent's end tag after a field leaves that field as set.
        curState = 0;
    }
}
