package com.calrevex.model.parser;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.StringUtils;

/**
 * Builds one c instance per rootElement; propertyMap maps child element names to public field
 * names.
 */
public class BaseHandler extends DefaultHandler {
	protected String curProperty;
	
	protected StringBuffer sb;
	
	protected Object t;
	
	boolean flag = true;

	protected Class c;
	
	protected HashMap<String, String> propertyMap;
	
	protected String rootElement;
	
	public BaseHandler(Class c, HashMap<String, String> propertyMap, String rootElement) {
		this.c = c;
		this.propertyMap = propertyMap;
		this.rootElement = rootElement;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Restarted at each start tag, so a field gets only its own text.
		sb = new StringBuffer();
		if(localName.equals(rootElement)) {
			try {
				flag = true;
				// Needs a public no-arg constructor; failures are swallowed.
				t = c.newInstance();
			} catch (Exception e) {
			} 
		} else {
			curProperty = propertyMap.get(localName);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String tempString = new String(ch, start, length);
		sb.append(tempString);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		try {
			if(localName.equals(rootElement)) {
				flag = false;
			}
			if(!localName.equals(rootElement) && !StringUtils.isEmpty(curProperty) && flag && t != null) {
				// Set the public field named by the mapped property via reflection
				Field property = t.getClass().getField(curProperty);
				property.set(t, StringUtils.convert(sb.toString(), null));
				// Cleared so an enclosing element's end tag cannot rewrite this field.
				curProperty = "";
			} 
		} catch (Exception e) {
		}
	}
	
	public Object getReturnT() {
		return t;
	}
}
