package com.calrevex.model.parser;

import com.calrevex.model.ActAdsFeed;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Feed;
import com.calrevex.model.QueryCommend;
import com.calrevex.model.json.ActRecommend;
import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses activity and queryCommend blocks, plus a recommendList element whose text holds JSON.
 */
public class HotActAdsHandler extends CalrevexSAXHandler {

    private ActAdsFeed adsFeed;
    private CommendAct commendAct;
    private QueryCommend queryAct;

    private int ACTTYPE_COMMENDACT = 1;
    private int ACTTYPE_QUERYACT = 2;
    private int HOTACTID = 3;
    private int HOTACTTITLE = 4;
    private int HOTACTURL = 5;
    private int HOTACTLOGO = 6;
    private int HOTACTSIGNNAME = 7;
    private int HOTACTDESLOGO = 8;
    private int HOTACTSUMMARY = 9;
    /**
     * This state code is never assigned or read here.
     */
    private int ACTTYPE_QUERYRECOMMEND = 10;

    /**
     * Tells endElement which object receives title and logo, since both block types use those
     * element names.
     */
    private int actType = 0; //  0,默认状态， 1 activity, 2 queryCommend

    public HotActAdsHandler() {
        super();
        actType = 0;
    }

    @Override
    public Feed getFeed() {
        return adsFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        adsFeed = new ActAdsFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Element names are matched ignoring case. Each opening block replaces the previous
        // object, and actType follows the block opened most recently.
        if ("activity".equalsIgnoreCase(localName)) {
            commendAct = new CommendAct();
            actType = ACTTYPE_COMMENDACT;
        } else if ("queryCommend".equalsIgnoreCase(localName)) {
            queryAct = new QueryCommend();
            actType = ACTTYPE_QUERYACT;
        } else if ("activityid".equalsIgnoreCase(localName)) {
            curState = HOTACTID;
        } else if ("title".equalsIgnoreCase(localName)) {
            curState = HOTACTTITLE;
        } else if ("logo".equalsIgnoreCase(localName)) {
            curState = HOTACTLOGO;
        } else if ("mobileUrl".equalsIgnoreCase(localName)) {
            curState = HOTACTURL;
        } else if ("signname".equalsIgnoreCase(localName)) {
            curState = HOTACTSIGNNAME;
        } else if ("summary".equalsIgnoreCase(localName)) {
            curState = HOTACTSUMMARY;
        } else if ("deslogo".equalsIgnoreCase(localName)) {
            curState = HOTACTDESLOGO;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if ("activity".equalsIgnoreCase(localName)) {
            // The block is added only on its closing tag, after all its fields are filled.
            adsFeed.addCommendAct(commendAct);
        } else if ("queryCommend".equalsIgnoreCase(localName)) {
            adsFeed.addQueryCommend(queryAct);
        } else if ("recommendList".equalsIgnoreCase(localName)) {
            Gson gson = new Gson();
            // TypeToken keeps the List element type, which erasure would otherwise lose, so Gson
            // builds ActRecommend objects.
            Type type = new TypeToken<List<ActRecommend>>() {
            }.getType();
            @SuppressWarnings("unchecked")
            List<ActRecommend> list = (List<ActRecommend>) gson.fromJson(sb.toString(), type);
            adsFeed.setActRecommend(list);
        } else {
            switch (curState) {
                // These literals must match the state fields above, which are not constants and so
                // cannot be case labels.
                case 3://HOTACTID
                    // activityid and mobileUrl always go to commendAct, so an activity element
                    // must have opened first.
                    commendAct.activityid = StringUtils2.cleanText(sb.toString());
                    break;
                case 4://HOTACTTITLE
                    if (actType == ACTTYPE_COMMENDACT) {
                        commendAct.title = StringUtils2.cleanText(sb.toString());
                    } else if (actType == ACTTYPE_QUERYACT) {
                        queryAct.title = StringUtils2.cleanText(sb.toString());
                    }
                    break;
                case 5://HOTACTURL
                    commendAct.mobileUrl = StringUtils2.cleanText(sb.toString());
                    break;
                case 6://HOTACTLOGO
                    if (actType == ACTTYPE_COMMENDACT) {
                        commendAct.logo = StringUtils2.cleanText(sb.toString());
                    } else if (actType == ACTTYPE_QUERYACT) {
                        queryAct.logo = StringUtils2.cleanText(sb.toString());
                    }
                    break;
                case 7://HOTACTSIGNNAME
                    // signname, deslogo and summary always go to queryAct, so a queryCommend
                    // element must have opened first.
                    queryAct.signname = StringUtils2.cleanText(sb.toString());
                    break;
                case 8://HOTACTDESLOGO
                    queryAct.deslogo = StringUtils2.cleanText(sb.toString());
                    break;
                case 9://HOTACTSUMMARY
                    queryAct.summary = StringUtils2.cleanText(sb.toString());
                    break;
            }
        }
    }
}
