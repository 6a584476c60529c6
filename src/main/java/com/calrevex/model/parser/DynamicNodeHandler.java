package com.calrevex.model.parser;

import com.calrevex.model.DynamicNode;
import com.calrevex.model.DynamicNodeFeed;
import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 说明: 动态节点解析类
 * 包名： com.calrevex.model.parser
 */
public class DynamicNodeHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DynamicNodeFeed nodeFeed;

    private DynamicNode node;
    /**
     * State codes are instance fields assigned 1 to 5 in the constructor. All are positive, clear
     * of the base class's negative codes.
     */
    private int NODE_ITEM;
    private int NODE_TITLE;
    private int NODE_URL;
    private int NODE_DESC;
    private int NODE_ICON;

    public DynamicNodeHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c59281c6a083b92c4b1011b6cd97f3e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c59281c6a083b92c4b1011b6cd97f3e", new Class[0], Void.TYPE);
            return;
        }
        NODE_ITEM = 1;
        NODE_TITLE = 2;
        NODE_URL = 3;
        NODE_DESC = 4;
        NODE_ICON = 5;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fde23411740a05fec2b8da98e0dd1c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fde23411740a05fec2b8da98e0dd1c4", new Class[0], Void.TYPE);
            return;
        }
        // A new feed per document, so a reused handler starts empty.
        nodeFeed = new DynamicNodeFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "294d09d670ff333ccbd1836881a24176", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "294d09d670ff333ccbd1836881a24176", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, qName, attributes);
        // Unlike the other handlers, names here are matched case-sensitively, so "DyNode" or "URL"
        // are not recognised.
        if ("data".equals(localName)) {
            curState = 0;
        } else if ("dyNode".equals(localName)) {
            // Each dyNode start tag opens a new node, and its end tag appends that node to the
            // feed, giving one item per element.
            node = new DynamicNode();
            curState = NODE_ITEM;
        } else if ("title".equals(localName)) {
            curState = NODE_TITLE;
        } else if ("url".equals(localName)) {
            curState = NODE_URL;
        } else if ("desc".equals(localName)) {
            curState = NODE_DESC;
        } else if ("icon".equals(localName)) {
            curState = NODE_ICON;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "6c35229d74a5229782e9830d7ae3056f", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "6c35229d74a5229782e9830d7ae3056f", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The base runs first and stores code, error and the other shared fields into the feed
        // returned by getFeed.
        super.endElement(uri, localName, qName);
        if ("dyNode".equals(localName)) {
            nodeFeed.addItem(node);
        } else {
            // A node field's end tag stores its text into the current node.
            if (curState == NODE_TITLE) {
                node.title = sb.toString().trim();
            } else if (curState == NODE_URL) {
                node.url = sb.toString().trim();
            } else if (curState == NODE_DESC) {
                node.desc = sb.toString().trim();
            } else if (curState == NODE_ICON) {
                node.icon = sb.toString().trim();
            }
            // Every end tag other than dyNode clears the state.
            switch (curState) {
                default:
                    curState = 0;
                    break;
            }
        }

    }

    @Override
    public Feed getFeed() {
        return nodeFeed;
    }
}
