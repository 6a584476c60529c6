package com.calrevex.model;

import com.calrevex.model.parser.CalrevexSAXHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a FriendTreasureListFeed. Each member element becomes one Member, while
 * totalNum and totalDesc go onto the feed itself.
 */
public class FriendsTreasureListHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values are the parse states. startElement and endElement repeat the same numbers as
     * literals, so changing one here means changing both switches.
     */
    private static final int MEMBERID = 1;
    private static final int NICKNAME = 2;
    private static final int HEADPIC = 3;
    private static final int SEX = 4;
    private static final int RELATIONSHIP = 5;
    private static final int TOTALNUM = 6;
    private static final int TOTALDESC = 7;
    private static final int PERSONDESCRIBE = 8;
    private static final int SOURCE = 9;
    private static final int TRACENUM = 10;
    private static final int CODENAME = 11;
    private static final int USER_MARK = 12;

    private FriendTreasureListFeed listFeed;
    /**
     * 0 means the current text is ignored; any other value names the field the next end tag
     * writes.
     */
    private int currentstate;
    private StringBuffer textBuffer;
    private Member member;

    public FriendsTreasureListHandler() {
        // When a patch is installed for this method, PatchProxy runs it and the rest of the body
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "cbab912fd63a021f332d5779bc9d2078", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "cbab912fd63a021f332d5779bc9d2078", new Class[0],
                    Void.TYPE);
            return;
        }
        this.currentstate = 0;
        this.textBuffer = new StringBuffer();
    }


    /**
     * Null until startDocument has run.
     */
    public Feed getFeed() {
        return listFeed;
    }


    public void characters(char[] ch, int start, int length) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{ch, start, length}, this,
                changeQuickRedirect, false, "bfe202d9ed614b79296496eeb83c8d08",
                4611686018427387904L, new Class[]{char[].class, Integer.TYPE,
                        Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ch, start, length},
                    this, changeQuickRedirect, false,
                    "bfe202d9ed614b79296496eeb83c8d08", new Class[]{
                            char[].class, Integer.TYPE, Integer.TYPE},
                    Void.TYPE);
            return;
        }
        // A parser may split one text node over several calls, so the pieces are appended rather
        // than assigned.
        String str = new String(ch, start, length);
        this.textBuffer.append(str);
    }


    public void endDocument() throws SAXException {
    }


    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "f9323cf4c82c3de659d57d9a15bdc645",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false,
                    "f9323cf4c82c3de659d57d9a15bdc645", new Class[0],
                    Void.TYPE);
            return;
        }
        // A placeholder member exists before the first member tag, so leaf tags outside a member
        // element write to it instead of failing. It reaches the feed only if a member end tag
        // follows.
        member = new Member();
        listFeed = new FriendTreasureListFeed();
    }


    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name,
                        attributes}, this, changeQuickRedirect, false,
                "208dc7153c3fe8dd4d5500b1fb22bd3b", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class,
                        Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName,
                            name, attributes}, this, changeQuickRedirect,
                    false, "208dc7153c3fe8dd4d5500b1fb22bd3b",
                    new Class[]{String.class, String.class, String.class,
                            Attributes.class}, Void.TYPE);
            return;
        }
        // Clearing the buffer on every start tag keeps a leaf's value free of whitespace or text
        // left by earlier siblings.
        this.textBuffer = new StringBuffer();
        if ("friendsTreasureList".equals(localName)) {
            this.currentstate = 0;
        } else if ("member".equals(localName)) {
            this.currentstate = 0;
            // A fresh Member for each element keeps members already added to the feed from being
            // overwritten by the next one's fields.
            member = new Member();
        } else if ("memberId".equals(localName)) {
            this.currentstate = MEMBERID;
        } else if ("nickname".equals(localName)) {
            this.currentstate = NICKNAME;
        } else if ("headpic".equals(localName)) {
            this.currentstate = HEADPIC;
        } else if ("sex".equals(localName)) {
            this.currentstate = SEX;
        } else if ("relationship".equals(localName)) {
            this.currentstate = RELATIONSHIP;
        } else if ("codeName".equals(localName)) {
            this.currentstate = CODENAME;
        } else if ("source".equals(localName)) {
            this.currentstate = SOURCE;
        } else if ("traceNum".equals(localName)) {
            this.currentstate = TRACENUM;
        } else if ("totalNum".equals(localName)) {
            this.currentstate = TOTALNUM;
        } else if ("totalDesc".equals(localName)) {
            this.currentstate = TOTALDESC;
        } else if ("personDescribe".equals(localName)) {
            this.currentstate = PERSONDESCRIBE;
        } else if ("userMark".equals(localName)) {
            this.currentstate = USER_MARK;
        } else {
            // Unknown tags fall back to state 0, so their text is dropped.
            this.currentstate = 0;
        }
    }


    public void endElement(String uri, String localName, String name)
            throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this,
                changeQuickRedirect, false, "d8df37decc7f098cd5c00b9544f9c948",
                4611686018427387904L, new Class[]{String.class, String.class,
                        String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name},
                    this, changeQuickRedirect, false,
                    "d8df37decc7f098cd5c00b9544f9c948", new Class[]{
                            String.class, String.class, String.class},
                    Void.TYPE);
            return;
        }
        // The member is added before the switch. By then the last child's end tag has reset the
        // state to 0, so the switch writes nothing more for this tag.
        if ("member".equals(localName)) {
            this.listFeed.addMember(this.member);
        }
        // Every branch resets the state to 0, so text after an end tag is never written into a
        // field.
        switch (this.currentstate) {
            default:
                this.currentstate = 0;
                return;
            case MEMBERID:
                member.memberId = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case NICKNAME:
                member.nickName = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case HEADPIC:
                member.headpic = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case SEX:
                member.sex = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case RELATIONSHIP:
                // Non-numeric relationship text is ignored, and the field keeps whatever value the
                // Member already had.
                try {
                    this.member.relationship = Integer
                            .valueOf(this.textBuffer.toString());
                } catch (Exception e) {
                }
                this.currentstate = 0;
                return;
            // Counts and descriptions are stored on the feed, not the member, and kept as raw
            // strings.
            case TOTALNUM:
                this.listFeed.totalNum = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case TOTALDESC:
                this.listFeed.totalDesc = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case PERSONDESCRIBE:
                member.personDes = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case SOURCE:
                member.source = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case TRACENUM:
                member.traceNum = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            case CODENAME:
                member.codeName = this.textBuffer.toString();
                this.currentstate = 0;
                return;
            // The text is a JSON array. Only its first object is used, and each userMark element
            // adds one record to the member's list.
            case USER_MARK:
                try {
                    JSONArray jSONArray = new JSONArray(
                            this.textBuffer.toString().trim());
                    // An empty array adds nothing and leaves userMark unchanged, possibly null.
                    if (jSONArray.length() > 0) {
                        // If the first entry is not an object, dataJson is null, and the resulting
                        // exception is caught and logged like malformed JSON.
                        JSONObject dataJson = jSONArray.optJSONObject(0);
                        UserMark oneRecord = new UserMark();
                        // Missing keys give "" for url and 0 for the two sizes.
                        oneRecord.url = dataJson.optString("url");
                        oneRecord.picwidth = dataJson.optInt("picwidth");
                        oneRecord.picweight = dataJson.optInt("picweight");
                        if (member.userMark == null) {
                            member.userMark = new ArrayList<UserMark>();
                        }
                        member.userMark.add(oneRecord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.currentstate = 0;
                return;
        }
    }
}
