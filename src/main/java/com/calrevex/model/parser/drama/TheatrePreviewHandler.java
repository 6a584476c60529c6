package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaPlayDiscount;
import com.calrevex.model.drama.DramaTheatreArea;
import com.calrevex.model.drama.TheatrePreviewFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that fills one TheatrePreviewFeed. Each <area> becomes a DramaTheatreArea in the
 * feed, and each <disprice> becomes a DramaPlayDiscount in the current area's dispriceList.
 */
public class TheatrePreviewHandler extends CalrevexSAXHandler {
    /**
     * When this is set, PatchProxy can send any guarded method below to a replacement, and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DramaTheatreArea mArea;
    private DramaPlayDiscount mDiscount;
    private StringBuilder textBuffer;
    private TheatrePreviewFeed mFeed;
    /**
     * True only between the start and end of a <disprice>. It decides whether a <booking> belongs
     * to the discount or to the area.
     */
    private boolean isDisprice;

    public TheatrePreviewHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4677dc170ed6344fece52f0859ac8ccb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4677dc170ed6344fece52f0859ac8ccb", new Class[0], Void.TYPE);
            // When redirected, mFeed is not created here, so getFeed would return whatever the
            // replacement set.
            return;
        }
        // The feed is created once and getFeed always returns this same object, so one handler
        // collects one document.
        this.mFeed = new TheatrePreviewFeed();
        this.isDisprice = false;
    }

    @Override
    public Feed getFeed() {
        return this.mFeed;
    }

    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{chars, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "4f2f2b39916dae7c5829fb3f10e7ab06", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chars, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "4f2f2b39916dae7c5829fb3f10e7ab06", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The parser may deliver one element's text in several chunks, so chunks are appended
        // rather than assigned.
        this.textBuffer.append(new String(chars, start, length));
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be64955c25c24f3595d5be47b226061b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be64955c25c24f3595d5be47b226061b", new Class[0], Void.TYPE);
        } else {
            super.endDocument();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "4ca9550d2238eff8ac5cd54455f6e88e", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "4ca9550d2238eff8ac5cd54455f6e88e", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (localName.equalsIgnoreCase("logo")) {
            // Values are read only at the end of leaf elements and trimmed. Tags not listed here
            // are ignored.
            this.mFeed.logo = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("areaid")) {
            // Area fields go to the most recently opened <area>, which already sits in the feed.
            this.mArea.areaid = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("colors")) {
            this.mArea.colors = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("areaname")) {
            this.mArea.areaname = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("prices")) {
            this.mArea.prices = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("booking")) {
            // <booking> occurs both directly in an area and inside a disprice, so the flag routes
            // it.
            if (!this.isDisprice) {
                this.mArea.booking = StringUtils2.trim(this.textBuffer.toString());
            } else {
                this.mDiscount.booking = StringUtils2.trim(this.textBuffer.toString());
            }
        } else if (localName.equalsIgnoreCase("gphotzone")) {
            this.mArea.gphotzone = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("disid")) {
            // Discount fields go to the most recent <disprice> of the current area.
            this.mDiscount.disid = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("oriprice")) {
            this.mDiscount.oriprice = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("price")) {
            this.mDiscount.price = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("quantity")) {
            this.mDiscount.quantity = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("allownum")) {
            this.mDiscount.allownum = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("maxbuy")) {
            this.mDiscount.maxbuy = StringUtils2.trim(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("disprice")) {
            // Clearing the flag sends a later <booking> in the same area back to the area.
            this.isDisprice = false;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38b1020a89919044b3f7e34fb568bb22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38b1020a89919044b3f7e34fb568bb22", new Class[0], Void.TYPE);
        } else {
            super.startDocument();
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "5fac8c01bb31773800358b24b7130d36", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "5fac8c01bb31773800358b24b7130d36", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // Reset on every start tag, so a leaf's buffer holds only its own text.
        this.textBuffer = new StringBuilder();
        if (localName.equalsIgnoreCase("area")) {
            this.mArea = new DramaTheatreArea();
            // The area is added before its fields arrive. endElement fills it later through the
            // shared reference.
            this.mFeed.addTheatreArea(this.mArea);
            // Each area gets a fresh list, so discounts never leak across areas.
            this.mArea.dispriceList = new ArrayList<>();
        } else if (localName.equalsIgnoreCase("disprice")) {
            this.isDisprice = true;
            this.mDiscount = new DramaPlayDiscount();
            // A disprice attaches to the last opened area.
            this.mArea.dispriceList.add(this.mDiscount);
        }
    }
}
