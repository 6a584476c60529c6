package com.calrevex.model.parser.drama;

import com.calrevex.CalrevexApp;
import com.calrevex.model.Feed;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaListFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 类描述：热门演出
 */
public class  HotDramaHandler  extends CalrevexSAXHandler {
	/**
	 * changeQuickRedirect is static, so all instances share it. Every method first asks PatchProxy
	 * whether to hand the call to accessDispatch instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * This feed is created once per handler, and startDocument never resets it. Parsing a second
	 * document with the same instance appends its dramas to the same list.
	 */
	private DramaListFeed mFeed;
	/**
	 * This holds the text of the most recently started element. startElement replaces it, so it is
	 * null until the first element begins.
	 */
	private StringBuilder textBuilder;
	/**
	 * This is the drama currently being filled. It is null until the first drama element, so every
	 * drama field tag must sit inside a drama element.
	 */
	private Drama mDrama;


	@Override
	public Feed getFeed() {
		return mFeed;
	}
	public HotDramaHandler()
	{
		// When PatchProxy reports support, the call goes to accessDispatch and the constructor
		// returns before mFeed is created.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ceffa750b85778bd28abad3b376a7d43", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ceffa750b85778bd28abad3b376a7d43", new Class[0], Void.TYPE);
			return;
		}
		mFeed = new DramaListFeed();
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] charArray, int start, int length)
			throws SAXException {
		if (PatchProxy.isSupport(new Object[]{charArray, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "6145f45b6e19d3dccdb46744f1baee5c", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{charArray, new Integer(start), new Integer(length)}, this, changeQuickRedirect, false, "6145f45b6e19d3dccdb46744f1baee5c", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		// SAX may deliver one text node in several chunks, so each chunk is appended rather than
		// assigned.
		String text = new String(charArray, start, length);
		textBuilder.append(text);
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "333615bb8806127361e6707ad5a19138", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "333615bb8806127361e6707ad5a19138", new Class[0], Void.TYPE);
		} else {
			super.endDocument();
		}
	}


	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// When dispatch is taken, the method returns and no field is written.
		if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "ad3ddd2764eef5477322e0cb1281ee4a", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "ad3ddd2764eef5477322e0cb1281ee4a", new Class[]{String.class, String.class, String.class}, Void.TYPE);
			return;
		}
		// Tags match case-insensitively on localName. Each value is the text gathered since the
		// latest startElement, and a repeated tag overwrites the earlier value.
		if(localName.equalsIgnoreCase("logo")){
			mDrama.logo= StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("theatrenames")){
			mDrama.theatrenames = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("dramaid")){
			mDrama.dramaid = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("year")){
			mDrama.year = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("releasedate")){
			mDrama.releasedate = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("highlight")){
			mDrama.highlight = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("boughtcount")){
			mDrama.buyCount= StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("collectedtimes")){
			mDrama.collectedtimes = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("dramaname")){
			mDrama.dramaname = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("briefname")){
			mDrama.briefname = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("generalmark")){
			mDrama.generalmark = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("commentbody")){
			// This field is stored without StringUtils2.normalize, unlike every other field here.
			mDrama.commentbody = textBuilder.toString();
		}
		else if(localName.equalsIgnoreCase("citycode")){
			// cityname changes only when citycode is nonempty and CalrevexApp.getCityName returns a
			// nonempty name. Otherwise it keeps whatever value the Drama already had.
			mDrama.citycode= StringUtils2.normalize(textBuilder.toString());
			if(StringUtils.isNotEmpty(mDrama.citycode)){
				String cityName = CalrevexApp.getCityName(mDrama.citycode);
				if(StringUtils.isNotEmpty(cityName))
					mDrama.cityname = cityName;
			}

		}
		else if(localName.equalsIgnoreCase("clickedtimes")){
			mDrama.clickedtimes = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("openSeat")){
			mDrama.openSeat = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("pictureCount")){
			mDrama.pictureCount = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("addtime")){
			mDrama.addtime = StringUtils2.normalize(textBuilder.toString());
		}

		else if(localName.equalsIgnoreCase("prices")){
			mDrama.prices = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("enddate")){
			mDrama.enddate = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("openOpus")){
			mDrama.openOpus = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("openTeam")){
			mDrama.openTeam = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("opustype")){
			mDrama.opustype = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("commentId")){
			mDrama.commentId = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("prioritize")){
			mDrama.prioritize = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("prepay")){
			mDrama.prepay= StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("pretype")){
			mDrama.pretype= StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("promo")){
			mDrama.promo = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("packages")){
			mDrama.packages = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("charity")){
			mDrama.charity = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("reduce")){
			mDrama.reduce = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("commendsign")){
			mDrama.commendsign = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("dpicount")){
			mDrama.dpicount = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("periodcount")){
			mDrama.periodcount = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("showCal")){
			mDrama.showCal = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("iscountdown")){
			mDrama.iscountdown = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("countdownTime")){
			mDrama.countdownTime = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("countdownMessge")){
			mDrama.countdownMessge = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("countdownTime_diff")){
			mDrama.countdownTime_diff = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("code")){
			// code and error go to the feed, not the current drama. They are taken from an element
			// of that name at any depth, and the last one wins.
			mFeed.code = StringUtils2.normalize(textBuilder.toString());
		}
		else if(localName.equalsIgnoreCase("error")){
			mFeed.error = StringUtils2.normalize(textBuilder.toString());
		}
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cebbfd5b1902412766cb40660ea91790", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cebbfd5b1902412766cb40660ea91790", new Class[0], Void.TYPE);
		} else {
			super.startDocument();
		}
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
							 String qName, Attributes atts) throws SAXException {
		if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName, atts}, this, changeQuickRedirect, false, "cc93172a06c84a0da74d01d8b83b5408", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName, atts}, this, changeQuickRedirect, false, "cc93172a06c84a0da74d01d8b83b5408", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
			return;
		}
		// The buffer is reset on every element start, nested ones included. Text a parent
		// collected before a child began is dropped.
		textBuilder = new StringBuilder();
		if(localName.equalsIgnoreCase("drama")){
			// The drama joins the feed when its element opens. Dramas keep document order, and one
			// missing some fields is still listed.
			mDrama = new Drama();
			mFeed.addDrama(mDrama);
		}
	}

}
