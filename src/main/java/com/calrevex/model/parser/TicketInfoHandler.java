package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.TicketInfoFeed;
import com.calrevex.model.UserSchedule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads takeinfoPwd entries into TakeinfoPassword items, plus one qrcode value for the whole feed.
 * Tags match regardless of case.
 */
public class TicketInfoHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TicketInfoFeed feed;
    /**
     * These values must equal the case labels 1 to 3 in the switch in endElement.
     */
    private int PWDINFO = 1;
    private int PWDTITLE = 2;
    private int QRCODE = 3;
    private UserSchedule.TakeinfoPassword password;

    public TicketInfoHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8130fecb93d8804822c1d3fd4ba1c48", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8130fecb93d8804822c1d3fd4ba1c48", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return this.feed;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bbe913043a7c6c456f08e96040bfdbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bbe913043a7c6c456f08e96040bfdbf", new Class[0], Void.TYPE);
        } else {
            // A new feed for each parse, so a reused handler starts with no items and no qrcode.
            this.feed = new TicketInfoFeed();
        }
    }

    @Override
    public void startElement(String s, String localName, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "3e5f43c0d43ee0f53bbcb374ea79f067", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "3e5f43c0d43ee0f53bbcb374ea79f067", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(s, localName, s2, attributes);
        if ("takeinfoPwd".equalsIgnoreCase(localName)) {
            // Each takeinfoPwd starts a fresh password object and clears any state left open.
            this.curState = 0;
            this.password = new UserSchedule.TakeinfoPassword();
        } else if ("pwdInfo".equalsIgnoreCase(localName)) {
            this.curState = this.PWDINFO;
        } else if ("pwdTitle".equalsIgnoreCase(localName)) {
            this.curState = this.PWDTITLE;
        } else if ("qrcode".equalsIgnoreCase(localName)) {
            // qrcode is stored on the feed itself, so it needs no enclosing takeinfoPwd.
            this.curState = this.QRCODE;
        }
    }

    @Override
    public void endElement(String s, String localName, String s2) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "1344206fac88fec2f4d1d4f7178c5798", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "1344206fac88fec2f4d1d4f7178c5798", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(s, localName, s2);
        if ("takeinfoPwd".equalsIgnoreCase(localName)) {
            this.feed.addItem(this.password);
        } else {
            switch (this.curState) {
                case 1:
                    // The text is trimmed. For example, "\n  1234 \n" is stored as "1234".
                    this.password.value = this.sb.toString().trim();
                    break;
                case 2:
                    this.password.title = this.sb.toString().trim();
                    break;
                case 3:
                    this.feed.qrcode = this.sb.toString().trim();
                    break;
            }
        }
        // Reset after every end tag, including takeinfoPwd, so text is captured only at the first
        // closing tag after a field starts.
        this.curState = 0;
    }
}
