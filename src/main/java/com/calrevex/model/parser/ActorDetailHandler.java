package com.calrevex.model.parser;

import com.calrevex.model.Actor;
import com.calrevex.model.ActorFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @desc 明星详情内容
 */
public class ActorDetailHandler extends CalrevexSAXHandler {

    /**
     * State codes for curState. The switch in endElement matches the literal numbers 1 to 18, not
     * these fields, so changing a value here breaks the mapping. 0 means the text is ignored.
     */
    private int ACTOR_ID = 1;
    private int ACTOR_BIRTHDAY = 2;
    private int ACTOR_ENDLISH_NAME = 3;
    private int ACTOR_CHINESE_NAME = 4;
    private int ACTOR_ROLE = 5;
    private int ACTOR_INTRO = 6;
    private int ACTOR_HLOGO = 7;
    private int ACTOR_COLLECTION_TIMES = 8;
    private int ACTOR_IS_COLLECTION = 9;
    private int ACTOR_SUBTITLE = 10;
    private int ACTOR_BIRTHPLACE = 11;
    private int ACTOR_SEX = 12;
    private int ACTOR_HEAD_PIC_URL = 13;
    private int ACTOR_COMMENT_NUM = 14;
    private int ACTOR_H5_SHARE_URL = 15;
    private int PERFORM_COUNT = 16;
    private int ACTOR_VOLK = 17;
    private int ACTOR_STATE = 18;

    private ActorFeed actorFeed;
    private Actor actor;

    @Override
    public Feed getFeed() {
        return actorFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        actorFeed = new ActorFeed();
        // A placeholder, so fields outside a stardetail block can be written without a null check.
        actor = new Actor();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if ("data".equals(localName)) {
            curState = 0;
        } else if ("stardetail".equals(localName)) {
            curState = 0;
            // Each stardetail begins a fresh Actor, and fields seen before it belong to the
            // previous one.
            actor = new Actor();
        } else if ("starid".equals(localName)) {
            curState = ACTOR_ID;
        } else if ("subtitle".equals(localName)) {
            curState = ACTOR_SUBTITLE;
        } else if ("engname".equals(localName)) {
            curState = ACTOR_ENDLISH_NAME;
        } else if ("chinesename".equals(localName)) {
            curState = ACTOR_CHINESE_NAME;
        } else if ("role".equals(localName)) {
            curState = ACTOR_ROLE;
        } else if ("intro".equals(localName)) {
            curState = ACTOR_INTRO;
        } else if ("headPicUrl".equals(localName)) {
            curState = ACTOR_HEAD_PIC_URL;
        } else if ("collectedtimes".equals(localName)) {
            curState = ACTOR_COLLECTION_TIMES;
        } else if ("iscollection".equals(localName)) {
            curState = ACTOR_IS_COLLECTION;
        } else if ("birthday".equals(localName)) {
            curState = ACTOR_BIRTHDAY;
        } else if ("birthplace".equals(localName)) {
            curState = ACTOR_BIRTHPLACE;
        } else if ("sex".equals(localName)) {
            curState = ACTOR_SEX;
        } else if ("commentnum".equals(localName)) {
            curState = ACTOR_COMMENT_NUM;
        } else if ("hlogo".equals(localName)) {
            curState = ACTOR_HLOGO;
        } else if ("h5ShareURL".equals(localName)) {
            curState = ACTOR_H5_SHARE_URL;
        } else if ("performCount".equals(localName)) {
            curState = PERFORM_COUNT;
        } else if ("volk".equals(localName)) {
            curState = ACTOR_VOLK;
        }else if ("state".equals(localName)) {
            curState = ACTOR_STATE;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Closing stardetail adds the actor and returns before the switch. The same instance stays
        // current until the next stardetail opens. This test ignores case, while the opening test
        // does not.
        if ("stardetail".equalsIgnoreCase(localName)) {
            actorFeed.addActor(actor);
            return;
        }

        // All values are trimmed. Text of unrecognised tags falls to default and only resets the
        // state.
        switch (curState) {
            case 1:
                actor.id = sb.toString().trim();
                curState = 0;
                break;
            case 2:
                actor.birthday = sb.toString().trim();
                curState = 0;
                break;
            case 3:
                actor.englishName = sb.toString().trim();
                curState = 0;
                break;
            // chinesename is stored as name.
            case 4:
                actor.name = sb.toString().trim();
                curState = 0;
                break;
            // role is stored as rolename.
            case 5:
                actor.rolename = sb.toString().trim();
                curState = 0;
                break;
            case 6:
                actor.intro = sb.toString().trim();
                curState = 0;
                break;
            // hlogo goes to hLogo. headPicUrl (case 13) goes to the separate headLogo field.
            case 7:
                actor.hLogo = sb.toString().trim();
                curState = 0;
                break;
            case 8:
                actor.collectedtimes = sb.toString().trim();
                curState = 0;
                break;
            case 9:
                actor.isCollection = sb.toString().trim();
                curState = 0;
                break;
            case 10:
                actor.subtitle = sb.toString().trim();
                curState = 0;
                break;
            case 11:
                actor.birthPlace = sb.toString().trim();
                curState = 0;
                break;
            case 12:
                actor.sex = sb.toString().trim();
                curState = 0;
                break;
            case 13:
                actor.headLogo = sb.toString().trim();
                curState = 0;
                break;
            case 14:
                actor.commentnum = sb.toString().trim();
                curState = 0;
                break;
            // h5ShareURL text is read but not stored, and the state only resets.
            case 15:
                curState = 0;
                break;
            case 16:
                actor.performCount = sb.toString().trim();
                curState = 0;
                break;
            case 17:
                actor.volk = sb.toString().trim();
                curState = 0;
                break;
            // The state element's text is stored as nationality.
            case 18:
                actor.nationality = sb.toString().trim();
                curState = 0;
                break;
            default:
                curState = 0;
        }
    }
}
