/*
 * Turns an XML answer into typed objects. parseList runs one SAX pass with a BaseListHandler built
 * from the class, the element-to-field map and the item tag, then copies the handler's non-null
 * items into a fresh list. parseObject and parse build on it and keep only the first item, so all
 * three share the same empty-on-failure behaviour.
 */
package unnamed;

import com.calrevex.model.parser.BaseListHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads objects out of an api answer (XML): every itemTag element becomes one object of the
 * class, its fields filled from the child elements named in properties (element to field).
 */
public class XmlParser {

    /** All the objects in the answer; an empty list when it cannot be parsed. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseList(Class<T> type, HashMap<String, String> properties, String itemTag,
                                             InputStream in) {
        // A null stream returns an empty list at once and never reaches the parser.
        if (in == null) {
            return new ArrayList<T>();
        }
        try {
            BaseListHandler handler = new BaseListHandler(type, properties, itemTag);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // This is set before newSAXParser is called, because a factory's settings apply only
            // to the parsers it makes afterwards.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
            List<?> items = handler.getRetureListT();
            ArrayList<T> out = new ArrayList<T>();
            if (items != null) {
                for (Object o : items) {
                    // Null entries from the handler are dropped, so the list never holds null and
                    // its first item, which parseObject uses, is a real object.
                    if (o != null) {
                        out.add((T) o);
                    }
                }
            }
            return out;
        } catch (Exception e) {
            return new ArrayList<T>();
        }
    }

    /** The first object in the answer, or null. */
    public static <T> T parseObject(Class<T> type, HashMap<String, String> properties, String itemTag,
                                    InputStream in) {
        List<T> items = parseList(type, properties, itemTag, in);
        // An empty list, from a null stream or a failed parse, maps to null.
        return items.isEmpty() ? null : items.get(0);
    }

    /** The first object in the answer, or null. */
    public static Object parse(Class<?> type, HashMap<String, String> properties, String itemTag, InputStream in) {
        return parseObject(type, properties, itemTag, in);
    }
}
