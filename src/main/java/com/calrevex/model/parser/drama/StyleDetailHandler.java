package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Style;
import com.calrevex.model.drama.StyleDetailFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a single dramaStyle detail, including its entityClob, into a StyleDetailFeed.
 */
public class StyleDetailHandler extends CalrevexSAXHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = StyleDetailHandler.class.getSimpleName();

    private StyleDetailFeed mDetailFeed;

    private Style mStyle;

    private StringBuilder mBuilder;

    public StyleDetailHandler() {
        // Unlike the other handlers, the constructor builds nothing; the feed comes from
        // startDocument.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3c3b50dc3211d34a626a709e9e2a7c5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3c3b50dc3211d34a626a709e9e2a7c5", new Class[0], Void.TYPE);
        }
    }

    /**
     * This returns null until startDocument has run. Each parse then gets its own new feed.
     */
    @Override
    public Feed getFeed() {
        return mDetailFeed;
    }


    /**
     * 读取正文内容
     */
    @Override
    public void characters(char[] caracteres, int start, int length) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{caracteres, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "7a6ab6a22fce214afe0c554707d9a6f0", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{caracteres, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "7a6ab6a22fce214afe0c554707d9a6f0", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String tempString = new String(caracteres, start, length);
        mBuilder.append(tempString);
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c11d06996a974a497b53f94c449d560f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c11d06996a974a497b53f94c449d560f", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // This must happen before the first startElement, which hands the Style to mDetailFeed.
        // SAX always calls startDocument first.
        mDetailFeed = new StyleDetailFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "a58b3e076a2d5daf14f58bef51de830d", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "a58b3e076a2d5daf14f58bef51de830d", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // The buffer is cleared at each opening tag, so every leaf reads only its own text.
        mBuilder = new StringBuilder();

        if (localName.equalsIgnoreCase("dramaStyle")) {
            mStyle = new Style();
            mDetailFeed.setStyle(mStyle);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "6c8baccca1d925b0987412677db7cd79", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "6c8baccca1d925b0987412677db7cd79", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Field tags depend on mStyle, which exists only after a dramaStyle element has opened.
        if (localName.equalsIgnoreCase("entityClob")) {
            // entityClob is the only field here that uses the two-argument toSafeString overload,
            // passing null.
            mStyle.setEntityClob(StringUtils2.toSafeString(mBuilder.toString(), null));

        } else if (localName.equalsIgnoreCase("username")) {
            mStyle.setUsername(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("userLogo")) {
            mStyle.setUserLogo(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("commentid")) {
            mStyle.setCommentid(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("addTime")) {
            mStyle.setAddTime(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("code")) {
            // code and error go to the feed, so they are kept even when no dramaStyle is present.
            mDetailFeed.code = StringUtils2.toSafeString(mBuilder.toString());

        } else if (localName.equalsIgnoreCase("error")) {
            mDetailFeed.error = StringUtils2.toSafeString(mBuilder.toString());
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c078cc721ad7758588362b89566859ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c078cc721ad7758588362b89566859ac", new Class[0], Void.TYPE);
        } else {
            super.endDocument();
        }
    }
}
