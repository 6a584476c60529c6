package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.SubWay;
import com.calrevex.model.SubWayFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a SubWayFeed from subway elements. Tag names match regardless of case.
 */
public class SubWayHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values must equal the case labels 1 and 2 in the switch in endElement.
     */
    private int SUBWAYID = 1;
    private int SUBWAYNAME = 2;
    private SubWay subWay;
    private SubWayFeed subWayFeed;

    public SubWayHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7970a162e7b736b9c6477ce431587185", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7970a162e7b736b9c6477ce431587185", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return this.subWayFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // With an active patch, the parent's setup and the new feed are both skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2a470349111eb30edbe80b56f7177cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2a470349111eb30edbe80b56f7177cd", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // A fresh feed for each document, so a reused handler does not keep items from an earlier
        // parse.
        this.subWayFeed = new SubWayFeed();
    }

    @Override
    public void startElement(String s, String localName, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "c38746d704ccdb9c134e926dd2f23a4b", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "c38746d704ccdb9c134e926dd2f23a4b", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(s, localName, s2, attributes);
        if ("subwayid".equalsIgnoreCase(localName)) {
            // subwayid and subwayname must sit inside a subway element, because subWay is null
            // until the first subway start.
            this.curState = this.SUBWAYID;
        } else if ("subwayname".equalsIgnoreCase(localName)) {
            this.curState = this.SUBWAYNAME;
        } else if ("subway".equalsIgnoreCase(localName)) {
            this.subWay = new SubWay();
        }
    }

    @Override
    public void endElement(String s, String localName, String s2) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "4f332c7a455c55c2c51afef0d33eeb55", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "4f332c7a455c55c2c51afef0d33eeb55", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(s, localName, s2);
        // The item is added at its own end tag, and the switch below still runs for that tag.
        if ("subway".equalsIgnoreCase(localName)) {
            this.subWayFeed.addItem(this.subWay);
        }
        // Each field's text is taken once, at its closing tag. The state then drops to 0, so later
        // end tags leave the field unchanged.
        switch (this.curState) {
            case 1:
                this.subWay.subWayId = StringUtils2.formatString(this.sb.toString());
                this.curState = 0;
                return;
            case 2:
                this.subWay.subWayName = StringUtils2.formatString(this.sb.toString());
                this.curState = 0;
                return;
            default:
                return;
        }
    }
}
