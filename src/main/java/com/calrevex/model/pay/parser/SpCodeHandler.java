package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.SpCode;
import com.calrevex.model.pay.SpCodeFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an SpCodeFeed from spcode elements. Each spcode element becomes one SpCode in the feed's
 * list, in document order.
 */
public class SpCodeHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int P_SDID = 0x1;
    private static final int P_REMARK = 0x2;
    private static final int P_TIMEFROM = 0x3;
    private static final int P_SENDTIME = 0x4;
    private static final int P_TIMETO = 0x5;
    private static final int P_PASS = 0x6;

    private SpCodeFeed pFeed;
    private SpCode pItem;

    public SpCodeHandler() {
        // If PatchProxy reports a replacement for this constructor, the call is dispatched to it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2093ae5d2b17e232e5b98b875ff4ea42", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2093ae5d2b17e232e5b98b875ff4ea42", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return pFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecb41ff5c228fa7524b4a645995c2408", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecb41ff5c228fa7524b4a645995c2408", new Class[0], Void.TYPE);
        } else {
            // A new feed for each document, so a reused handler does not carry items over from the
            // previous parse.
            pFeed = new SpCodeFeed();
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // A patched implementation, when present, replaces the whole method, and the return keeps
        // the default body from also running.
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "56ad0b83908d4d7a93ad873a0ebab3b2", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "56ad0b83908d4d7a93ad873a0ebab3b2", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, name, attributes);
        if ("spcode".equalsIgnoreCase(localName)) {
            // Each spcode opens a new item. Field elements must sit inside one, because pItem is
            // null before the first spcode.
            pItem = new SpCode();
        } else if ("sdid".equalsIgnoreCase(localName)) {
            // These states only mark which field the next end tag fills. Elements with other names
            // leave curState unchanged.
            curState = P_SDID;
        } else if ("remark".equalsIgnoreCase(localName)) {
            curState = P_REMARK;
        } else if ("timefrom".equalsIgnoreCase(localName)) {
            curState = P_TIMEFROM;
        } else if ("sendtime".equalsIgnoreCase(localName)) {
            curState = P_SENDTIME;
        } else if ("timeto".equalsIgnoreCase(localName)) {
            curState = P_TIMETO;
        } else if ("pass".equalsIgnoreCase(localName)) {
            curState = P_PASS;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "bfa938bd14f04d0bceed2ca317ec7b4b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "bfa938bd14f04d0bceed2ca317ec7b4b", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, name);
        // The item is appended on its own closing tag, after the earlier end tags have set its
        // fields.
        if ("spcode".equalsIgnoreCase(localName)) {
            pFeed.list.add(pItem);
        } else {
            // Any other end tag stores text according to curState. With state 0, no case matches
            // and nothing is written.
            switch (curState) {
                case P_SDID:
                    pItem.sdid = StringUtils2.trim(sb.toString());
                    break;
                case P_REMARK:
                    pItem.remark = StringUtils2.trim(sb.toString());
                    break;
                case P_TIMEFROM:
                    pItem.timefrom = StringUtils2.trim(sb.toString());
                    break;
                case P_SENDTIME:
                    pItem.sendtime = StringUtils2.trim(sb.toString());
                    break;
                case P_TIMETO:
                    pItem.timeto = (sb.toString().trim());
                    break;
                case P_PASS:
                    pItem.pass = StringUtils2.trim(sb.toString());
                    break;
            }

            // Reset so the closing tag of a wrapper or unlisted element cannot overwrite the field
            // just filled with the text from sb.
            curState = 0;
        }
    }
}
