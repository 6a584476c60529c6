package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.MessageComm;
import com.calrevex.model.drama.MessageShowFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @Description:戏活动提醒
 */
public class MessageShowHandler extends CalrevexSAXHandler {
    /**
     * This is the same static dispatch hook as the other handlers, shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TAG is assigned only in the static block below, and only when the static dispatch is not
     * taken.
     */
    private static String TAG;
    private MessageShowFeed mShowFeed;

    private StringBuilder strBuilder;
    /**
     * This is the notification currently being filled. It is null until the first notification
     * element, so its field tags must appear inside one.
     */
    private MessageComm mShow;

    static {
        // This is the static-context form of the check: a null target and the static flag set to
        // true. When the check succeeds, TAG stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab28e871290d44557464096b5bfa2aec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab28e871290d44557464096b5bfa2aec", new Class[0], Void.TYPE);
        } else {
            TAG = MessageShowHandler.class.getSimpleName();
        }
    }

    public MessageShowHandler() {
        // When dispatch is taken, the constructor returns without creating mShowFeed, and getFeed
        // then returns null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "888f20df2d2cf016d4e6c8c1a0408377", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "888f20df2d2cf016d4e6c8c1a0408377", new Class[0], Void.TYPE);
            return;
        }
        // The feed is never reset by startDocument, so reusing the handler appends to the same
        // list.
        mShowFeed = new MessageShowFeed();
    }

    @Override
    public Feed getFeed() {
        return mShowFeed;
    }

    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{chars, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "0e4eb7ff4e5dda0308310dfef15fd9a8", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chars, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "0e4eb7ff4e5dda0308310dfef15fd9a8", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Text may arrive in several chunks per node, so chunks are appended. The builder must
        // already exist from startElement.
        String text = new String(chars, start, length);
        strBuilder.append(text);
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c62f06a273b5834f7c948e03a5dc2510", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c62f06a273b5834f7c948e03a5dc2510", new Class[0], Void.TYPE);
        } else {
            super.startDocument();
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName, atts}, this, changeQuickRedirect, false, "4cb18c2f652f4ed5c9d2f8bb972a29e3", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName, atts}, this, changeQuickRedirect, false, "4cb18c2f652f4ed5c9d2f8bb972a29e3", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // The builder is reset at every element start, so each field reads only the text after the
        // latest opening tag.
        strBuilder = new StringBuilder();
        if (localName.equalsIgnoreCase("notification")) {
            mShow = new MessageComm();
            // Every notification parsed by this handler gets type 5, whatever the document
            // contains.
            mShow.type = 5;
            // The notification is added to the feed as it opens, so the order matches the document
            // even if fields are missing.
            mShowFeed.addShow(mShow);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31465a0674d4294457f443a70d736d51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31465a0674d4294457f443a70d736d51", new Class[0], Void.TYPE);
        } else {
            super.endDocument();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        // The dispatch check heads the else-if chain. When it succeeds, none of the field branches
        // run.
        if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "f739b3f2b852432c7160824a0e98eaa6", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "f739b3f2b852432c7160824a0e98eaa6", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (localName.equalsIgnoreCase("relatename")) {
            // Matching is case-insensitive on localName. A repeated tag overwrites the earlier
            // value.
            mShow.relatename = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("read")) {
            mShow.read = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("relateid")) {
            mShow.relateid = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("messageid")) {
            mShow.messageid = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("dramatype")) {
            mShow.dramatype = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("playtime")) {
            mShow.playtime = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("title")) {
            mShow.title = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("dramalogo")) {
            mShow.dramalogo = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("addtime")) {
            mShow.addtime = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("smalllogo")) {
            mShow.smalllogo = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("tag")) {
            mShow.tag = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("theatrenames")) {
            mShow.theatrenames = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("dramaid")) {
            mShow.dramaid = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("code")) {
            // code and error belong to the feed rather than the current notification, and are read
            // from any element with that name.
            mShowFeed.code = StringUtils2.normalize(strBuilder.toString());
        } else if (localName.equalsIgnoreCase("error")) {
            mShowFeed.error = StringUtils2.normalize(strBuilder.toString());
        }
    }
}
