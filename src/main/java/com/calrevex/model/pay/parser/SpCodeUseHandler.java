package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.SpCodeUseFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fills one SpCodeUseFeed from flat field elements. There is no item list, so a field that appears
 * twice keeps the last value.
 */
public class SpCodeUseHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values for curState. 0 means no field is pending, so none of these codes may be 0.
     */
    private static final int TRADENO = 0x1;
    private static final int TOTALFEE = 0x2;
    private static final int DISCOUNT = 0x3;
    private static final int DISCOUNTAMOUNT = 0x4;
    private static final int TOTALAMOUNT = 0x5;
    private static final int DUE = 0x6;
    private static final int DISCOUNTID = 0x7;

    private SpCodeUseFeed pFeed;

    public SpCodeUseHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b7c7e6f6a088798e261562da09156e8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b7c7e6f6a088798e261562da09156e8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return pFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // A registered patch replaces the method body, and the feed below is then not created
        // here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "378de76ba8c488feb33121a6761fa501", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "378de76ba8c488feb33121a6761fa501", new Class[0], Void.TYPE);
        } else {
            // A new feed for each document, so values from an earlier parse do not leak into this
            // one.
            pFeed = new SpCodeUseFeed();
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "06e7a7d52d05b76a012dd3adaf6bf404", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "06e7a7d52d05b76a012dd3adaf6bf404", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, name, attributes);
        if ("useSpcode".equalsIgnoreCase(localName)) {
            // A useSpcode element replaces the feed, so field values read before it in the
            // document are discarded. Fields must follow it.
            pFeed = new SpCodeUseFeed();
        } else if ("tradeNo".equalsIgnoreCase(localName)) {
            // Names compare case-insensitively, so both "tradeNo" and "TRADENO" map here.
            curState = TRADENO;
        } else if ("totalfee".equalsIgnoreCase(localName)) {
            curState = TOTALFEE;
        } else if ("discount".equalsIgnoreCase(localName)) {
            curState = DISCOUNT;
        } else if ("discountAmount".equalsIgnoreCase(localName)) {
            curState = DISCOUNTAMOUNT;
        } else if ("totalAmount".equalsIgnoreCase(localName)) {
            curState = TOTALAMOUNT;
        } else if ("due".equalsIgnoreCase(localName)) {
            curState = DUE;
        } else if ("discountid".equalsIgnoreCase(localName)) {
            curState = DISCOUNTID;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "1d49d6ea8172695426f74de353ebda62", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "1d49d6ea8172695426f74de353ebda62", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, name);

        // Every end tag, including the closing useSpcode tag, passes through this switch. With
        // curState 0 no case matches.
        switch (curState) {
            case TRADENO:
                pFeed.tradeno = StringUtils2.trim(sb.toString());
                break;
            case TOTALFEE:
                pFeed.totalfee = StringUtils2.trim(sb.toString());
                break;
            case DISCOUNT:
                pFeed.discount = StringUtils2.trim(sb.toString());
                break;
            case DISCOUNTAMOUNT:
                pFeed.discountamount = StringUtils2.trim(sb.toString());
                break;
            case TOTALAMOUNT:
                pFeed.totalAmount = StringUtils2.trim(sb.toString());
                break;
            case DUE:
                pFeed.due = StringUtils2.trim(sb.toString());
                break;
            case DISCOUNTID:
                pFeed.discountid = StringUtils2.trim(sb.toString());
                break;
        }

        // Reset after each end tag so a following unlisted element's text is not stored into the
        // previous field.
        curState = 0;
    }

}
