package com.calrevex.model.parser;

import com.calrevex.model.ActPartnerListFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.UserMark;
import com.calrevex.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 活动结伴列表处理
 */

public class ActivityPartnerHandler extends CalrevexSAXHandler {

    /**
     * Parse states for curState. 0 means the current text belongs to no field and is dropped by
     * the default branch.
     */
    private static final int HEADURL = 1;
    private static final int NICKNAME = 2;
    private static final int MEMBERID = 3;
    private static final int PERSONDES = 4;
    private static final int RELATIONSHIP = 5;
    private static final int SOURCE = 6;
    private static final int TRACENUM = 7;
    private static final int CODENAME = 8;
    private static final int USER_MARK = 9;

    private ActPartnerListFeed actPartnerListFeed;
    private Member actPartner;

    @Override
    public Feed getFeed() {
        return actPartnerListFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // A placeholder member lets field tags that appear before any applyJoin be written without
        // a null check.
        actPartner = new Member();
        actPartnerListFeed = new ActPartnerListFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if ("applyJoinList".equals(localName)) {
            curState = 0;
        } else if ("applyJoin".equals(localName)) {
            curState = 0;
            // Each applyJoin starts a fresh Member, so fields from the previous entry do not carry
            // over.
            actPartner = new Member();
        } else if ("headUrl".equals(localName)) {
            curState = HEADURL;
        } else if ("nickName".equals(localName)) {
            curState = NICKNAME;
        } else if ("memberId".equals(localName)) {
            curState = MEMBERID;
        } else if ("personDescribe".equals(localName)) {
            curState = PERSONDES;
        } else if ("relationship".equals(localName)) {
            curState = RELATIONSHIP;
        } else if ("codeName".equals(localName)) {
            curState = CODENAME;
        } else if ("source".equals(localName)) {
            curState = SOURCE;
        } else if ("traceNum".equals(localName)) {
            curState = TRACENUM;
        } else if ("userMark".equals(localName)) {
            curState = USER_MARK;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        if ("applyJoin".equals(localName)) {
            // The entry is added when applyJoin closes. The switch below still runs, but curState
            // is normally 0 by then.
            actPartnerListFeed.addPartner(actPartner);
        }
        switch (curState) {
        case HEADURL:
            actPartner.headpic = sb.toString();
            curState = 0;
            break;
        case NICKNAME:
            actPartner.nickName = sb.toString();
            curState = 0;
            break;
        case MEMBERID:
            actPartner.memberId = sb.toString();
            curState = 0;
            break;
        case PERSONDES:
            actPartner.personDes = sb.toString();
            curState = 0;
            break;
        case RELATIONSHIP:
            String relationShip = sb.toString().trim();
            // Non-numeric text falls back to 0. For example, " 2 " trims to 2 and "abc" gives 0.
            actPartner.relationship = StringUtils2.isNumeric(relationShip) ? Integer.parseInt(relationShip) : 0;
            curState = 0;
            break;
        case CODENAME:
            actPartner.codeName = sb.toString();
            curState = 0;
            break;
        case SOURCE:
            actPartner.source = sb.toString();
            curState = 0;
            break;
        case TRACENUM:
            actPartner.traceNum = sb.toString();
            curState = 0;
            break;
        case USER_MARK:
            try {
                String userMarkStr = sb.toString().trim();
                // Blank text adds no mark and leaves userMark as it was.
                if (StringUtils2.isBlank(userMarkStr)) {
                    break;
                }
                JSONArray userMarkArray = new JSONArray(userMarkStr);
                // The text is a JSON array, and only its first object is read. A parse error, or a
                // first entry that is not an object, is swallowed by the catch and adds nothing.
                if (userMarkArray.length() > 0) {
                    JSONObject json = userMarkArray.optJSONObject(0);
                    UserMark userMark = new UserMark();
                    userMark.picweight = json.optInt("picweight");
                    userMark.picwidth = json.optInt("picwidth");
                    userMark.url = json.optString("url");
                    // The list is created lazily, so a member with no userMark keeps a null list.
                    // Several userMark tags append one entry each.
                    if (actPartner.userMark == null) {
                        actPartner.userMark = new ArrayList<>();
                    }
                    actPartner.userMark.add(userMark);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            curState = 0;
            break;
        default:
            curState = 0;
        }
    }


}
