package com.calrevex.model.parser;

import android.text.TextUtils;

import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.model.RelateAccount;
import com.calrevex.model.UserMark;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one Member from an XML member response. startElement maps a tag name to a numeric state
 * in curState. endElement then stores the text collected in sb into the matching Member field and
 * resets the state to 0.
 */
public class MemberInfoHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Member member;
    /**
     * Each of these holds the same code as the curState literal set for its tag in startElement
     * and matched in endElement, so a change here has to be made in all three places. Codes 8 and
     * 9 are not assigned.
     */
    private int MEMBERID;
    private int NICKNAME;
    private int EMAIL;
    private int MOBILE;
    private int BALANCE;
    private int BANKCHARGE;
    private int WABI;
    private int COLLECT_MOVIE;
    private int COLLECT_CINEMA;
    private int BIRTHDAY;
    private int SEX;
    private int POINT_VALUE;
    private int SIGN;
    private int HEAD_PPIC;
    private int MEMBER_ENCODE;
    private int ACCOUNT_INTEGRITY;
    private int REAL_NAME;
    private int POSITION;
    private int IS_COLLECT;
    private int BIND_PHONE;
    private int PERSONDES;
    private int MOVIE_MARK_COUNT;
    private int RELATIONSHIP;
    private int USER_MARK;
    private int BETOTAL;
    private int RELATEDACCOUNT;
    private int TRACE_NUM;
    /**
     * Codes 30 to 32 continue the sequence after TRACE_NUM (29).
     */
    private static final int ADDRESS = 30;
    private static final int FANCY = 31;
    private static final int ISBLACK = 32;

    public MemberInfoHandler() {
        // When a hot patch is registered for this constructor, PatchProxy runs it and returns
        // before any state code below is assigned. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff461674fbda5623bfeb0087047ac66d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff461674fbda5623bfeb0087047ac66d", new Class[0], Void.TYPE);
            return;
        }
        this.MEMBERID = 1;
        this.NICKNAME = 2;
        this.EMAIL = 3;
        this.MOBILE = 4;
        this.BALANCE = 5;
        this.BANKCHARGE = 6;
        this.WABI = 7;
        this.COLLECT_MOVIE = 10;
        this.COLLECT_CINEMA = 11;
        this.BIRTHDAY = 12;
        this.SEX = 13;
        this.POINT_VALUE = 14;
        this.SIGN = 15;
        this.HEAD_PPIC = 16;
        this.MEMBER_ENCODE = 17;
        this.ACCOUNT_INTEGRITY = 18;
        this.REAL_NAME = 19;
        this.POSITION = 20;
        this.IS_COLLECT = 21;
        this.BIND_PHONE = 22;
        this.PERSONDES = 23;
        this.MOVIE_MARK_COUNT = 24;
        this.RELATIONSHIP = 25;
        this.USER_MARK = 26;
        this.BETOTAL = 27;
        this.RELATEDACCOUNT = 28;
        this.TRACE_NUM = 29;
    }

    /**
     * Returns null until startDocument has run.
     */
    @Override
    public Feed getFeed() {
        return this.member;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecf54bd02e3a3fd3c87a8caa8e84a0ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecf54bd02e3a3fd3c87a8caa8e84a0ea", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
        // A new Member per document, so a reused handler never carries fields over from a previous
        // parse.
        this.member = new Member();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "2010186586c9aa80db0655fda2d77dff", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "2010186586c9aa80db0655fda2d77dff", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, name, attributes);
        // Tag names here match case-insensitively, but the last four branches match exactly. An
        // unlisted tag leaves curState unchanged, and its end tag then resets it to 0.
        if ("memberid".equalsIgnoreCase(localName)) {
            this.curState = 1;
        } else if ("nickname".equalsIgnoreCase(localName)) {
            this.curState = 2;
        } else if ("email".equalsIgnoreCase(localName)) {
            this.curState = 3;
        } else if ("mobile".equalsIgnoreCase(localName)) {
            this.curState = 4;
        } else if ("banlance".equalsIgnoreCase(localName)) {
            this.curState = 5;
        } else if ("bankcharge".equalsIgnoreCase(localName)) {
            this.curState = 6;
        } else if ("wabi".equalsIgnoreCase(localName)) {
            this.curState = 7;
        } else if ("collMovieCount".equalsIgnoreCase(localName)) {
            this.curState = 10;
        } else if ("collCinemaCount".equalsIgnoreCase(localName)) {
            this.curState = 11;
        } else if ("birthday".equalsIgnoreCase(localName)) {
            this.curState = 12;
        } else if ("sex".equalsIgnoreCase(localName)) {
            this.curState = 13;
        } else if ("pointvalue".equalsIgnoreCase(localName)) {
            this.curState = 14;
        } else if ("sign".equalsIgnoreCase(localName)) {
            this.curState = 15;
        } else if ("headpic".equalsIgnoreCase(localName)) {
            this.curState = 16;
        } else if ("memberEncode".equalsIgnoreCase(localName)) {
            this.curState = 17;
        } else if ("accountintegrity".equalsIgnoreCase(localName)) {
            this.curState = 18;
        } else if ("realname".equalsIgnoreCase(localName)) {
            this.curState = 19;
        } else if ("position".equalsIgnoreCase(localName)) {
            this.curState = 20;
        } else if ("iscollect".equalsIgnoreCase(localName)) {
            this.curState = 21;
        } else if ("bindMobile".equalsIgnoreCase(localName)) {
            this.curState = 22;
        } else if ("personDescribe".equalsIgnoreCase(localName)) {
            this.curState = 23;
        } else if ("movieMarkCount".equalsIgnoreCase(localName)) {
            this.curState = 24;
        } else if ("relationship".equalsIgnoreCase(localName)) {
            this.curState = 25;
        } else if ("userMark".equalsIgnoreCase(localName)) {
            this.curState = 26;
        } else if ("betotal".equalsIgnoreCase(localName)) {
            this.curState = 27;
        } else if ("relatedaccount".equalsIgnoreCase(localName)) {
            this.curState = 28;
        } else if ("traceNum".equalsIgnoreCase(localName)) {
            this.curState = 29;
        } else if ("birthday".equals(localName)) {
            this.curState = 12;
        } else if ("address".equals(localName)) {
            this.curState = ADDRESS;
        } else if ("fancy".equals(localName)) {
            this.curState = FANCY;
        } else if ("isBlack".equals(localName)) {
            this.curState = ISBLACK;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        JSONArray gsonArray;
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "7ef0b29d1e77c1ed9bb70e5599a9b64f", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "7ef0b29d1e77c1ed9bb70e5599a9b64f", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Runs for every end tag. With curState at 0 no case matches and nothing is written.
        super.endElement(uri, localName, name);
        switch (this.curState) {
            case 1:
                this.member.memberId = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 2:
                this.member.nickName = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 3:
                this.member.email = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 4:
                this.member.mobile = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 5:
                this.member.banlance = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 6:
                // bankcharge is only trimmed, while birthday, personDes and cases 29 to 32 are
                // stored as raw text. Leading and trailing whitespace from the XML stays in those
                // fields.
                this.member.bankcharge = this.sb.toString().trim();
                break;
            case 7:
                this.member.wabi = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 10:
                this.member.collMovieCount = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 11:
                this.member.collCinemaCount = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 12:
                this.member.birthday = this.sb.toString();
                break;
            case 13:
                this.member.sex = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 14:
                this.member.pointValue = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 16:
                this.member.headpic = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 17:
                this.member.memberencode = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 18:
                this.member.accountintegrity = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 20:
                this.member.position = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 21:
                this.member.isTreasure = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 23:
                this.member.personDes = this.sb.toString();
                break;
            case 24:
                this.member.movieMarkCount = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 25:
                // A value that does not parse as an int, including empty text, is ignored, and
                // relationship keeps its previous value.
                try {
                    this.member.relationship = Integer.parseInt(StringUtils2.normalizeText(this.sb.toString()));
                    break;
                } catch (Exception e) {
                    break;
                }
            case 26:
                // Expects a JSON array of objects. For example,
                // [{"url":"u","picwidth":120,"picweight":80}] yields one UserMark with picwidth
                // 120 and picweight 80. Missing keys fall back to the optString and optInt
                // defaults instead of throwing.
                try {
                    String jsonStr = this.sb.toString();
                    if (!TextUtils.isEmpty(jsonStr)) {
                        gsonArray = new JSONArray(jsonStr);
                        for (int i = 0; i < gsonArray.length(); i++) {
                            JSONObject obj = gsonArray.optJSONObject(i);
                            UserMark userMarkObj = new UserMark();
                            userMarkObj.url = obj.optString("url");
                            userMarkObj.picwidth = obj.optInt("picwidth");
                            userMarkObj.picweight = obj.optInt("picweight");
                            // The list is created on the first entry, so it stays null for empty
                            // text or an empty array. A second userMark element appends to the
                            // same list.
                            if (this.member.userMark == null) {
                                this.member.userMark = new ArrayList<>();
                            }
                            this.member.userMark.add(userMarkObj);
                        }
                        break;
                    } else {
                        break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 27:
                this.member.betotal = StringUtils2.normalizeText(this.sb.toString());
                break;
            case 28:
                // Uses the same array-of-objects format as userMark, read into the url, logo and
                // name of each RelateAccount. The lazy list and the partial result on error behave
                // the same way.
                try {
                    String jsonStr2 = this.sb.toString();
                    if (!TextUtils.isEmpty(jsonStr2)) {
                        gsonArray = new JSONArray(jsonStr2);
                        if (gsonArray.length() > 0) {
                            for (int i2 = 0; i2 < gsonArray.length(); i2++) {
                                JSONObject obj2 = gsonArray.optJSONObject(i2);
                                RelateAccount relateAccount = new RelateAccount();
                                relateAccount.url = obj2.optString("url");
                                relateAccount.logo = obj2.optString("logo");
                                relateAccount.name = obj2.optString("name");
                                if (this.member.relatedaccount == null) {
                                    this.member.relatedaccount = new ArrayList<>();
                                }
                                this.member.relatedaccount.add(relateAccount);
                            }
                            break;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    break;
                }
            case 29:
                this.member.traceNum = this.sb.toString();
                break;
            case ADDRESS:
                this.member.address = this.sb.toString();
                break;
            case FANCY:
                this.member.fancy = this.sb.toString();
                break;
            case ISBLACK:
                this.member.isBlack = this.sb.toString();
                break;
        }
        // Reset after every end tag, so the text of a following unrecognized element is not
        // written into the last matched field.
        this.curState = 0;
    }
}
