package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Style;
import com.calrevex.model.drama.StyleListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a list of dramaStyle elements into a StyleListFeed, one Style per element, in document
 * order.
 */
public class StyleListHandler extends CalrevexSAXHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private StyleListFeed mListFeed;

    private Style mStyle;

    private StringBuilder mBuilder;

    public StyleListHandler() {
        // When a patch is dispatched, mListFeed is not created here, and getFeed may return null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d2eee3c5cf3bbc2aea0abd20e4bb54b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d2eee3c5cf3bbc2aea0abd20e4bb54b", new Class[0], Void.TYPE);
        } else {
            // The list feed is made once, and startDocument does not clear it. Reusing this
            // handler for another document appends to the same list.
            mListFeed = new StyleListFeed();
        }
    }

    @Override
    public Feed getFeed() {
        return mListFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d65b72176a1ea5c4afc9a7e1823603bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d65b72176a1ea5c4afc9a7e1823603bb", new Class[0], Void.TYPE);
        } else {
            super.startDocument();
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "16d14d1b7c93f2f61ba55f29f0b57c54", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "16d14d1b7c93f2f61ba55f29f0b57c54", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }

        // The buffer starts empty at every opening tag. Text from a parent is dropped once a child
        // opens, so only leaf elements are read.
        mBuilder = new StringBuilder();

        if (localName.equalsIgnoreCase("dramaStyle")) {
            mStyle = new Style();
            // The Style joins the list before its children are read. A dramaStyle missing some
            // fields still stays in the list, with those fields unset.
            mListFeed.addStyle(mStyle);
        }
    }

    /**
     * 读取正文内容
     */
    @Override
    public void characters(char[] caracteres, int start, int length) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{caracteres, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "c5f20a3d85cbb0b0184de2810b85781c", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{caracteres, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "c5f20a3d85cbb0b0184de2810b85781c", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String tempString = new String(caracteres, start, length);
        // Pieces are appended because one text node can arrive in several calls.
        mBuilder.append(tempString);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {

        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "ea45291de7f8dd0ce987ef30fd94d81b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "ea45291de7f8dd0ce987ef30fd94d81b", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Each field lands in the most recently opened dramaStyle. A field tag before the first
        // dramaStyle finds mStyle null.
        if (localName.equalsIgnoreCase("styleid")) {
            mStyle.setStyleid(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("username")) {
            mStyle.setUsername(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("userLogo")) {
            mStyle.setUserLogo(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("describe")) {
            mStyle.setDescribe(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("commentid")) {
            mStyle.setCommentid(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("title")) {
            mStyle.setTitle(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("body")) {
            mStyle.setBody(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("validflowernum")) {
            mStyle.setValidflowernum(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("replycount")) {
            mStyle.setReplycount(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("timedesc")) {
            mStyle.setTimedesc(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("addTime")) {
            mStyle.setAddTime(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("alreadyFlower")) {
            mStyle.setAlreadyFlower(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("tag")) {
            mStyle.setTag(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("dramaLogo")) {
            mStyle.setDramaLogo(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("code")) {
            // code and error belong to the whole list, not to any single Style.
            mListFeed.code = StringUtils2.toSafeString(mBuilder.toString());

        } else if (localName.equalsIgnoreCase("error")) {
            mListFeed.error = StringUtils2.toSafeString(mBuilder.toString());
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85c0e1afc05940b91e9fef4ce29993b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85c0e1afc05940b91e9fef4ce29993b9", new Class[0], Void.TYPE);
        } else {
            super.endDocument();
        }
    }
}
