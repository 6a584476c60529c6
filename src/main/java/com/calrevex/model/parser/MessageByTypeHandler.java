package com.calrevex.model.parser;

import com.calrevex.model.MessageByTypeFeed;
import com.calrevex.model.MessageComm;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a list of messages. Each notification, recommend or comment element opens a MessageComm,
 * and its child tags fill fields through curState. The closing container tag appends the message
 * to the feed.
 */
public class MessageByTypeHandler extends CalrevexSAXHandler {
    /**
     * Same codes as the curState literals in startElement and endElement; keep all three in step.
     */
    private int ID;
    private int ADDTIME;
    private int TITLE;
    private int VAILTIME;
    private int IMG;
    private int URL;
    private int CONTENT;
    private int TAG;
    private int READ;
    private int CINAMENAME;
    private int CINEMAID;
    private int MOVIENAME;
    private int PLAYTIME;
    private int MOVIEID;
    private int STARTTIME;
    public static ChangeQuickRedirect changeQuickRedirect;
    private MessageByTypeFeed messageByTypeFeed;
    private MessageComm messageComm;

    public MessageByTypeHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22b4048a81eacc773732fe979dfe45c3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22b4048a81eacc773732fe979dfe45c3", new Class[0], Void.TYPE);
            return;
        }
        this.ID = 1;
        this.ADDTIME = 2;
        this.TITLE = 3;
        this.VAILTIME = 4;
        this.IMG = 5;
        this.URL = 6;
        this.CONTENT = 7;
        this.TAG = 8;
        this.READ = 9;
        this.CINAMENAME = 10;
        this.CINEMAID = 11;
        this.MOVIENAME = 12;
        this.PLAYTIME = 13;
        this.MOVIEID = 14;
        this.STARTTIME = 15;
    }

    @Override
    public MessageByTypeFeed getFeed() {
        // Null until startDocument has run.
        return this.messageByTypeFeed;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "60546fab4f73c5331eec616aced9e8ad", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "60546fab4f73c5331eec616aced9e8ad", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, name);
        // Checked before the switch, so a container end tag appends the finished message without
        // writing sb into any field.
        if ("notification".equals(localName) || "recommend".equals(localName) || "comment".equals(localName)) {
            this.messageByTypeFeed.addMessage(this.messageComm);
            return;
        }
        // Child fields go into the current messageComm, so child tags must sit inside a container
        // element. Before the first container, messageComm is null. A child after a container has
        // closed writes into the message already added to the feed.
        switch (this.curState) {
            case 1:
                this.messageComm.id = StringUtils2.cleanText(this.sb.toString());
                break;
            case 2:
                this.messageComm.time = StringUtils2.cleanText(this.sb.toString());
                break;
            case 3:
                this.messageComm.title = StringUtils2.cleanText(this.sb.toString());
                break;
            case 4:
                this.messageComm.vailtime = StringUtils2.cleanText(this.sb.toString());
                break;
            case 5:
                this.messageComm.logo = StringUtils2.cleanText(this.sb.toString());
                break;
            case 6:
                this.messageComm.url = StringUtils2.cleanText(this.sb.toString());
                break;
            case 7:
                this.messageComm.body = StringUtils2.cleanText(this.sb.toString());
                break;
            case 8:
                this.messageComm.tag = StringUtils2.cleanText(this.sb.toString());
                break;
            // isReaded is true only when the cleaned text is "1". "0", empty text or any other
            // value gives false.
            case 9:
                this.messageComm.isReaded = "1".equalsIgnoreCase(StringUtils2.cleanText(this.sb.toString()));
                break;
            case 10:
                this.messageComm.cinema = StringUtils2.cleanText(this.sb.toString());
                break;
            case 11:
                this.messageComm.cinemaId = StringUtils2.cleanText(this.sb.toString());
                break;
            case 12:
                this.messageComm.movieName = StringUtils2.cleanText(this.sb.toString());
                break;
            case 13:
                this.messageComm.playtime = StringUtils2.cleanText(this.sb.toString());
                break;
            case 14:
                this.messageComm.movieId = StringUtils2.cleanText(this.sb.toString());
                break;
            case 15:
                this.messageComm.starttime = StringUtils2.cleanText(this.sb.toString());
                break;
            // Nothing to store. Returning skips the reset, which changes nothing while curState is
            // 0.
            default:
                return;
        }
        this.curState = 0;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d46d6296c2fc8c86fe266c3c926dc1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d46d6296c2fc8c86fe266c3c926dc1b", new Class[0], Void.TYPE);
        } else {
            // A fresh feed per document, so messages from an earlier parse are not kept.
            this.messageByTypeFeed = new MessageByTypeFeed();
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "cf41b047fd6dd255c7bf3c2d54a3ffd7", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "cf41b047fd6dd255c7bf3c2d54a3ffd7", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, name, attributes);
        // Tag matching here is case-sensitive. The type code records which container the message
        // came from: 0 for notification, 1 for recommend, 2 for comment.
        if ("notification".equals(localName)) {
            this.messageComm = new MessageComm();
            this.messageComm.type = 0;
        } else if ("recommend".equals(localName)) {
            this.messageComm = new MessageComm();
            this.messageComm.type = 1;
        } else if ("comment".equals(localName)) {
            this.messageComm = new MessageComm();
            this.messageComm.type = 2;
        } else if (localName.equals("content")) {
            this.curState = 7;
        } else if (localName.equals("title")) {
            this.curState = 3;
        } else if (localName.equals("tag")) {
            this.curState = 8;
        } else if (localName.equals("read")) {
            this.curState = 9;
        } else if (localName.equals("url")) {
            this.curState = 6;
        } else if (localName.equals("id")) {
            this.curState = 1;
        } else if (localName.equals("addtime")) {
            this.curState = 2;
        } else if (localName.equals("vailtime")) {
            this.curState = 4;
        } else if (localName.equals("img")) {
            this.curState = 5;
        } else if (localName.equals("cinamename")) {
            this.curState = 10;
        } else if (localName.equals("cinemaid")) {
            this.curState = 11;
        } else if (localName.equals("moviename")) {
            this.curState = 12;
        } else if (localName.equals("playtime")) {
            this.curState = 13;
        } else if (localName.equals("movieid")) {
            this.curState = 14;
        } else if (localName.equals("starttime")) {
            this.curState = 15;
        }
    }
}
