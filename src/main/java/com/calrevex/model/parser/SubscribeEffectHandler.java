package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.SubscribeEffect;
import com.calrevex.model.SubscribeEffectFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses movie elements into SubscribeEffect items that hold edition and icon text.
 */
public class SubscribeEffectHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values must equal the case labels 1 and 2 in the switch in endElement.
     */
    private int NODE_EDITION = 1;
    private int NODE_ICON = 2;
    private SubscribeEffect node;
    private SubscribeEffectFeed nodeFeed;

    public SubscribeEffectHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28bafcb929248d530eeb1a4ddf9b1fe5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28bafcb929248d530eeb1a4ddf9b1fe5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d492411cc28de989c61990cfa380b50", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d492411cc28de989c61990cfa380b50", new Class[0], Void.TYPE);
        } else {
            // A new feed for each parse, so items from an earlier document are not kept.
            this.nodeFeed = new SubscribeEffectFeed();
        }
    }

    @Override
    public void startElement(String s, String localName, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "a76b9c68fefaecabc6725c0a6f1f643d", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "a76b9c68fefaecabc6725c0a6f1f643d", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(s, localName, s2, attributes);
        // A data start clears any state left over.
        if ("data".equals(localName)) {
            this.curState = 0;
        } else if ("movie".equals(localName)) {
            // edition and iconUrl write into node, so they must appear inside a movie element.
            // node is null before the first one.
            this.node = new SubscribeEffect();
        } else if ("edition".equals(localName)) {
            this.curState = this.NODE_EDITION;
        } else if ("iconUrl".equals(localName)) {
            this.curState = this.NODE_ICON;
        }
    }

    @Override
    public void endElement(String s, String localName, String s2) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "5caca7cf18ef24020529c7d0b2e75bb4", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2}, this, changeQuickRedirect, false, "5caca7cf18ef24020529c7d0b2e75bb4", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(s, localName, s2);
        // A movie end only adds the item. Every other end tag consumes the text for the current
        // state and then resets the state to 0.
        if ("movie".equals(localName)) {
            this.nodeFeed.addItem(this.node);
        } else {
            switch (this.curState) {
                case 1:
                    this.node.edition = StringUtils2.cleanString(this.sb.toString());
                    break;
                case 2:
                    this.node.icon = StringUtils2.cleanString(this.sb.toString());
                    break;
            }
            this.curState = 0;
        }
    }

    @Override
    public Feed getFeed() {
        return this.nodeFeed;
    }
}
