package unnamed;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.net.ApiParsers;

import org.xml.sax.InputSource;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses an api answer (XML) with the handler registered for its type; the result is the
 * handler's feed, or null when the answer cannot be parsed.
 */
public class FeedParser {

    public Feed parse(int type, InputStream in) {
        if (in == null) {
            return null;
        }
        return parse(type, new InputSource(in));
    }

    public Feed parse(int type, String xml) {
        if (xml == null) {
            return null;
        }
        return parse(type, new InputSource(new StringReader(xml)));
    }

    private Feed parse(int type, InputSource source) {
        CalrevexSAXHandler handler = ApiParsers.createHandler(type);
        if (handler == null) {
            return null;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(source, handler);
            return handler.getFeed();
        } catch (Exception e) {
            return null;
        }
    }
}
