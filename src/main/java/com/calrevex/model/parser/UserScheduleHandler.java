package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.UserScheduleFeed;
import com.calrevex.model.UserScheduleItem;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a UserScheduleFeed of UserSchedule entries. Container elements create
 * objects in startElement and attach them in endElement, and leaf elements set curState so their
 * text is stored when they close.
 */
public class UserScheduleHandler extends CalrevexSAXHandler {
  	public static ChangeQuickRedirect changeQuickRedirect;
	private UserScheduleFeed userScheduleFeed;
	private UserSchedule userSchedule;
	private UserScheduleItem userScheduleItem;
	private Vector<Map<String,Object>> goodsList;
	private Vector<Map<String,Object>> comments;
	private Map<String,Object> goods;
	private Map<String,Object> comment;
	private Vector<Map<String,String>> reComments;
	private Map<String,String> reComment;
	private UserSchedule.TakeinfoPassword pwd;
	private UserSchedule.ClickableButtonEntity entity;
	private String curButtonType;

	/**
	 * State ids for curState. They only need to differ from one another, from 0, from -1, -2 and
	 * -3, and from extra. 37 and 38 are not used.
	 */
	private final int movieId = 1;
	private final int movieName = 2;
	private final int movieLogo = 3;
	private final int description = 4;
	private final int title = 5;
	private final int showTime = 6;
	private final int status = 7;
	private final int highlight = 8;
	private final int validtime = 9;
	private final int startpop = 10;
	private final int sharelink = 11;

	private final int tradeNo = 12;
	private final int mplaytime = 13;
	private final int mroomname = 14;
	private final int mseat = 15;
	private final int definePaper = 16;
	private final int cinemaTraffic = 17;
	private final int cinemaId = 18;
	private final int pushStatus = 19;
	private final int alreadyTake = 20;
	private final int hlogo = 21;
	private final int cinemaname = 22;
	private final int address = 23;
	private final int isHasGoods = 24;
	private final int fullMobile = 25;
	private final int englishName = 26;
	private final int generalmark = 27;
	private final int pwdTitle = 28;
	private final int pwdInfo = 29;
	private final int qrcode = 30;
	private final int buttontitle = 31;
	private final int buttonurl = 32;
	private final int buttonicon = 33;
	private final int displayCardTypes = 34;
	private final int uberEnable = 35;
	private final int travelType = 36;
	private final int uberIcon = 39;
	private final int didiIcon = 40;

	private final int paper  = 41;
	private final int sceneId = 42;
	private final int sceneName = 43;

	/**
	 * State for any element not named below. Its text goes to the current item, comment, recomment
	 * or goods map, keyed by the element's local name.
	 */
	private final int extra = -10;
    public UserScheduleHandler () {
  		// When a patch is installed, the call is forwarded to it. The same guard heads every
  		// method below, and in those methods the original body is then skipped.
  		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "210491acbb47aa76d9d84fed4d8440c5", 6917529027641081856L, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "210491acbb47aa76d9d84fed4d8440c5", new Class[0], Void.TYPE);
        }
    }

	@Override
	public Feed getFeed() {
		// Null until startDocument has run.
		return userScheduleFeed;
	}

	@Override
	public void startDocument() throws SAXException {
  		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "707f1d4a60c97ab8bc38870dcb8bf04c", 4611686018427387904L, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "707f1d4a60c97ab8bc38870dcb8bf04c", new Class[0], Void.TYPE);
            return;
        }
		super.startDocument();
		// Created here so that a document with no orderScheduleList still yields an empty feed
		// rather than null.
		userScheduleFeed = new UserScheduleFeed();
	}

	/**
	 * True only between the start and end of reCommentList. While it is set, extra fields go into
	 * reComment instead of the enclosing comment.
	 */
	private boolean isReComment = false;
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
  		if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "108949c22891963b4ac82d55925db990", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false, "108949c22891963b4ac82d55925db990", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
		super.startElement(uri, localName, qName, attributes);

		// Container elements only create objects and never touch curState, so curState keeps the
		// last leaf's state across them.
		if("orderScheduleList".equals(localName)){
			// A second orderScheduleList replaces the feed, so only schedules from the last list
			// remain in getFeed.
			userScheduleFeed = new UserScheduleFeed();
		}else if("orderSchedule".equals(localName)){
			userSchedule = new UserSchedule();
		}else if("movie".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("movie");
		}else if("customPaper".equals(localName)) {
			// customPaper, setout, superman and scheduleEnd set flags on userSchedule, so they
			// must appear inside an orderSchedule or this throws.
			userSchedule.customTicketed = true;
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("customPaper");
		}else if("setout".equals(localName)){
			userSchedule.setOuted = true;
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("setout");
		}else if("leave".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("leave");
		}else if("takeInfo".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("takeInfo");
		}else if("seatMap".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("seatMap");
		}else if("wala".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("wala");
		}else if("goodsOrderList".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("goodsOrderList");
			// Fresh per goodsOrderList, so goods from an earlier list never leak into a later one.
			goodsList = new Vector<Map<String,Object>>();
		}else if("redEnvelopes".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("redEnvelopes");
		}else if("superman".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("superman");
			userSchedule.hasFeature = true;
		}else if("bsActivity".equals(localName)){
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("bsActivity");
		}else if("commentList".equals(localName)){
			comments = new Vector<Map<String,Object>>();
		}else if("comment".equals(localName)){
			comment = new HashMap<String, Object>();
		}else if("goodsOrder".equals(localName)){
			goods = new HashMap<String, Object>();
		}else if("reCommentList".equals(localName)){
			reComments = new Vector<Map<String,String>>();
			isReComment = true;
		}else if("recomment".equals(localName)){
			reComment = new HashMap<String, String>();
		}else if("scheduleEnd".equals(localName)){
			userSchedule.isEnd = true;
			userScheduleItem = new UserScheduleItem();
			userScheduleItem.setType("scheduleEnd");
		}else if("moviename".equals(localName)){
			curState = movieName;
		}else if("movielogo".equals(localName)){
			curState = movieLogo;
		}else if("hlogo".equals(localName)){
			curState = hlogo;
		}else if("cinemaname".equals(localName)){
			curState = cinemaname;
		}else if("address".equals(localName)){
			curState = address;
		}else if("movieid".equals(localName)){
			curState = movieId;
		}else if("cinemaid".equalsIgnoreCase(localName)){
			curState = cinemaId;
		}else if("showtime".equals(localName)){
			curState = showTime;
		}else if("title".equals(localName)){
			curState = title;
		}else if("description".equals(localName)){
			curState = description;
		}else if("paper".equals(localName)){
			curState = paper;
		}else if("sceneId".equals(localName)){
			curState = sceneId;
		}else if("sceneName".equals(localName)){
			curState = sceneName;
		}else if("status".equals(localName)){
			curState = status;
		}else if("highlight".equals(localName)){
			curState = highlight;
		}else if("validtime".equals(localName)){
			curState = validtime;
		}else if("startpop".equals(localName)){
			curState = startpop;
		}else if("sharelink".equals(localName)){
			curState = sharelink;
		}else if("mtradeNo".equals(localName)){
			curState = tradeNo;
		}else if("mplaytime".equals(localName)){
			curState = mplaytime;
		}else if("mroomname".equals(localName)){
			curState = mroomname;
		}else if("mseat".equals(localName)){
			curState = mseat;
		}else if("definePaper".equals(localName)){
			curState = definePaper;
		}else if("cinemaTraffic".equals(localName)){
			curState = cinemaTraffic;
		}else if("pushStatus".equals(localName)){
			curState = pushStatus;
		}else if("alreadyTake".equals(localName)){
			curState = alreadyTake;
		}else if("popcorn".equals(localName)){
			// The popcorn element feeds the isHasGoods flag.
			curState = isHasGoods;
		}else if("fullmobile".equals(localName)){
			curState = fullMobile;
		}else if("englishname".equals(localName)){
			curState = englishName;
		}else if("generalmark".equals(localName)){
			curState = generalmark;
		}else if("takeinfoPwd".equals(localName)){
			pwd = new UserSchedule.TakeinfoPassword();
		}else if("pwdTitle".equals(localName)){
			curState = pwdTitle;
		}else if("pwdInfo".equals(localName)){
			curState = pwdInfo;
		}else if("qrcode".equals(localName)){
			curState = qrcode;
		}else if("uberEnable".equals(localName)){
			curState = uberEnable;
		}else if("travelType".equals(localName)){
			curState = travelType;
		}else if("didiIcon".equals(localName)){
			curState = didiIcon;
		}else if("uberIcon".equals(localName)){
			curState = uberIcon;
		} else if ("movieInforButton".equals(localName)) {
			// Remembers which wrapper is open, so the button that closes inside it goes to the
			// right place.
			curButtonType = "movieInforButton";
		} else if ("begintimebutton".equals(localName)) {
			curButtonType = "begintimebutton";
		} else if ("button".equals(localName)) {
			entity = new UserSchedule.ClickableButtonEntity();
		}else if("buttontitle".equals(localName)){
			curState = buttontitle;
		}else if("buttonurl".equals(localName)){
			curState = buttonurl;
		}else if("buttonicon".equals(localName)){
			curState = buttonicon;
		}else if("displayCardTypes".equals(localName)){
			curState = displayCardTypes;
		}
		else{
			// Unknown elements switch to extra, except when curState is -1, -2 or -3, which are
			// kept.
			if(curState != -1 && curState != -2 && curState != -3)
				curState = extra;
		} 
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
  		if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "5bf6443d87d5bbea329883eb8f5da37b", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false, "5bf6443d87d5bbea329883eb8f5da37b", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
		super.endElement(uri, localName, qName);
		// Container names are checked first, so their end tags never reach the curState switch
		// below.
		if("orderSchedule".equals(localName)){
			// Default card order used when the XML gives no displayCardTypes. With goods, 6 is
			// inserted after 2: "0,1,2,6,3,4,5" instead of "0,1,2,3,4,5".
			if(StringUtils2.isBlank(userSchedule.displayCardTypes)){
				if(userSchedule.hasGoods())
					userSchedule.displayCardTypes = "0,1,2,6,3,4,5";
				else
					userSchedule.displayCardTypes = "0,1,2,3,4,5";
			}
			userScheduleFeed.addOrderSchedule(userSchedule);
		}else if("movie".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("customPaper".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("setout".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("leave".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("takeInfo".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("seatMap".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("wala".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("goodsOrderList".equals(localName)){
			// The item is added before the goods are attached. It is the same object, so the
			// attachment still shows in the schedule. An empty goods list is not attached at all.
			userSchedule.addUserScheduleItem(userScheduleItem);
			if(goodsList != null && goodsList.size() > 0){
				userScheduleItem.addExtraData("goodsOrderList", goodsList);
			}
		}else if("redEnvelopes".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("bsActivity".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("superman".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("commentList".equals(localName)){
			// Attached even when it holds no comments, unlike goodsOrderList.
			userScheduleItem.addExtraData("commentList", comments);
		}else if("comment".equals(localName)){
			comments.add(comment);
		}else if("goodsOrder".equals(localName)){
			goodsList.add(goods);
		}else if("reCommentList".equals(localName)){
			// The recomments belong to the comment that is open. Clearing the flag sends later
			// extra fields back to that comment.
			comment.put("reCommentList", reComments);
			isReComment = false;
		}else if("recomment".equals(localName)){
			reComments.add(reComment);
		}else if("scheduleEnd".equals(localName)){
			userSchedule.addUserScheduleItem(userScheduleItem);
		}else if("takeinfoPwd".equals(localName)){
			userSchedule.pwdList.add(pwd);
		}else if("button".equals(localName)) {
			// A button outside either wrapper is dropped. In begintimebutton only the last button
			// is kept, while movieInforButton collects them all.
			if ("movieInforButton".equals(curButtonType)) {
				userSchedule.movieInfoList.add(entity);
			} else if ("begintimebutton".equals(curButtonType)) {
				userSchedule.beginTimeEntity = entity;
			}
		}else if("movieInforButton".equals(localName)){
			curButtonType = "";
		}else if("begintimebutton".equals(localName)){
			curButtonType = "";
		}
		else{
			// Every other end tag stores the buffered text according to the state left by the last
			// leaf start tag.
			String data = sb.toString();
			switch(curState){
			case movieId:
				userSchedule.movieId = StringUtils2.clean(data);
				break;
			case movieName:
				userSchedule.movieName = StringUtils2.clean(data);
				// The movie name is also kept on the current item under the key "moviename".
				userScheduleItem.addExtraData(localName, userSchedule.movieName);
				break;
			case movieLogo:
				userSchedule.movieLogo = StringUtils2.clean(data);
				break;
			case cinemaId:
				userSchedule.cinemaId = StringUtils2.clean(data);
				break;
			case hlogo:
				userSchedule.hlogo = StringUtils2.clean(data);
				break;
			case cinemaname:
				userSchedule.cinemaName = StringUtils2.clean(data);
				break;
			case address:
				userSchedule.address = StringUtils2.clean(data);
				break;
			case fullMobile:
				userSchedule.fullMobileNum = StringUtils2.clean(data);
				break;
			case description:
				userScheduleItem.setDescription(StringUtils2.clean(data));
				break;
			case title:
				userScheduleItem.setTitle(StringUtils2.clean(data));
				break;
			case showTime:
				userScheduleItem.setTime(StringUtils2.clean(data));
				break;
			case status:
				userScheduleItem.setStatus(StringUtils2.clean(data));
				break;
			case highlight:
				userSchedule.hightlight = StringUtils2.clean(data);
				break;
			case validtime:
				userSchedule.validtime = StringUtils2.clean(data);
				break;
			case startpop:
				userSchedule.startpop = StringUtils2.clean(data);
				break;
			case sharelink:
				userSchedule.shareLink = StringUtils2.clean(data);
				break;
			case tradeNo:
				userSchedule.tradeNo = StringUtils2.clean(data);
				break;
			case mplaytime:
				userSchedule.playTime = StringUtils2.clean(data);
				break;
			case mroomname:
				userSchedule.cinemaHall = StringUtils2.clean(data);
				break;
			case mseat:
				userSchedule.seat = StringUtils2.clean(data);
				break;
			case definePaper:
				userSchedule.definePaper = StringUtils2.clean(data);
				break;
			case englishName:
				userSchedule.movieEnglishName = StringUtils2.clean(data);
				break;
			case generalmark:
				userSchedule.movieGeneralmark = StringUtils2.clean(data);
				break;
			case cinemaTraffic:
				userSchedule.cinemaTraffic = StringUtils2.clean(data);
				break;
			case pushStatus:
				userSchedule.pushStatus = StringUtils2.clean(data);
				break;
			case alreadyTake:
				// True only when the cleaned text is exactly "1". Any other value, including an
				// empty one, gives false.
				userSchedule.isTaked = StringUtils2.clean(data).equals("1");
				break;
			case isHasGoods:
				userSchedule.isHasGoods = StringUtils2.clean(data).equals("1");
				break;
			case pwdTitle:
				// Password and button fields are trimmed rather than passed through
				// StringUtils2.clean.
				pwd.title = sb.toString().trim();
				break;
			case pwdInfo:
				pwd.value = sb.toString().trim();
				break;
			case qrcode:
				// Stored exactly as received, with no trim or clean. Surrounding whitespace is
				// kept.
				userSchedule.qrcode = sb.toString();
				break;
			case uberEnable:
				userSchedule.uberEnable = sb.toString();
				break;
			case travelType:
				userSchedule.travelType = sb.toString();
				break;
			case didiIcon:
				userSchedule.didiIcon = sb.toString();
				break;
			case uberIcon:
				userSchedule.uberIcon = sb.toString();
				break;
			case buttontitle:
				entity.title = sb.toString().trim();
				break;
			case buttonurl:
				entity.url = sb.toString().trim();
				break;
			case buttonicon:
				entity.icon = sb.toString().trim();
				break;
			case displayCardTypes:
				userSchedule.displayCardTypes = sb.toString().trim();
				break;
			case extra:
				String extra = StringUtils2.clean(sb.toString());
				// Routing follows the current item's type. In wala, fields go to the recomment or
				// comment map. In goodsOrderList, they go to the goods map. Otherwise they become
				// extra data on the item. Extras seen before any item is created are discarded.
				if(userScheduleItem != null){
					if("wala".equals(userScheduleItem.getType())){
						if(isReComment){
							reComment.put(localName, extra);
						}else{
							comment.put(localName, extra);
						}
					}else if("goodsOrderList".equals(userScheduleItem.getType())){
						goods.put(localName, extra);
					}else{
						userScheduleItem.addExtraData(localName, extra);
					}
				}
				break;
			default:
				// Any state not listed, including -1, -2 and -3, is reset to 0 here.
				curState = 0;
				break;
			}
		}
	}
}
