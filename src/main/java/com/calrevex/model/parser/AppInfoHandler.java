package com.calrevex.model.parser;

import com.calrevex.model.AppInfo;
import com.calrevex.model.AppInfoFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds an AppInfoFeed from a SAX stream. Unlike the other handlers, tag names are compared
 * case-sensitively here, so "AppInfo" or "Name" would not be recognised.
 */
public class AppInfoHandler extends CalrevexSAXHandler {

    private int APP_ICON = 3;
    private int APP_NAME = 4;
    private int APP_SIZE = 5;
    private int APP_URL = 6;
    private int APP_VERSION = 7;
    private int APP_DESC = 8;

    private AppInfo mAppInfo;
    private AppInfoFeed mAppInfoFeed;

    /**
     * Tag names as they appear in the document. Note that "name" feeds the app name and "logo"
     * feeds the icon.
     */
    private String APPINFO = "appinfo";
    private String APPURL = "appurl";
    private String APPNAME = "name";
    private String APPICON = "logo";
    private String APPSIZE = "appsize";
    private String APPVERSION = "appversion";
    private String APPDESC="appdesc";

    @Override
    public Feed getFeed() {
        return mAppInfoFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // An AppInfo exists before any appinfo tag, so field tags seen first still have an object
        // to write into. Each appinfo tag then replaces it with a fresh one.
        mAppInfo = new AppInfo();
        mAppInfoFeed = new AppInfoFeed();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(namespaceURI, localName, qName, atts);

        if (APPINFO.equals(localName)) {
            mAppInfo = new AppInfo();
        } else if (APPURL.equals(localName)) {
            curState = APP_URL;
        } else if (APPNAME.equals(localName)) {
            curState = APP_NAME;
        } else if (APPICON.equals(localName)) {
            curState = APP_ICON;
        } else if (APPSIZE.equals(localName)) {
            curState = APP_SIZE;
        } else if (APPVERSION.equals(localName)) {
            curState = APP_VERSION;
        }else if (APPDESC.equals(localName)){
            curState=APP_DESC;
        }
    }


    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        super.endElement(namespaceURI, localName, qName);
        // The closing appinfo tag is tested before curState, so it always appends the current
        // AppInfo, whatever field was read last.
        if (APPINFO.equals(localName)) {
            mAppInfoFeed.addItem(mAppInfo);
        } else if (curState == APP_ICON) {
            mAppInfo.setAppIcon(StringUtils2.clean(sb.toString()));
        } else if (curState == APP_NAME) {
            mAppInfo.setAppName(StringUtils2.clean(sb.toString()));
        } else if (curState == APP_SIZE) {
            mAppInfo.setAppSize(StringUtils2.clean(sb.toString()));
        } else if (curState == APP_URL) {
            mAppInfo.setAppURL(StringUtils2.clean(sb.toString()));
        } else if (curState == APP_VERSION) {
            mAppInfo.setAppVersion(StringUtils2.clean(sb.toString()));

        }else if (curState==APP_DESC){
            mAppInfo.setAppdesc(StringUtils2.clean(sb.toString()));

        } else {
            curState = 0;
        }
    }

}
