package com.calrevex.model.parser;

import com.calrevex.model.Comment;
import com.calrevex.model.Feed;
import com.calrevex.model.SquareCommentFeed;
import com.calrevex.model.json.SquareRecommendItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Comment parser that also collects square labels and sorts comments into three typed lists.
 * curState is shared with CommentHandler.
 */
public class SquareCommentHandler extends CommentHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SquareRecommendItem recommendItem;
    private SquareCommentFeed squareCommentFeed;
    /**
     * These codes live in the inherited curState, so they must stay distinct from every code the
     * parent assigns.
     */
    private int SQUAREID = 1000;
    private int SQUARENAME = 1001;
    private int SQUAREPIC = 1002;
    private int BIG_LABEL = 1003;
    private int LABEL_ID = 1004;
    private int LABEL_NAME = 1005;
    private int LABEL_LOGO = 1006;
    /**
     * 0 means outside any typed list. 1, 2 and 3 mark vsCommentList, malaCommentList and
     * zxCommentList, and each list end sets it back to 0.
     */
    public int dataType = 0;

    public SquareCommentHandler() {
        // If a patch takes this call, the else branch never runs and recommendItem stays null
        // until a label element starts.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a14442e57c182631a4b9e0d80104bc7c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a14442e57c182631a4b9e0d80104bc7c", new Class[0], Void.TYPE);
        } else {
            this.recommendItem = new SquareRecommendItem();
        }
    }

    @Override
    public Feed getFeed() {
        return this.squareCommentFeed;
    }

    @Override
    public void saxEnd(String localName) {
        if (PatchProxy.isSupport(new Object[]{localName}, this, changeQuickRedirect, false, "c217d5ddf82fa7ba0a4830718504f71b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localName}, this, changeQuickRedirect, false, "c217d5ddf82fa7ba0a4830718504f71b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The parent handles its own states first, so the checks below only act on codes from this
        // class.
        super.saxEnd(localName);
        // A label end adds the item built since the matching label start. The branches are
        // exclusive, so each end tag triggers at most one action.
        if ("label".equals(localName)) {
            this.squareCommentFeed.addRecommendItem(this.recommendItem);
        } else if (this.curState == this.LABEL_ID) {
            this.recommendItem.id = this.sb.toString();
            this.curState = 0;
        } else if (this.curState == this.LABEL_NAME) {
            this.recommendItem.name = this.sb.toString();
            this.curState = 0;
        } else if (this.curState == this.LABEL_LOGO) {
            this.recommendItem.logo = this.sb.toString();
            this.curState = 0;
        } else if ("vsCommentList".equals(localName)) {
            this.squareCommentFeed.addCommentList(this.dataType);
            this.dataType = 0;
        } else if ("malaCommentList".equals(localName)) {
            this.squareCommentFeed.addCommentList(this.dataType);
            this.dataType = 0;
        } else if ("zxCommentList".equals(localName)) {
            this.squareCommentFeed.addCommentList(this.dataType);
            this.dataType = 0;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e30f116e77fdad3bf7d65bd7d6c069a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e30f116e77fdad3bf7d65bd7d6c069a0", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // Assigned after the parent's setup so that commentFeed and squareCommentFeed name the
        // same object, and writes from either class land in it.
        this.commentFeed = new SquareCommentFeed();
        this.squareCommentFeed = (SquareCommentFeed) this.commentFeed;
    }

    @Override
    public void startElement(String s, String localName, String s2, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "e9c25cf08c44e504f77df5343a807a1e", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, localName, s2, attributes}, this, changeQuickRedirect, false, "e9c25cf08c44e504f77df5343a807a1e", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(s, localName, s2, attributes);
        // List detection is separate from the curState chain, so a list start sets dataType and
        // leaves curState alone.
        if ("vsCommentList".equals(localName)) {
            this.dataType = 1;
        } else if ("malaCommentList".equals(localName)) {
            this.dataType = 2;
        } else if ("zxCommentList".equals(localName)) {
            this.dataType = 3;
        }
        if (localName.equals("squareId")) {
            this.curState = this.SQUAREID;
        } else if (localName.equals("squareName")) {
            this.curState = this.SQUARENAME;
        } else if (localName.equals("squarePic")) {
            this.curState = this.SQUAREPIC;
        } else if ("label".equals(localName)) {
            // Replaced at every label start, so fields never carry over from the previous label.
            this.recommendItem = new SquareRecommendItem();
            this.curState = this.BIG_LABEL;
        } else if ("labelId".equals(localName)) {
            this.curState = this.LABEL_ID;
        } else if ("labelName".equals(localName)) {
            this.curState = this.LABEL_NAME;
        } else if ("labelLogo".equals(localName)) {
            this.curState = this.LABEL_LOGO;
        }
    }

    @Override
    public void handleCommonComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f21bde1654a56cd0398b99d40ae026b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f21bde1654a56cd0398b99d40ae026b", new Class[0], Void.TYPE);
        } else if (this.dataType == 0) {
            super.handleCommonComment();
        }
    }

    @Override
    public void addComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "2ba38968aae00a28872d7a3a61960a68", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "2ba38968aae00a28872d7a3a61960a68", new Class[]{Comment.class}, Void.TYPE);
        } else if (this.dataType == 0) {
            super.addComment(comment);
        } else {
            this.squareCommentFeed.addCommentWithType(comment, this.dataType);
        }
    }
}
