/*
 * Feeds a one-node XML answer straight into DynamicNodeHandler through the JDK's SAX parser. It
 * then checks that the title, url, desc and icon tags become the matching fields of the first
 * DynamicNode in the handler's feed.
 */
package com.calrevex.model.parser;

import static org.junit.Assert.*;

import com.calrevex.model.DynamicNode;
import com.calrevex.model.DynamicNodeFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

/** Each dyNode of an answer gives a node with its title, url, description and icon. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNodeHandlerTest {

    @Test
    public void nodeFieldsAreRead() throws Exception {
        String xml = "<data><dyNode><title>Hot</title><url>https://m.example.test/hot</url>"
                + "<desc>This week</desc><icon>https://img.example.test/hot.png</icon></dyNode></data>";
        DynamicNodeHandler handler = new DynamicNodeHandler();
        // as the api request parses an answer
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness on, SAX fills the localName argument of the element callbacks;
        // with it off, that argument may be empty, and a handler that reads it would see no tags.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);

        // The feed is read only after parse returns, because the handler builds it during the
        // parse callbacks.
        DynamicNode node = ((DynamicNodeFeed) handler.getFeed()).getItem(0);
        assertEquals("Hot", node.title);
        assertEquals("https://m.example.test/hot", node.url);
        assertEquals("This week", node.desc);
        assertEquals("https://img.example.test/hot.png", node.icon);
    }
}
