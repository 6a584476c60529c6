package com.calrevex.model.parser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * Collects one object per rootElement; startDocument starts a fresh list for each parse.
 */
public class BaseListHandler extends BaseHandler{

	private ArrayList list ;
	
	public BaseListHandler(Class c, HashMap<String, String> propertyMap,
			String rootElement) {
		super(c, propertyMap, rootElement);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		try {
			//加上容错处理   // 由于只是单独解析包含list的列表 所以只需要判断根标签元素
			if(localName.equals(this.rootElement)) {
				// Each closing root adds the current t; if its creation failed, t is null or the
				// previous object.
				list.add(t);
			} else if(!StringUtils.isEmpty(curProperty) && flag) {
				Field property = t.getClass().getField(curProperty);
				property.set(t, StringUtils.convert(sb.toString(), null));
				curProperty = "";
			} 
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList();
	}
	
	public List getRetureListT() {
		return list;
	}
}
