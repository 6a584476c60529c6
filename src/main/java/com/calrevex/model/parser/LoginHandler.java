package com.calrevex.model.parser;

import com.calrevex.model.Login;
import com.calrevex.model.LoginFeed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses one login response into a single Login, which is handed to the feed when data closes.
 */
public class LoginHandler extends CalrevexSAXHandler {
    private Login login;
    private LoginFeed loginFeed;
    /**
     * State codes 1 to 12 are matched by the literal case labels in endElement.
     */
    private int LOGIN_MEMBERENCODE = 1;
    private int LOGIN_MEMBERID = 2;
    private int LOGIN_MOBILE = 3;
    private int LOGIN_NICKNAME = 4;
    private int LOGIN_EMAIL = 5;
    private int HEAD_PIC = 6;
    private int BIND_MOBILE = 7;
    private int PERSONDES = 8;
    private int ALREADYREGISTERED = 9;
    private int REPLYAUTHORITY = 10;
    private int TOKEN = 11;
    private int UIDFORYP = 12;

    @Override
    public LoginFeed getFeed() {
        return loginFeed;
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if ("data".equals(localName)) {
            // The same Login object is stored each time, so a repeated data element overwrites
            // fields rather than adding a login.
            loginFeed.setLogin(login);
        } else {
            // Values go through StringUtils2.normalizeText instead of a plain trim.
            switch (curState) {
                case 1:
                    login.memberEncode = StringUtils2
                            .normalizeText(sb.toString());
                    break;
                case 2:
                    login.memberID = StringUtils2.normalizeText(sb.toString());
                    break;
                case 3:
                    login.mobile = StringUtils2.normalizeText(sb.toString());
                    break;
                case 4:
                    login.nickName = StringUtils2.normalizeText(sb.toString());
                    break;
                case 5:
                    login.email = StringUtils2.normalizeText(sb.toString());
                    break;
                case 6:
                    login.headpic = StringUtils2.normalizeText(sb.toString());
                    break;
                case 7:
                    login.bindmobile = StringUtils2.normalizeText(sb.toString());
                    break;
                case 8:
                    login.personDes = StringUtils2.normalizeText(sb.toString());
                    break;
                case 9:
                    login.alreadyRegistered = StringUtils2.normalizeText(sb.toString());
                    break;
                case 10:
                    login.replyAuthority = StringUtils2.normalizeText(sb.toString());
                    break;
                case 11:
                    login.token = StringUtils2.normalizeText(sb.toString());
                    break;
                case 12:
                    login.uidForYp = StringUtils2.normalizeText(sb.toString());
                    break;
                default:
                    // A closing tag with no pending field leaves curState at 0 and changes
                    // nothing.
                    return;
            }
            // Resetting after each stored field stops the closing data tag, or any later closing
            // tag, from overwriting it with other text.
            curState = 0;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Both objects are created once per document, and data closing only links them.
        loginFeed = new LoginFeed();
        login = new Login();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("data")) {
            // Opening data clears any state left over from elements before it.
            curState = 0;
        } else if (localName.equals("memberEncode")) {
            curState = LOGIN_MEMBERENCODE;
        } else if (localName.equals("memberid")) {
            curState = LOGIN_MEMBERID;
        } else if (localName.equals("mobile")) {
            curState = LOGIN_MOBILE;
        } else if (localName.equals("nickname")) {
            curState = LOGIN_NICKNAME;
        } else if (localName.equals("email")) {
            curState = LOGIN_EMAIL;
        } else if (localName.equals("headpic")) {
            curState = HEAD_PIC;
        } else if (localName.equals("bindMobile")) {
            curState = BIND_MOBILE;
        } else if (localName.equals("personDescribe")) {
            curState = PERSONDES;
        } else if (localName.equals("alreadyRegistered")) {
            curState = ALREADYREGISTERED;
        } else if (localName.equals("replyAuthority")) {
            curState = REPLYAUTHORITY;
        } else if (localName.equals("token")) {
            curState = TOKEN;
        } else if (localName.equals("uidForYp")) {
            curState = UIDFORYP;
        }
    }
}
