package com.calrevex.model.parser;

import com.calrevex.model.ActorDetailTab;
import com.calrevex.model.ActorDetailTabFeed;
import com.calrevex.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Description: 明星详情页 明星档案解析handler
 */

public class ActorDetailTabHandler extends CalrevexSAXHandler {

    /**
     * State codes for curState. The switch in endElement uses the literal numbers 1 to 10, so the
     * values here must stay in step with it.
     */
    private int ACTOR_ID = 1;
    private int ACTOR_NAME = 2;
    private int ORDER = 3;
    private int KEY = 4;
    private int VALUE =5;
    private int TYPE = 6;
    private int ACTOR_SNS_ACCOUNT = 7;
    private int ACTOR_SNS_HREFURL = 8;
    private int ACTOR_SNS_TEXT = 9;
    private int ACTOR_SNS_IMG = 10;
    private ActorDetailTab actorDetailTab;
    private ActorDetailTabFeed feed;
    private ActorDetailTab.ActorTabItem actorTabItem;
    private ActorDetailTab.ActorTabSns actorTabSns;
    /**
     * Stays empty until a type element closes, so items before the first type are neither created
     * nor added.
     */
    private String currentType = "";
    @Override
    public Feed getFeed() {
        return feed;
    }

    @Override
    public void startDocument() throws SAXException {
        actorDetailTab = new ActorDetailTab();
        feed = new ActorDetailTabFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if ("data".equals(localName)) {
            curState = 0;
        } else if ("moduleList".equals(localName)) {
            // A moduleList replaces the feed, dropping modules collected before it.
            feed = new ActorDetailTabFeed();
        } else if ("module".equals(localName)) {
            actorDetailTab = new ActorDetailTab();
        }else if ("name".equals(localName)) {
            curState = ACTOR_NAME;
        }else if ("order".equals(localName)) {
            curState = ORDER;
        }else if ("id".equals(localName)) {
            curState = ACTOR_ID;
        }else if("type".equals(localName)){
            curState = TYPE;
        }else if("item".equals(localName)){
            // currentType comes from the most recently closed type, so type must come before the
            // module's items. It also carries over into later modules until another type closes.
            if("starDetail".equals(currentType)){
                actorTabItem = new ActorDetailTab.ActorTabItem();
            }else if("starAccount".equals(currentType)){
                actorTabSns = new ActorDetailTab.ActorTabSns();
            }
        }else if("key".equals(localName)){
            curState = KEY;
        }else if("value".equals(localName)){
            curState = VALUE;
        }else if("account".equals(localName)){
            curState = ACTOR_SNS_ACCOUNT;
        }else if("hrefUrl".equals(localName)){
            curState = ACTOR_SNS_HREFURL;
        }else if("text".equals(localName)){
            curState = ACTOR_SNS_TEXT;
        }else if("img".equals(localName)){
            curState = ACTOR_SNS_IMG;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // module and item ends bypass the switch, so they never overwrite fields.
        if("module".equals(localName)){
            feed.addItem(actorDetailTab);
        }else if("item".equals(localName)){
            if("starDetail".equals(currentType)){
                actorDetailTab.addItem(actorTabItem);
            }else if("starAccount".equals(currentType)){
                actorDetailTab.addSns(actorTabSns);
            }
        }else {
        switch (curState) {
            // id, name and order always write to the module, even when the tag sits inside an
            // item.
            case 1:
                actorDetailTab.id = sb.toString().trim();
                curState = 0;
                break;
            case 2:
                actorDetailTab.name = sb.toString().trim();
                curState = 0;
                break;
            case 3:
                actorDetailTab.order = sb.toString().trim();
                curState = 0;
                break;
            // key and value need a starDetail item to have opened first; before that, actorTabItem
            // is null.
            case 4:
                actorTabItem.key = sb.toString().trim();
                curState = 0;
                break;
            case 5:
                actorTabItem.value = sb.toString().trim();
                curState = 0;
                break;
            case 6:
                // The type both selects how items are handled and is kept on the module.
                currentType = sb.toString().trim();
                actorDetailTab.type = sb.toString().trim();
                curState = 0;
                break;
             // SNS fields need a starAccount item to have opened first.
             case 7:
                 actorTabSns.account = sb.toString().trim();
                 curState = 0;
                 break;
             case 8:
                 actorTabSns.hrefUrl = sb.toString().trim();
                 curState = 0;
                 break;
             case 9:
                 actorTabSns.text = sb.toString().trim();
                 curState = 0;
                 break;
             case 10:
                 actorTabSns.img = sb.toString().trim();
                 curState = 0;
                 break;
            default:
                curState = 0;
        }
        }
    }

}
