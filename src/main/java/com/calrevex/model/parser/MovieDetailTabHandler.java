package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.MovieDetailTabFeed;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a MovieDetailTabFeed. "moduleList" creates the feed, "module" creates a MovieDetailTab,
 * "itemList" creates its item list and "item" creates a TabItem. These tags must open before their
 * children, because the children write into the objects they create.
 */
public class MovieDetailTabHandler extends CalrevexSAXHandler {
    /**
     * These state codes must equal the literal case labels 0x01 to 0x1D in endElement.
     */
    private int TYPE  = 0x01;
    private int KEY  = 0x02;
    private int VALUE  = 0x03;
    private int IMG  = 0x04;
    private int TEXT  = 0x05;
    private int HREFURL   = 0x06;
    private int NAME   = 0x07;
    private int NEEDREDFLG   = 0x08;
    private int ID   = 0x09;
    private int DESC   = 0x0A;
    private int CONTENT  = 0x0B;
    private int ICON_TYPE   = 0x0C;
    private int RELEASE_DATE_DESC   = 0x0D;
    private int ICON  = 0x0E;
    private int TITLE  = 0x0F;
    private int OTHER_COUNTRY   = 0x10;
    private int SUB_TYPE   = 0x11;
    private int SCORE   = 0x12;
    private int SOURCE   = 0x13;
    private int TITLE_ICON   = 0x14;
    private int CONTENT_ICON   = 0x15;
    private int LINK   = 0x16;
    private int STATUS   = 0x17;
    private int SHOWDAYS   = 0x18;
    private int FIRSTWEEK= 0x19;
    private int TOTAL = 0x1A;
    private int TODAY = 0x1B;
    private int YESTERDAY =0x1C;
    private int BOXOFFICELINK = 0x1D;

    private MovieDetailTabFeed feed;
    private MovieDetailTab movieDetailTab;
    private MovieDetailTab.TabItem tabItem;


    public MovieDetailTabHandler() {
    }

    @Override
    public Feed getFeed() {
        return feed;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // A second "moduleList" replaces the feed, so modules collected before it are no longer
        // returned by getFeed.
        if("moduleList".equals(localName)) {
            feed = new MovieDetailTabFeed();
        }else if("module".equals(localName)) {
            movieDetailTab = new MovieDetailTab();
        }else if("itemList".equals(localName)) {
            movieDetailTab.items = new ArrayList<MovieDetailTab.TabItem>();
        }else if("type".equals(localName)) {
            curState = TYPE;
        }else if("item".equals(localName)) {
            // The "item" tag only creates the TabItem. Its fields are filled as the child elements
            // close.
            tabItem = new MovieDetailTab.TabItem();
        }else if("key".equals(localName)) {
            curState = KEY;
        }else if("value".equals(localName)) {
            curState = VALUE;
        }else if("img".equals(localName)) {
            curState = IMG;
        }else if("text".equals(localName)) {
            curState = TEXT;
        }else if("hrefUrl".equals(localName)) {
            curState = HREFURL;
        }else if("name".equals(localName)) {
            curState = NAME;
        }else if("needRedFlg".equals(localName)) {
            curState = NEEDREDFLG;
        }else if("id".equals(localName)) {
            curState = ID;
        }else if("desc".equals(localName)) {
            curState = DESC;
        }else if("content".equals(localName)) {
            curState = CONTENT;
        }else if("iconType".equals(localName)) {
            curState = ICON_TYPE;
        }else if("releaseDateDesc".equals(localName)) {
            curState = RELEASE_DATE_DESC;
        }else if("icon".equals(localName)) {
            curState = ICON;
        }else if("title".equals(localName)) {
            curState = TITLE;
        }else if("otherCountry".equals(localName)) {
            curState = OTHER_COUNTRY;
        }else if("subType".equals(localName)) {
            curState = SUB_TYPE;
        }else if("score".equals(localName)) {
            curState = SCORE;
        }else if("source".equals(localName)) {
            curState = SOURCE;
        }else if("titleIcon".equals(localName)) {
            curState = TITLE_ICON;
        }else if("contentIcon".equals(localName)) {
            curState = CONTENT_ICON;
        }else if("link".equals(localName)) {
            curState = LINK;
        }else if("yesterdayStatus".equals(localName)) {
            curState = STATUS;
        }else if("showDays".equals(localName)) {
            curState = SHOWDAYS;
        }else if("firstWeek".equals(localName)) {
            curState = FIRSTWEEK;
        }else if("total".equals(localName)) {
            curState = TOTAL;
        }else if("yesterday".equals(localName)) {
            curState = YESTERDAY;
        }else if("today".equals(localName)) {
            curState = TODAY;
        }else if("boxofficeLink".equals(localName)) {
            curState = BOXOFFICELINK;
        }
    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Closing "module" or "item" stores the finished object and skips the switch.
        if ("module".equals(localName)) {
            feed.addItem(movieDetailTab);
        } else if ("item".equals(localName)) {
            movieDetailTab.addItem(tabItem);
        } else
            switch (curState) {
                // Cases 0x01 to 0x09 return after resetting the state. The later cases use break;
                // since nothing follows the switch, break and return end the method the same way.
                case 0x01: // '\001'
                    movieDetailTab.type = sb.toString().trim();
                    curState = 0;
                    return;

                case 0x02: // '\002'
                    tabItem.key = sb.toString().trim();
                    curState = 0;
                    return;

                case 0x03: // '\003'
                    tabItem.value = sb.toString().trim();
                    curState = 0;
                    return;

                case 0x04: // '\004'
                    // The img text is read as a JSON object rather than stored as plain text.
                    getTabImg(sb.toString().trim());
                    curState = 0;
                    return;

                case 0x05: // '\005'
                    tabItem.text = sb.toString().trim();
                    curState = 0;
                    return;

                case 0x06: // '\006'
                    tabItem.url = sb.toString().trim();
                    curState = 0;
                    return;
                case 0x07:
                    movieDetailTab.name = sb.toString().trim();
                    curState = 0;
                    return;
                case 0x08:
                    movieDetailTab.needRed = sb.toString().trim();
                    curState = 0;
                    return;
                case 0x09:
                    movieDetailTab.id = sb.toString().trim();
                    curState = 0;
                    return;
                case 0x0A:
                    // Cases 0x0A to 0x17 leave curState as it is, so it stays in effect until the
                    // next start tag sets a new state.
                    tabItem.desc = sb.toString().trim();
                    break;
                case 0x0B:
                    tabItem.content = sb.toString().trim();
                    break;
                case 0x0C:
                    tabItem.iconType = sb.toString().trim();
                    break;
                case 0x0D:
                    tabItem.releaseDateDesc = sb.toString().trim();
                    break;
                case 0x0E:
                    tabItem.icon = sb.toString().trim();
                    break;
                case 0x0F:
                    tabItem.title = sb.toString().trim();
                    break;
                case 0x10:
                    tabItem.otherCountry = sb.toString().trim();
                    break;
                case 0x11:
                    tabItem.subType = sb.toString().trim();
                    break;
                case 0x12:
                    tabItem.score = sb.toString().trim();
                    break;
                case 0x13:
                    tabItem.source = sb.toString().trim();
                    break;
                case 0x14:
                    tabItem.titleIcon = sb.toString().trim();
                    break;
                case 0x15:
                    tabItem.contentIcon = sb.toString().trim();
                    break;
                case 0x16:
                    tabItem.link = sb.toString().trim();
                    break;

                case 0x17:
                    tabItem.yesterdayStatus = sb.toString().trim();
                    break;
                case 0x18:
                    movieDetailTab.startDay = sb.toString().trim();
                    curState = 0;
                    break;

                case 0x19:
                    movieDetailTab.firstWeekData = sb.toString().trim();
                    curState = 0;
                    break;
                case 0x1A:
                    movieDetailTab.totalData = sb.toString().trim();
                    curState = 0;
                    break;
                // The labels are out of numeric order here. A switch matches by value, so
                // YESTERDAY (0x1C) and TODAY (0x1B) still go to the right fields.
                case 0x1C:
                    movieDetailTab.yesterdayData = sb.toString().trim();
                    curState = 0;
                    break;
                case 0x1B:
                    movieDetailTab.todayData = sb.toString().trim();
                    curState = 0;
                    break;
                case 0x1D:
                    movieDetailTab.boxofficeLink = sb.toString().trim();
                    curState = 0;
                    break;
                default:
                    curState = 0;
            }
    }

    /**
     * Expects a JSON object with url, width and height. For example,
     * {"url":"a.png","width":120,"height":80} sets imgWidth 120 and imgheight 80. Fields are set
     * in order, so if width is missing or invalid, url is kept and the rest are skipped. Invalid
     * JSON changes nothing. Exceptions are dropped either way.
     */
    private void getTabImg(String json){
        try {
            JSONObject object = new JSONObject(json);
            tabItem.imgUrl = object.getString("url");
            tabItem.imgWidth = object.getInt("width");
            tabItem.imgheight = object.getInt("height");
        }catch (Exception e) {

        }
    }
}
