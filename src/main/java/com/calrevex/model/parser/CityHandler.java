package com.calrevex.model.parser;

import com.calrevex.model.City;
import com.calrevex.model.CityFeed;
import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CityFeed of City entries. The province name is held across cities and copied onto each
 * city as it closes.
 */
public class CityHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CityFeed mCityFeed;
    private City mCity;
    private String provincename;
    private int CITY_PROVINCENAME;
    private int CITY_CITYCODE;
    private int CITY_CITYNAME;
    private int CITY_SHORTNAME;

    public CityHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c678e35c45dde13907e6444cdfed899",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6c678e35c45dde13907e6444cdfed899", new Class[0], Void.TYPE);
        } else {
            this.CITY_PROVINCENAME = 3;
            this.CITY_CITYCODE = 4;
            this.CITY_CITYNAME = 5;
            this.CITY_SHORTNAME = 6;
        }
    }

    public Feed getFeed() {
        return this.mCityFeed;
    }

    public void startDocument() throws SAXException {
        // Same patch check as the constructor with the branches swapped: the body runs only when
        // no patch is reported.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f0537ca9ba119e7332eb6634e931369",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            // A City exists before any city tag, so field elements ahead of the first city fill an
            // object that is never added.
            this.mCity = new City();
            this.mCityFeed = new CityFeed();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5f0537ca9ba119e7332eb6634e931369", new Class[0], Void.TYPE);
        }
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false,
                "94d8922a8ab6072f292f42b86ac1cb3e", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false,
                    "94d8922a8ab6072f292f42b86ac1cb3e",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
        } else {
            super.startElement(uri, localName, name, attributes);
            // provincename opens no object; its value stays in the handler until the next
            // provincename element closes.
            if ("provincename".equals(localName)) {
                this.curState = 3;
            } else if ("city".equals(localName)) {
                // Each city start replaces mCity, so one city's fields do not carry into the next.
                this.mCity = new City();
            } else if ("cityname".equals(localName)) {
                this.curState = 5;
            } else if ("citycode".equals(localName)) {
                this.curState = 4;
            } else if ("shortname".equals(localName)) {
                this.curState = 6;
            }
        }
    }

    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false,
                "2c197d303e9cd1e0cd8d136e00d23255", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false,
                    "2c197d303e9cd1e0cd8d136e00d23255", new Class[]{String.class, String.class, String.class},
                    Void.TYPE);
        } else {
            super.endElement(uri, localName, name);
            if ("city".equals(localName)) {
                // Each city gets the latest province seen, so a province's name must close before
                // its cities do. Example: province A, cities 1 and 2, province B, city 3 gives 1
                // and 2 under A and 3 under B.
                mCity.provincename = provincename;
                mCityFeed.addItem(mCity);
            } else {
                switch (this.curState) {
                    case 3:
                        this.provincename = StringUtils2.trimString(this.sb.toString());
                        break;
                    case 4:
                        this.mCity.setCitycode(StringUtils2.trimString(this.sb.toString()));
                        break;
                    case 5:
                        this.mCity.cityname = StringUtils2.trimString(this.sb.toString());
                        break;
                    case 6:
                        this.mCity.shortname = StringUtils2.trimString(this.sb.toString());
                        break;
                    default:
                        curState = 0;
                        break;
                }
            }

        }
    }

}
