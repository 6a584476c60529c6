package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.MemberListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Turns a list of userMessage entries into a MemberListFeed, one Member per entry, reading each
 * field's text at its closing tag.
 */
public class PraiseUserListHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static int MEMBERID = 1;
    private final static int NICKNAME = 2;
    private final static int HEADPIC = 3;
    private final static int SEX = 4;
    private final static int RELATIONSHIP = 5;
    private final static int PERSONDESCRIBE = 6;
    private final static int SOURCE = 7;
    private final static int TRACENUM = 8;
    private final static int CODENAME = 9;
    private MemberListFeed listFeed;
    private Member member;

    public PraiseUserListHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ad3792a8cbe0d3aac65b3aae5487740", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ad3792a8cbe0d3aac65b3aae5487740", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Feed getFeed() {
        return this.listFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db0c7e20b3eef83880b05668dd41f9f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db0c7e20b3eef83880b05668dd41f9f8", new Class[0], Void.TYPE);
            return;
        }
        // A placeholder Member, so field tags that appear before the first userMessage have
        // somewhere to go. It is only added to the feed if a userMessage closes.
        this.member = new Member();
        this.listFeed = new MemberListFeed();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes attrs) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName, attrs}, this, changeQuickRedirect, false, "aefe34d753f7139002cd68272cf6e176", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName, attrs}, this, changeQuickRedirect, false, "aefe34d753f7139002cd68272cf6e176", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(namespaceURI, localName, qName, attrs);

        // Matching here is case-sensitive, unlike PayOrderHandler. A new Member per entry keeps
        // the one already added to the feed from being overwritten.
        if ("userMessage".equals(localName)) {
            curState = 0;
            member = new Member();
        } else if ("memberId".equals(localName)) {
            curState = MEMBERID;
        } else if ("nickname".equals(localName)) {
            curState = NICKNAME;
        } else if ("headpic".equals(localName)) {
            curState = HEADPIC;
        } else if ("sex".equals(localName)) {
            curState = SEX;
        } else if ("codeName".equals(localName)) {
            curState = CODENAME;
        } else if ("source".equals(localName)) {
            curState = SOURCE;
        } else if ("traceNum".equals(localName)) {
            curState = TRACENUM;
        } else if ("relationship".equals(localName)) {
            curState = RELATIONSHIP;
        } else if ("personDescribe".equals(localName)) {
            curState = PERSONDESCRIBE;
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "cb2a11aaf97e88b5e9e93779bb02616e", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "cb2a11aaf97e88b5e9e93779bb02616e", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(namespaceURI, localName, qName);
        if ("userMessage".equals(localName)) {
            // Added before the switch runs. curState is usually 0 by now, because every leaf
            // resets it.
            listFeed.addMember(member);
        }
        switch (curState) {
            case MEMBERID:
                // Values are stored untrimmed, including any surrounding whitespace in the element
                // text.
                member.memberId = sb.toString();
                curState = 0;
                break;
            case NICKNAME:
                member.nickName = sb.toString();
                curState = 0;
                break;
            case HEADPIC:
                member.headpic = sb.toString();
                curState = 0;
                break;
            case SEX:
                member.sex = sb.toString();
                curState = 0;
                break;
            case RELATIONSHIP:
                try {
                    member.relationship = Integer.valueOf(sb.toString());
                } catch (Exception e) {
                    // a non-numeric relationship is ignored
                }
                curState = 0;
                break;
            case PERSONDESCRIBE:
                member.personDes = sb.toString();
                curState = 0;
                break;
            case SOURCE:
                member.source = sb.toString();
                curState = 0;
                break;
            case CODENAME:
                member.codeName = sb.toString();
                curState = 0;
                break;
            case TRACENUM:
                member.traceNum = sb.toString();
                curState = 0;
                break;
            default:
                // Any other closing tag clears the state, so text between entries is not written
                // into the current member.
                curState = 0;
                break;
        }
    }

}
