/*
 * Hands out a new DocumentBuilder on each call from the platform's default factory. A
 * configuration failure becomes a printed stack trace and a null result.
 */
package com.calrevex.model.parser;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Makes the DOM document builders the detail builders read whole answers with.
 */
public final class DomParser {

    private DomParser() {
    }

    /** A new builder (not namespace aware); null only when the platform has no DOM parser. */
    public static DocumentBuilder newInstance() {
        try {
            // Each call makes a new factory and builder, so callers never have to share one
            // builder across threads.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
