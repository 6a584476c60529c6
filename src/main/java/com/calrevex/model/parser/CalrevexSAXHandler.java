package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 说明: 数据通信解析基类，比如网络判断错误等
 * 包名： com.calrevex.model.parser
 */
public abstract class CalrevexSAXHandler extends DefaultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared state codes are all negative, so subclasses can number their own states from 1 upward
     * without clashing. 0 means no field is pending.
     */
    public static final int DATA_CODE = -1;
    public static final int DATA_ERROR = -2;
    public static final int DATA_URL = -3;
    public static final int DATA_SCORE = -4;
    public static final int DATA_SCOREDESC = -5;
    public static final int DATA_ERRMSG = -6;

    public int curState = 0;
    /**
     * Text of the current element. It is reset at every start tag, so it holds only the characters
     * since the most recent one.
     */
    public StringBuffer sb;

    public CalrevexSAXHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "539ef1b548e2ac5e277698484608f35e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "539ef1b548e2ac5e277698484608f35e", new Class[0], Void.TYPE);
            return;
        }
        sb = new StringBuffer();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // When a patch is registered for a method, PatchProxy dispatches to it and the method
        // returns without running its own body. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "6b08a5de800a53b0f1f4f6070b8b6329", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "6b08a5de800a53b0f1f4f6070b8b6329", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The parser may split one text node over several calls, so chunks are appended rather
        // than assigned.
        String value = new String(ch, start, length);
        sb.append(value);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "fc8899df8f3f1d07181541b5f89a6cc3", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "fc8899df8f3f1d07181541b5f89a6cc3", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // Subclasses must call this first and set their own state afterwards, since it clears both
        // sb and curState.
        sb = new StringBuffer();
        curState = 0;
        if ("code".equalsIgnoreCase(localName)) {
            curState = DATA_CODE;
        } else if ("error".equalsIgnoreCase(localName)) {
            curState = DATA_ERROR;
        } else if ("jumpUrl".equalsIgnoreCase(localName)) {
            curState = DATA_URL;
        } else if ("alertScore".equalsIgnoreCase(localName)) {
            curState = DATA_SCORE;
        } else if ("alertScoreDesc".equalsIgnoreCase(localName)) {
            curState = DATA_SCOREDESC;
        } else if ("errmsg".equalsIgnoreCase(localName)) {
            curState = DATA_ERRMSG;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "32337821e5ac47990317c2a3c4b16303", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "32337821e5ac47990317c2a3c4b16303", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Only the negative codes are handled, and subclass codes fall through untouched. Values
        // are written through getFeed(), so the feed must already exist when one of these states
        // ends; a null feed throws NullPointerException.
        switch (curState) {
            case DATA_CODE:
                getFeed().code = StringUtils2.toFeedText(sb.toString());
                curState = 0;
                break;
            case DATA_ERROR:
                getFeed().error = StringUtils2.toFeedText(sb.toString());
                curState = 0;
                break;
            case DATA_URL:
                getFeed().jumpUrl = StringUtils2.toFeedText(sb.toString());
                curState = 0;
                break;
            case DATA_SCORE:
                getFeed().alertScore = StringUtils2.toFeedText(sb.toString());
                curState = 0;
                break;
            case DATA_SCOREDESC:
                getFeed().alertScoreDesc = StringUtils2.toFeedText(sb.toString());
                curState = 0;
                break;
            case DATA_ERRMSG:
                getFeed().errmsg = StringUtils2.toFeedText(sb.toString());
                curState = 0;
                break;
            default:
                break;
        }
    }

    public abstract Feed getFeed();
}
