package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.ContentItem;
import com.calrevex.model.drama.ImgAttribute;
import com.calrevex.model.drama.Raiders;
import com.calrevex.model.drama.RaidersListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a RaidersListFeed. Each raiders element adds a Raiders with title, content and type, and
 * its JSON content is also split into display items.
 */
public class GetRadiersListHandler extends CalrevexSAXHandler {
	public static ChangeQuickRedirect changeQuickRedirect;
	private RaidersListFeed mFeed;
	private Raiders mRaiders;
	private StringBuffer mSb;

	public GetRadiersListHandler() {
		// When a Robust patch is registered, it runs in place of this body, and mFeed stays unset
		// unless the patch sets it.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "dd34c8546abbb5942f0b2c36c779df31",
				6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "dd34c8546abbb5942f0b2c36c779df31", new Class[0],
					Void.TYPE);
			return;
		}
		mFeed = new RaidersListFeed();
	}

	@Override
	public Feed getFeed() {
		return mFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, "251da208aae404b3341c0201b67ff014",
				4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, "251da208aae404b3341c0201b67ff014", new Class[0],
					Void.TYPE);
			return;
		}
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName,
				attributes }, this, changeQuickRedirect, false,
				"f5e2e77d719743b12eea952f206b511d", 4611686018427387904L,
				new Class[] { String.class, String.class, String.class,
						Attributes.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName,
					attributes }, this, changeQuickRedirect, false,
					"f5e2e77d719743b12eea952f206b511d", new Class[] {
							String.class, String.class, String.class,
							Attributes.class }, Void.TYPE);
			return;
		}
		// The buffer resets on every start tag. title, content and raidersType are leaf elements,
		// so each one gets only its own text.
		mSb = new StringBuffer();
		if (localName.equalsIgnoreCase("raiders")) {
			mRaiders = new Raiders();
			// The Raiders is added when the element opens, so list order follows the document and
			// fields fill in as children close.
			mFeed.mRaidersList.add(mRaiders);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { ch, new Integer(start),
				new Integer(length) }, this, changeQuickRedirect, false,
				"33749018054055508eccdad94b23a83d", 4611686018427387904L,
				new Class[] { char[].class, Integer.TYPE, Integer.TYPE },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { ch, new Integer(start),
					new Integer(length) }, this, changeQuickRedirect, false,
					"33749018054055508eccdad94b23a83d", new Class[] {
							char[].class, Integer.TYPE, Integer.TYPE },
					Void.TYPE);
			return;
		}
		// Chunks are appended because one element's text can arrive in pieces. The JSON in content
		// must be complete before it is parsed.
		String value = new String(ch, start, length);
		mSb.append(value);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[] { uri, localName, qName }, this,
				changeQuickRedirect, false, "4cccbc1e8a41565caf407e87023ee85c",
				4611686018427387904L, new Class[] { String.class,
						String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { uri, localName, qName },
					this, changeQuickRedirect, false,
					"4cccbc1e8a41565caf407e87023ee85c", new Class[] {
							String.class, String.class, String.class },
					Void.TYPE);
			return;
		}
		// These elements must lie inside a raiders element. Before the first one, mRaiders is
		// null.
		if (localName.equalsIgnoreCase("title")) {
			// 标题
			mRaiders.title = StringUtils2.trim(mSb.toString());
		} else if (localName.equalsIgnoreCase("content")) {
			// 正文
			mRaiders.content = StringUtils2.trim(mSb.toString());
			// This runs after content is stored, so mRaiders.content keeps the raw JSON alongside
			// the parsed items.
			pareContent(mRaiders.content);
		} else if (localName.equalsIgnoreCase("raidersType")) {
			// 类型
			mRaiders.raidersType = StringUtils2.trim(mSb.toString());
		}
	}
	
	
	// Splits the JSON content into text items and image items; an image is kept only when both width and height are numeric.
	private void pareContent(String content){
		if(PatchProxy.isSupport(new Object[]{content},this,changeQuickRedirect,false,"46542fb6fdca6eda1b7000235d1705ec",4611686018427387904L,new Class[]{String.class},Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{content},this,changeQuickRedirect,false,"46542fb6fdca6eda1b7000235d1705ec",new Class[]{String.class},Void.TYPE);
			return;
		}
		// Empty content leaves contentItems untouched rather than setting an empty list.
		if (!StringUtils2.isEmpty(content)) {
			java.lang.reflect.Type type = new TypeToken<List<ContentItem>>() {}.getType();
			Gson gson = new Gson();
			// Malformed JSON makes Gson throw JsonSyntaxException, which propagates out of
			// endElement.
			List<ContentItem> tempList = gson.fromJson(content, type);
			List<ContentItem> list = new ArrayList<ContentItem>();
			// Output order follows the input: each entry's text item comes before its own image
			// items.
			for (ContentItem contentItem : tempList) {
				if (StringUtils2.isNotEmpty(contentItem.text)) {
					ContentItem item = new ContentItem();
					item.type = ContentItem.ItemType.TEXT;
					item.text = contentItem.text;
					list.add(item);
				}
				if (contentItem.imgAttribute != null && contentItem.imgAttribute.size() > 0) {
					for (ImgAttribute imgAttribute : contentItem.imgAttribute) {
						// An image with an empty imgUrl is skipped, and nothing takes its place.
						if (StringUtils2.isNotEmpty(imgAttribute.imgUrl)) {
							ContentItem item = new ContentItem();
							item.type = ContentItem.ItemType.IMAGE;
							Picture pic = new Picture();
							boolean isHeightError = true;
							// The value is turned into text before the check, so a null height
							// becomes "null" and fails the digit pattern. A negative value such as
							// -5 also fails, while 640 passes.
							if (StringUtils2.isNotEmpty(imgAttribute.height + "")) {
								Pattern pattern = Pattern.compile("[0-9]*");
								Matcher isNum = pattern.matcher(imgAttribute.height + "");
								if (isNum.matches()) {
									pic.setHeight(Integer.valueOf(imgAttribute.height + ""));
									isHeightError = false;
								}
							}
							boolean isWidthError = true;
							// Because the check uses the text form, a null width gives "null" and
							// is rejected before intValue is reached.
							if (StringUtils2.isNotEmpty(imgAttribute.width + "")) {
								Pattern pattern = Pattern.compile("[0-9]*");
								Matcher isNum = pattern.matcher(imgAttribute.width + "");
								if (isNum.matches()) {
									pic.setWidth(Integer.valueOf(imgAttribute.width.intValue()));
									isWidthError = false;
								}
							}
							pic.setPictureUrl(imgAttribute.imgUrl);
							item.picture = pic;
							// Otherwise the Picture built above is dropped, with no fallback size
							// and no placeholder item.
							if (!isHeightError && !isWidthError) {
								list.add(item);
							}
						}
					}
				}
			}
			// This replaces any earlier list, so a second content element in the same raiders
			// overrides the first.
			mRaiders.contentItems = list;
		}
	}

}
