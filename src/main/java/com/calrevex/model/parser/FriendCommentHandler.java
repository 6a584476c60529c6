package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.FriendCommentFeed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 说明: 有好友评论xml解析
 * 包名： com.calrevex.model.parser
 */
public class FriendCommentHandler extends CommentHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FriendCommentFeed friendCommentFeed;
    /**
     * State codes 1000 to 1002, far from the base's negative codes. startElement and saxEnd
     * compare against the same literals, so all three places must change together.
     */
    private int TOTALNUM;
    private int TOTALDESC;
    private int MAXNUM;

    public FriendCommentHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49ae8e3014bb121d07ecfe2458eb6768", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49ae8e3014bb121d07ecfe2458eb6768", new Class[0], Void.TYPE);
            return;
        }
        TOTALNUM = 1000;
        TOTALDESC = 1001;
        MAXNUM = 1002;
    }

    @Override
    public Feed getFeed() {
        return friendCommentFeed;
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20aa6820c021807aa71aa72499984e30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20aa6820c021807aa71aa72499984e30", new Class[0], Void.TYPE);
            return;
        }
        super.endDocument();
        // The parent's comment list is copied only here. Until endDocument runs, the friend feed
        // holds the counts but no comments.
        friendCommentFeed.addAll(commentFeed.getCommentList());
    }

    @Override
    public void saxEnd(String localName) {
        if (PatchProxy.isSupport(new Object[]{localName}, this, changeQuickRedirect, false, "1f7a9e120e8a601c0152aa1397fc3cf2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localName}, this, changeQuickRedirect, false, "1f7a9e120e8a601c0152aa1397fc3cf2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Parent handling runs first, then the three count fields are stored. The text is kept as
        // is, without trimming, and each match resets the state.
        super.saxEnd(localName);
        if (curState == 1000) {
            friendCommentFeed.totalNum = sb.toString();
            curState = 0;
        } else if (curState == 1001) {
            friendCommentFeed.totalDesc = sb.toString();
            curState = 0;
        } else if (curState == 1002) {
            friendCommentFeed.maxNum = sb.toString();
            curState = 0;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89cc8da8ac8c0ae1fa82668232bbe4fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89cc8da8ac8c0ae1fa82668232bbe4fd", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // A new feed per document, created after the parent's own startDocument.
        friendCommentFeed = new FriendCommentFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "8da4438e2f0381d5dd9e2953ea1a3d3a", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "8da4438e2f0381d5dd9e2953ea1a3d3a", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        // This runs after super, so these states override whatever the parent set for the same
        // tag. Matching is case-sensitive, and a null localName would throw NullPointerException.
        super.startElement(uri, localName, name, attributes);
        if (localName.equals("totalNum")) {
            curState = 1000;
        } else if (localName.equals("totalDesc")) {
            curState = 1001;
        } else if (localName.equals("maxNum")) {
            curState = 1002;
        }
    }
}
