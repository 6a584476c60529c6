package com.calrevex.model.parser;

import com.calrevex.model.ChouJiang;
import com.calrevex.model.Feed;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * Reads the result element, whose text is a JSON object, into a ChouJiang feed.
 */
@NBSInstrumented
public class ChouJiangHandler extends CalrevexSAXHandler {
    private ChouJiang feed;

    /**
     * Only needs to differ from the other curState values.
     */
    private final int APP_RESULT = 3;//得到返回的APP_RESULT

    private String APPRESULT = "result";

    @Override
    public Feed getFeed() {
        return feed;
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh feed per document keeps one parse's values out of the next.
        feed = new ChouJiang();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if (APPRESULT.equals(localName)) {
            curState = APP_RESULT;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        switch (curState) {
            case APP_RESULT:
                String rule = sb.toString();
                // Normalized before parsing so the text reaches the JSON parser in a consistent
                // form.
                rule = StringUtils.normalize(rule);
                try {
                    JSONObject jr = NBSJSONObjectInstrumentation.init(rule);
                    // optString returns an empty string for a missing key, so absent keys never
                    // throw here.
                    feed.imgUrl = jr.optString("imgUrl");
                    feed.source = jr.optString("source");
                    feed.drawUrl = jr.optString("drawUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // Any other closing element clears the state.
                curState = 0;
        }


    }
}
