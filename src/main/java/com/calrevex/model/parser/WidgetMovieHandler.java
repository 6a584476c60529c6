package com.calrevex.model.parser;

import com.calrevex.model.Movie;
import com.calrevex.model.WidgetMovieFeed;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.calrevex.util.DateUtils;
import unnamed.StringUtils;

/**
 * SAX handler that builds a WidgetMovieFeed. Each child tag of a movie element sets curState in
 * startElement. The matching closing tag in endElement stores the text in sb into the current
 * Movie. On the closing movie tag, that Movie is filed into the list of the most recently opened
 * list element.
 */
public class WidgetMovieHandler extends CalrevexSAXHandler {
	/*********************** 定义的tag ***************************/
	private final int MOVIE_ID = 1; // 编号
	private final int MOVIE_NAME = 2; // 名称
	private final int MOVIE_LOGO = 3; // logo
	private final int GENERAL_MARK = 4; // 综合评分
	private final int DIRECTOR = 5; // 导演
	private final int ACTORS = 6; // 演员
	private final int LENGTH = 7; // 片长
	private final int RELEASE_DATE = 8; // 上映日期
	private final int GEDITION = 9; // 版本
	private final int HIGHT_LIGHT = 10; // 高亮显示
	private final int LANGUAGE = 11; // 语言
	private final int STATE = 12; // 状态
	private final int TYPE = 13; // 电影类型
	private final int CONTENT = 14; // 电影内容
	private final int VIDEO_ID = 15; // 对应videoid
	private final int MPI_COUNT = 16; // MPI个数
	private final int COUNTDES = 17; // 点击多少人观看此片
	private final int CINEMA_COUNT = 18; // 该电影对应的影院数量
	private final int ENGLISH_NAME = 19; // 影片的英文名称
	private final int COLLECTED_TIMES = 20; // 被收藏的次数
	private final int PRESELL = 21; // 是否预售
	private final int CLICKED_TIMES = 22; // 点击的次数
	private final int MIN_PRICE = 23; // 最小价格
	private final int BOUGHT_COUNT = 24; // 售票总张数
	private final int PLAY_TIMES = 25; // 每天演映的次数
	private final int DIFF_RELEASE = 26; // 从release到现在已经过了多久(多少天)
	private final int RANK = 27; // 票房排名
	private final int ON_SHOW_DATE = 28; // 第几天公映
	private final int OPI_COUNT = 29; // 影评个数
	private final int TYPE_HOTMOVIE = 30; // 热映影片
	private final int TYPE_FUTUREMOVIE = 31; // 待映影片
	private final int TYPE_HOTFUTURE = 32; // 预售影片
	private final int PLAY_DATE = 33; // 电影上映日期
	private final int XIANGKAN = 34; // 想看人数
	private final int IS_COLLECT = 35; // 是否被收藏
	private final int MAX_PRICE = 36; // 最大值
	private final int RDNUM = 37; // 排片数量
	private final int SALECOUNT = 38; // 电影总票房
	private final int PRICE_DES = 39; // 底价区间
	private final int COMMENTCOUNT = 40; // 电影评论数.
	private final int HLOGO = 41; // 带动态图标的片
	private final int ALBUMID = 42;
	private final int TVID = 43;
	private final int RELEASE_DATE_DESCRIPTION = 44; //上映日期说明
	private final int RELEASE_DATE_LIST = 45; //列表用上映日期说明
	private final int PLAY_DATE_DES = 46; //上映日期描述
	private final int WIDGET_DES = 47; //widget描述
	/*********************** tag定义结束 **************************/

	private Movie movie;
	private WidgetMovieFeed movieFeed;
	/**
	 * Category of the last hotMovieList, hotfutureMovieList or futureMovieList opened; it stays 0
	 * until one is seen. It is never cleared when a list ends, so it carries over to any later
	 * movie.
	 */
	private int currentCate = 0;

	/**
	 * Null until startDocument has run.
	 */
	@Override
	public WidgetMovieFeed getFeed() {
		return movieFeed;
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// A movie closed while currentCate is still 0 matches no case and is not added to the
		// feed.
		if (localName.equals("movie")) {
			switch (currentCate) {
			case WidgetMovieFeed.TYPE_HOT:
				// Only hot movies are marked as not future or upcoming; presale and future movies
				// are both marked true.
				movie.isFutureOrUpcoming = false;
				movieFeed.addItem(movie, WidgetMovieFeed.TYPE_HOT);
				break;
			case WidgetMovieFeed.TYPE_HOTFUTURE:
				movie.isFutureOrUpcoming = true;
				movieFeed.addItem(movie, WidgetMovieFeed.TYPE_HOTFUTURE);
				break;
			case WidgetMovieFeed.TYPE_FUTURE:
				movie.isFutureOrUpcoming = true;
				movieFeed.addItem(movie, WidgetMovieFeed.TYPE_FUTURE);
				break;
			}
		} else {
			// Every closing tag other than movie lands here. Resetting curState to 0 after a field
			// keeps a later closing tag, such as the end of a list, from reaching that field's
			// case again and overwriting the field.
			switch (curState) {
			case MOVIE_ID:
				movie.movieid = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case MOVIE_NAME:
				// 统计名称中ASCII字符的个数
				String source = sb.toString().trim();
				int num = 0;
				if (StringUtils.hasContent(source)) {
					for (int i = 0; i < source.length(); i++) {
						char word = source.charAt(i);
						if (word >= 0 && word < 128)
							num++;
					}
				}
				// The count is taken on the trimmed text, while movieName below is set through
				// nullToEmpty instead of trim. For example, "Spider-Man 3" gives 12 and "蜘蛛侠3"
				// gives 1.
				movie.numSize = num;
				movie.movieName = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case MOVIE_LOGO:
				movie.logo = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case GENERAL_MARK:
				movie.generalMark = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case DIRECTOR:
				movie.director = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case ACTORS:
				movie.actors = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case LENGTH:
				movie.length = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case RELEASE_DATE:
				String date = StringUtils.nullToEmpty(sb.toString());
				// Only text in the pattern below yields releaseInt, as epoch milliseconds from
				// Date.getTime(). Any failure is swallowed, leaving releaseInt as it was, while
				// releasedate still keeps the raw text.
				if (StringUtils.hasContent(date)) {
					try {
						Date temp = DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
						movie.releaseInt = temp.getTime();
					} catch (Exception e) {
					}
				}
				movie.releasedate = date;
				curState = 0;
				break;
			case GEDITION:
				movie.gcedition = sb.toString().trim();
				curState = 0;
				break;
			case HIGHT_LIGHT:
				movie.highlight = sb.toString().trim();
				curState = 0;
				break;
			case LANGUAGE:
				movie.language = sb.toString().trim();
				curState = 0;
				break;
			case STATE:
				movie.state = sb.toString().trim();
				curState = 0;
				break;
			case TYPE:
				movie.type = sb.toString().trim();
				curState = 0;
				break;
			case CONTENT:
				movie.content = sb.toString().trim();
				curState = 0;
				break;
			case VIDEO_ID:
				movie.videoid = sb.toString().trim();
				curState = 0;
				break;
			case MPI_COUNT:
				movie.mpicount = sb.toString().trim();
				curState = 0;
				break;
			case COUNTDES:
				movie.countdes = sb.toString().trim();
				curState = 0;
				break;
			case CINEMA_COUNT:
				movie.cinemacount = sb.toString().trim();
				curState = 0;
				break;
			case ENGLISH_NAME:
				movie.englishname = sb.toString().trim();
				curState = 0;
				break;
			case COLLECTED_TIMES:
				movie.collectedtimes = sb.toString().trim();
				curState = 0;
				break;
			case PRESELL:
				movie.presell = sb.toString().trim();
				curState = 0;
				break;
			case CLICKED_TIMES:
				movie.clickedtimes = sb.toString().trim();
				curState = 0;
				break;
			case MIN_PRICE:
				movie.minprice = sb.toString().trim();
				curState = 0;
				break;
			case MAX_PRICE:
				movie.maxprice = sb.toString().trim();
				curState = 0;
				break;
			case BOUGHT_COUNT:
				movie.boughtcount = sb.toString().trim();
				curState = 0;
				break;
			case PLAY_TIMES:
				movie.playtimes = sb.toString().trim();
				curState = 0;
				break;
			case DIFF_RELEASE:
				movie.diffrelease = sb.toString().trim();
				curState = 0;
				break;
			case RANK:
				movie.rank = sb.toString().trim();
				curState = 0;
				break;
			case ON_SHOW_DATE:
				movie.onShowDate = sb.toString().trim();
				curState = 0;
				break;
			case PLAY_DATE:
				// Reuses the date variable declared in the RELEASE_DATE case, which stays in scope
				// across the switch block. Unlike releasedate, this value is not parsed.
				date = StringUtils.nullToEmpty(sb.toString());
				movie.playdate = date;
				curState = 0;
				break;
			case XIANGKAN:
				movie.xiangkan = sb.toString().trim();
				break;
			case IS_COLLECT:
				movie.iscollect = sb.toString().trim();
				break;
			case RDNUM:
				movie.rdnum = sb.toString().trim();
				curState = 0;
				break;
			case SALECOUNT:
				movie.salecount = sb.toString().trim();
				curState = 0;
				break;
			case PRICE_DES:
				movie.pricedes = sb.toString().trim();
				break;
			case COMMENTCOUNT:
				movie.commentCount = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case HLOGO:
				movie.hLogo = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case ALBUMID:
				movie.albumId = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case TVID:
				movie.tvId = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case RELEASE_DATE_DESCRIPTION:
				movie.releasedateDescription = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case RELEASE_DATE_LIST:
				movie.releasedateDescForList = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case PLAY_DATE_DES:
				movie.playdateDes = StringUtils.nullToEmpty(sb.toString());
				curState = 0;
				break;
			case WIDGET_DES:
				movie.widgetDes = sb.toString().trim();
				break;
			// States with no case here, such as OPI_COUNT or the three list states, reach this
			// branch, and their text is dropped.
			default:
				curState = 0;
				break;
			}
		}

	}

	/**
	 * Each parse starts with an empty feed. The initial Movie gives any field tags seen before the
	 * first movie element an object to write into. currentCate is not reset here, so a reused
	 * handler keeps the last category.
	 */
	@Override
	public void startDocument() throws SAXException {
		movieFeed = new WidgetMovieFeed();
		movie = new Movie();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("data".equals(localName)) {
			curState = 0;
		} else if ("movie".equals(localName)) {
			// Each movie element gets a fresh Movie, so field values never carry over from the
			// previous entry.
			movie = new Movie();
		}

		else if ("movieid".equals(localName)) {
			curState = MOVIE_ID;
		} else if ("moviename".equals(localName)) {
			curState = MOVIE_NAME;
		} else if ("generalmark".equals(localName)) {
			curState = GENERAL_MARK;
		} else if ("logo".equals(localName)) {
			curState = MOVIE_LOGO;
		} else if ("director".equals(localName)) {
			curState = DIRECTOR;
		} else if ("actors".equals(localName)) {
			curState = ACTORS;
		} else if ("length".equals(localName)) {
			curState = LENGTH;
		} else if ("releasedate".equals(localName)) {
			curState = RELEASE_DATE;
		} else if ("releasedateDescription".equals(localName)) {
			curState = RELEASE_DATE_DESCRIPTION;
		} else if ("releasedateDescForList".equals(localName)) {
			curState = RELEASE_DATE_LIST;
		} else if ("gcedition".equals(localName)) {
			curState = GEDITION;
		} else if ("highlight".equals(localName)) {
			curState = HIGHT_LIGHT;
		} else if ("language".equals(localName)) {
			curState = LANGUAGE;
		} else if ("state".equals(localName)) {
			curState = STATE;
		} else if ("type".equals(localName)) {
			curState = TYPE;
		} else if ("content".equals(localName)) {
			curState = CONTENT;
		} else if ("videoid".equals(localName)) {
			curState = VIDEO_ID;
		} else if ("mpicount".equals(localName)) {
			curState = MPI_COUNT;
		} else if ("opicount".equals(localName)) {
			curState = OPI_COUNT;
		} else if ("countdes".equals(localName)) {
			curState = COUNTDES;
		} else if ("cinemacount".equals(localName)) {
			curState = CINEMA_COUNT;
		} else if ("englishname".equals(localName)) {
			curState = ENGLISH_NAME;
		} else if ("presell".equals(localName)) {
			curState = PRESELL;
		} else if ("clickedtimes".equals(localName)) {
			curState = CLICKED_TIMES;
		} else if ("minprice".equals(localName)) {
			curState = MIN_PRICE;
		} else if ("maxprice".equals(localName)) {
			curState = MAX_PRICE;
		} else if ("boughtcount".equals(localName)) {
			curState = BOUGHT_COUNT;
		} else if ("playtimes".equals(localName)) {
			curState = PLAY_TIMES;
		} else if ("diffrelease".equals(localName)) {
			curState = DIFF_RELEASE;
		} else if ("rank".equals(localName)) {
			curState = RANK;
		} else if ("onShowDate".equals(localName)) {
			curState = ON_SHOW_DATE;
		} else if ("playdate".equals(localName)) {
			curState = PLAY_DATE;
		} else if ("playdateDes".equals(localName)) {
			curState = PLAY_DATE_DES;
		} else if ("hotMovieList".equals(localName)) {
			// List elements set both curState and currentCate; currentCate decides which list each
			// following movie joins.
			curState = TYPE_HOTMOVIE;
			currentCate = WidgetMovieFeed.TYPE_HOT;
		} else if ("hotfutureMovieList".equals(localName)) {
			curState = TYPE_HOTFUTURE;
			currentCate = WidgetMovieFeed.TYPE_HOTFUTURE;
		} else if ("futureMovieList".equals(localName)) {
			curState = TYPE_FUTUREMOVIE;
			currentCate = WidgetMovieFeed.TYPE_FUTURE;
		} else if ("xiangkan".equalsIgnoreCase(localName)) {
			curState = XIANGKAN;
		} else if ("iscollect".equalsIgnoreCase(localName)) {
			curState = IS_COLLECT;
		} else if ("salecount".equalsIgnoreCase(localName)) {
			curState = SALECOUNT;
		} else if ("rdnum".equalsIgnoreCase(localName)) {
			curState = RDNUM;
		} else if ("pricedes".equalsIgnoreCase(localName)) {
			curState = PRICE_DES;
		} else if ("commentcount".equalsIgnoreCase(localName)) {
			curState = COMMENTCOUNT;
		} else if ("hlogo".equalsIgnoreCase(localName)) {
			curState = HLOGO;
		} else if ("albumId".equalsIgnoreCase(localName)) {
			curState = ALBUMID;
		} else if ("tvId".equalsIgnoreCase(localName)) {
			curState = TVID;
		} else if ("widgetDes".equalsIgnoreCase(localName)) {
			curState = WIDGET_DES;
		}
	}
}
