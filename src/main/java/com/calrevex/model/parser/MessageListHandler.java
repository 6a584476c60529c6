/*
 * Parses a message list by counting element depth instead of naming the message element. The first
 * field element to close fixes its parent's depth as the message level. Each field fills a Message
 * created on demand, and when that parent closes the Message is handed to the feed. startDocument
 * resets this state, so one handler can parse several answers in turn, with getFeed read after
 * each parse.
 */
package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Message;
import com.calrevex.model.MessageFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a page of the member's messages (api com.calrevex.mobile.message.newFindMessageList) into
 * a MessageFeed. Each message is an element whose children are named like the Message fields
 * (id or messageid, sender, title, content, category, sendtime or addtime, releaseurl or url, tag,
 * releaseid, releaseidtype, read, headpic ...); a message is added when that element closes.
 * Message.type is not read from the answer: it is the list row kind, 0 (a message) for all of them.
 */
public class MessageListHandler extends CalrevexSAXHandler {

    private MessageFeed feed;
    private Message message;
    private String field;
    /**
     * Number of elements currently open. It rises in startElement and falls only at the very end
     * of endElement, so the checks in endElement see the closing element's own depth.
     */
    private int depth;
    /**
     * Depth of the element that wraps one message's fields. It is recomputed from the first field
     * of every message.
     */
    private int messageDepth;

    @Override
    public void startDocument() throws SAXException {
        feed = new MessageFeed();
        message = null;
        depth = 0;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        depth++;
        // Holds the innermost element's field. A child's start overwrites it, so only leaf
        // elements still have field set when they close. No element counts as a field while
        // curState is nonzero.
        field = curState == 0 ? fieldOf(localName) : null;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (field != null) {
            if (message == null) {
                // Example: root(1) > list(2) > item(3) > id(4). When id closes, depth is 4, so
                // messageDepth becomes 3, and the Message is added when item closes at depth 3.
                messageDepth = depth - 1;
            }
            set(pending(), field, sb.toString().trim());
            field = null;
        } else if (message != null && depth == messageDepth) {
            // The element around the fields closed: that message is complete.
            feed.addMessage(message);
            message = null;
        }
        // The decrement comes after the checks so the comparison above used the closing element's
        // depth, not its parent's.
        depth--;
    }

    /**
     * The Message is created only when its first field closes, so wrapper elements without fields
     * never produce an empty message.
     */
    private Message pending() {
        if (message == null) {
            message = new Message();
        }
        return message;
    }

    /** The Message field an element fills, or null when it is none of them. */
    private static String fieldOf(String name) {
        // Matching ignores case, and aliases share one key: "MessageId" and "id" both give
        // "messageID", and "addtime" gives "sendTimes".
        String n = name.toLowerCase();
        if ("id".equals(n) || "messageid".equals(n)) return "messageID";
        if ("sendtime".equals(n) || "sendtimes".equals(n) || "addtime".equals(n)) return "sendTimes";
        if ("releaseurl".equals(n) || "url".equals(n)) return "releaseURL";
        if ("sender".equals(n) || "title".equals(n) || "content".equals(n) || "category".equals(n)
                || "tag".equals(n) || "releaseid".equals(n) || "releaseidtype".equals(n)
                || "read".equals(n) || "headpic".equals(n) || "name".equals(n) || "mobile".equals(n)
                || "jumpid".equals(n) || "opttype".equals(n) || "userid".equals(n)
                || "usertype".equals(n) || "uid".equals(n)) {
            return n;
        }
        return null;
    }

    private static void set(Message m, String field, String value) {
        switch (field) {
            case "messageID": m.messageID = value; break;
            case "sendTimes": m.sendTimes = value; break;
            case "releaseURL": m.releaseURL = value; break;
            case "sender": m.sender = value; break;
            case "title": m.title = value; break;
            case "content": m.content = value; break;
            case "category": m.category = value; break;
            case "tag": m.tag = value; break;
            case "releaseid": m.releaseID = value; break;
            case "releaseidtype": m.releaseIDType = value; break;
            case "read":
                // read accepts a number or a word. "2" gives 2, "TRUE" gives 1, and "false", an
                // empty string or any other text gives 0.
                try {
                    m.read = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    m.read = "true".equalsIgnoreCase(value) ? 1 : 0;
                }
                break;
            case "headpic": m.headpic = value; break;
            case "name": m.name = value; break;
            case "mobile": m.mobile = value; break;
            case "jumpid": m.jumpid = value; break;
            case "opttype": m.optType = value; break;
            case "userid": m.userId = value; break;
            case "usertype": m.userType = value; break;
            case "uid": m.UID = value; break;
            default: break;
        }
    }

    @Override
    public Feed getFeed() {
        return feed;
    }
}
