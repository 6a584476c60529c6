package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.MemberListFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 说明: 关注与被关注用户列表解析
 * 包名： com.calrevex.model.parser
 */
public class FollowAndBeFollowHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Member mMyAttentionUsers;
    private MemberListFeed mMyAttentionFeed;

    /**
     * State codes are assigned 1 to 7 in the constructor. startElement and endElement use the same
     * numbers as literals, so a change here must be mirrored there.
     */
    private int HEADPICURL;
    private int NICKNAME;
    private int RELATIONSHIP;
    private int USERID;
    private int PERSONDESCRIBE;
    private int TOTAL;
    private int BETOTAL;

    public FollowAndBeFollowHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8e751ba87869172b0c607681209f383", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8e751ba87869172b0c607681209f383", new Class[0], Void.TYPE);
            return;
        }
        HEADPICURL = 1;
        NICKNAME = 2;
        RELATIONSHIP = 3;
        USERID = 4;
        PERSONDESCRIBE = 5;
        TOTAL = 6;
        BETOTAL = 7;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3ab1b1356855f93cc158e122bd96785", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3ab1b1356855f93cc158e122bd96785", new Class[0], Void.TYPE);
            return;
        }
        mMyAttentionFeed = new MemberListFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "092355582bfd835e53959c7aae95bb59", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "092355582bfd835e53959c7aae95bb59", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, qName, attributes);
        if ("userMessage".equalsIgnoreCase(localName)) {
            // A new Member per userMessage element. The member fields below are written into it,
            // so a member field appearing before the first userMessage would hit a null
            // mMyAttentionUsers.
            mMyAttentionUsers = new Member();
        } else if ("memberId".equalsIgnoreCase(localName)) {//用户id
            curState = 4;
        } else if ("headpic".equalsIgnoreCase(localName)) {//头像
            curState = 1;
        } else if ("nickName".equalsIgnoreCase(localName)) {//昵称
            curState = 2;
        } else if ("relationship".equalsIgnoreCase(localName)) {//关系
            curState = 3;
        } else if ("personDescribe".equalsIgnoreCase(localName)) {//用户描述
            curState = 5;
        } else if ("total".equalsIgnoreCase(localName)) {//关注数目
            curState = 6;
        } else if ("betotal".equalsIgnoreCase(localName)) {//被关注
            curState = 7;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "f9f74d6376bd6d466379d567263b40c2", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "f9f74d6376bd6d466379d567263b40c2", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, qName);
        if ("userMessage".equalsIgnoreCase(localName)) {
            // The member is added at its end tag, after all its child fields are stored. By then
            // curState is normally 0, so the switch below changes nothing.
            mMyAttentionFeed.addMember(mMyAttentionUsers);
        }
        switch (curState) {
            case 1: // 头像
                mMyAttentionUsers.headpic = StringUtils2.toMemberText(sb.toString());
                break;
            case 2: // 昵称
                mMyAttentionUsers.nickName = StringUtils2.toMemberText(sb.toString());
                break;
            case 3: // 关系
                // Integer.valueOf throws NumberFormatException when the text is not a decimal
                // integer, and that exception ends the parse.
                mMyAttentionUsers.relationship = Integer.valueOf(StringUtils2.toMemberText(sb.toString()));
                break;
            case 4: // 用户id
                mMyAttentionUsers.memberId = StringUtils2.toMemberText(sb.toString());
                break;
            case 5: // 用户描述
                mMyAttentionUsers.personDes = StringUtils2.toMemberText(sb.toString());
                break;
            default:
                break;
        }
        // Cleared on every end tag, so the closing tag of an enclosing element never rewrites the
        // last field with its text.
        curState = 0;
    }

    @Override
    public Feed getFeed() {
        return mMyAttentionFeed;
    }
}
