package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Style;
import com.calrevex.model.drama.StyleFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a response holding a recommended dramaStyle into a StyleFeed. Callbacks must arrive in
 * SAX order, because each one relies on state set by the one before it.
 */
public class RecommendStyleHandler extends CalrevexSAXHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = RecommendStyleHandler.class.getSimpleName();

    private StyleFeed mStyleFeed;

    private Style mStyle;

    private StringBuilder mBuilder;

    public RecommendStyleHandler() {
        // If PatchProxy reports a patch for the constructor, the call goes to accessDispatch and
        // mStyleFeed is not created here. getFeed then returns null unless the patch sets it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1297df5717c3c2aa433aa927eed2bd1b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1297df5717c3c2aa433aa927eed2bd1b", new Class[0], Void.TYPE);
        } else {
            // The feed is built once per handler, and startDocument does not replace it. A second
            // parse with the same instance writes into this same StyleFeed.
            mStyleFeed = new StyleFeed();
        }
    }

    @Override
    public Feed getFeed() {
        return mStyleFeed;
    }

    /**
     * 读取正文内容
     */
    @Override
    public void characters(char[] caracteres, int start, int length) throws SAXException {
        // Every method follows this pattern: a patched method runs through accessDispatch and
        // returns, so the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{caracteres, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "c5166b7ff330a9cf73e5f59fa1670dd4", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{caracteres, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "c5166b7ff330a9cf73e5f59fa1670dd4", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String tempString = new String(caracteres, start, length);
        // A parser may deliver one text node over several calls, so the pieces are appended rather
        // than assigned. This needs mBuilder from an earlier startElement.
        mBuilder.append(tempString);
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "114357c4eab0db7b6825d635bf530f79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "114357c4eab0db7b6825d635bf530f79", new Class[0], Void.TYPE);
        } else {
            super.startDocument();
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "e716077bd0189855ed8a60ded4ef8337", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "e716077bd0189855ed8a60ded4ef8337", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // The buffer is reset at every opening tag, so it holds only the text after the latest
        // start tag. For a leaf element that is exactly its value.
        mBuilder = new StringBuilder();

        if (localName.equalsIgnoreCase("dramaStyle")) {
            // The Style is handed to the feed as soon as its element opens, and endElement then
            // fills it in place. Each dramaStyle gets a fresh Style.
            mStyle = new Style();
            mStyleFeed.setStyle(mStyle);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "dc6aef09854c2b92d52028857d6c6663", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "dc6aef09854c2b92d52028857d6c6663", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Style fields must sit inside a dramaStyle, because mStyle is null until one opens. Tags
        // are matched on localName, ignoring case; SAX fills localName only when the parser
        // processes namespaces.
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
        } else if (localName.equalsIgnoreCase("tag")) {
            mStyle.setTag(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("addTime")) {
            mStyle.setAddTime(StringUtils2.toSafeString(mBuilder.toString()));

        } else if (localName.equalsIgnoreCase("dramaLogo")) {
            mStyle.setDramaLogo(StringUtils2.toSafeString(mBuilder.toString()));
        } else if (localName.equalsIgnoreCase("code")) {
            // code and error are stored on the feed, not the Style, so they are read even outside
            // any dramaStyle.
            mStyleFeed.code = StringUtils2.toSafeString(mBuilder.toString());

        } else if (localName.equalsIgnoreCase("error")) {
            mStyleFeed.error = StringUtils2.toSafeString(mBuilder.toString());
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e913ae445816d83d79d5e3e6cb77a79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e913ae445816d83d79d5e3e6cb77a79", new Class[0], Void.TYPE);
        } else {
            super.endDocument();
        }
    }
}
