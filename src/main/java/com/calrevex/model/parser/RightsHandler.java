package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.RightsFeed;
import com.zalnovan.pay.model.goods.Rights;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one RightsFeed: activity-level values go on the feed, and each goods element becomes one
 * Rights item.
 */
public class RightsHandler extends CalrevexSAXHandler {

    private RightsFeed mRightsFeed;
    private Rights mRights;

    /**
     * States 11 to 17 write to the feed itself, not to the current goods item.
     */
    private final int RIGHTS_ACTIVITY_NAME = 11;
    private final int RIGHTS_ACTIVITY_LOGO = 12;
    private final int RIGHTS_ACTIVITY_ALLNUM = 13;
    private final int RIGHTS_ACTIVITY_FORMTIME = 14;
    private final int RIGHTS_ACTIVITY_TOTIME = 15;
    private final int RIGHTS_ACTIVITY_ID = 16;
    private final int RIGHTS_ACTIVITY_ANIMATION_LOGO = 17;

    /**
     * States 21 to 30 write to mRights, the goods item currently open.
     */
    private final int RIGHTS_START = 21;
    private final int RIGHTS_ID = 22;
    private final int RIGHTS_NAME = 23;
    private final int RIGHTS_SHORTNAME = 24;
    private final int RIGHTS_LOGO = 25;
    private final int RIGHTS_DESCRIPE = 26;
    private final int RIGHTS_ORIPRICE = 27;
    private final int RIGHTS_UNITPRICE = 28;
    private final int RIGHTS_SUMMARY = 29;
    private final int RIGHTS_STATUES = 30;

    @Override
    public Feed getFeed() {
        return mRightsFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        mRightsFeed = new RightsFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if ("goods".equals(localName)) {
            curState = RIGHTS_START;
            // Each goods element starts a new item; its child values fill it until goods closes.
            mRights = new Rights();
        } else if ("goodsid".equals(localName)) {
            curState = RIGHTS_ID;
        } else if ("goodsname".equals(localName)) {
            curState = RIGHTS_NAME;
        } else if ("summary".equals(localName)) {
            curState = RIGHTS_SUMMARY;
        } else if ("shortname".equals(localName)) {
            curState = RIGHTS_SHORTNAME;
        } else if ("activitylogo".equals(localName)) {
            curState = RIGHTS_ACTIVITY_LOGO;
        } else if ("desc".equals(localName)) {
            curState = RIGHTS_DESCRIPE;
        } else if ("oriprice".equals(localName)) {
            curState = RIGHTS_ORIPRICE;
        } else if ("unitprice".equals(localName)) {
            curState = RIGHTS_UNITPRICE;
        } else if ("status".equals(localName)) {
            curState = RIGHTS_STATUES;
        }else if ("name".equals(localName)) {
            curState = RIGHTS_ACTIVITY_NAME;
        } else if ("logo".equals(localName)) {
            curState = RIGHTS_LOGO;
        } else if ("allnum".equals(localName)) {
            curState = RIGHTS_ACTIVITY_ALLNUM;
        } else if ("fromtime".equals(localName)) {
            curState = RIGHTS_ACTIVITY_FORMTIME;
        } else if ("totime".equals(localName)) {
            curState = RIGHTS_ACTIVITY_TOTIME;
        } else if ("activityid".equals(localName)) {
            curState = RIGHTS_ACTIVITY_ID;
        } else if ("animationImg".equals(localName)) {
            // Unlisted elements leave curState unchanged, so their end falls through to whatever
            // state is current.
            curState = RIGHTS_ACTIVITY_ANIMATION_LOGO;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Checked before the switch so closing goods always adds the item and skips the field
        // assignment.
        if ("goods".equals(localName)) {
            mRightsFeed.addItem(mRights);
            // Cleared so values arriving after goods closes have no item to write into.
            mRights = null;
            curState = 0;
            return;
        }
        switch (curState) {
            case RIGHTS_ID:
                mRights.goodsId = sb.toString().trim();
                break;
            case RIGHTS_NAME:
                mRights.goodsName = sb.toString().trim();
                break;
            case RIGHTS_LOGO:
                mRights.logo = sb.toString().trim();
                break;
            case RIGHTS_SHORTNAME:
                mRights.shortName = sb.toString().trim();
                break;
            case RIGHTS_SUMMARY:
                mRights.summary = sb.toString().trim();
                break;
            case RIGHTS_ORIPRICE:
                mRights.oriPrice = sb.toString().trim();
                break;
            case RIGHTS_UNITPRICE:
                mRights.unitPrice = sb.toString().trim();
                break;
            case RIGHTS_DESCRIPE:
                mRights.desc = sb.toString().trim();
                break;
            case RIGHTS_STATUES:
                mRights.status = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_NAME:
                mRightsFeed.name = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_LOGO:
                mRightsFeed.logo = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_ALLNUM:
                mRightsFeed.allnum = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_FORMTIME:
                mRightsFeed.fromtime = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_TOTIME:
                mRightsFeed.totime = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_ID:
                mRightsFeed.id = sb.toString().trim();
                break;
            case RIGHTS_ACTIVITY_ANIMATION_LOGO:
                mRightsFeed.animationImg = sb.toString().trim();
                break;
            default:
                // Unmatched states reset to 0, so nothing is stored until a known element opens
                // again.
                curState = 0;
        }
    }

}
