package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.YoukuVideo;
import com.calrevex.model.YoukuVideoFeed;
import com.calrevex.model.YoukuVideoMP4;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one YoukuVideo and hands it to the feed only when the results element closes. MP4 details
 * are collected in a separate holder.
 */
public class YoukuVideoHandler extends CalrevexSAXHandler{
	private YoukuVideo mYoukuVideo;
	private YoukuVideoFeed mYoukuVideoFeed;
	private YoukuVideoMP4 mYoukuVideoMp4;
	
	private StringBuffer sb;
	private int curState = 0;
	private final int YOUKUVIDEO_STATUS = 1;
	private final int YOUKUVIDEO_DURATION = 2;
	private final int YOUKUVIDEO_STREAM3GPHD_RTSP = 3;
	private final int YOUKUVIDEO_STREAM3GPHD = 4;
	private final int YOUKUVIDEO_STREAM3GP_RTSP = 5;
	private final int YOUKUVIDEO_STREAM3GP = 6;
	private final int YOUKUVIDEO_STREAMPADMP4URL = 8;
	private final int YOUKUVIDEO_STREAMPADMP4TOTALSECOND = 9;
	private final int YOUKUVIDEO_STREAMM3U8 = 10;
	
	@Override
	public Feed getFeed() {
		return mYoukuVideoFeed;
	}
	
	@Override
	public void startDocument() throws SAXException {
		mYoukuVideo = new YoukuVideo();
		mYoukuVideoFeed = new YoukuVideoFeed();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		sb = new StringBuffer();
		if ("document".equals(localName)) {
			// A document element replaces the feed created in startDocument. The video object is
			// kept, so fields already set stay.
			mYoukuVideoFeed = new YoukuVideoFeed();
			curState = 0;
		} else if ("status".equals(localName)) {
			curState = YOUKUVIDEO_STATUS;
		} else if ("stream3gphd_rtsp".equals(localName)) {
			curState = YOUKUVIDEO_STREAM3GPHD_RTSP;
		} else if ("stream3gphd".equals(localName)) {
			curState = YOUKUVIDEO_STREAM3GPHD;
		} else if ("stream3gp_rtsp".equals(localName)) {
			curState = YOUKUVIDEO_STREAM3GP_RTSP;
		} else if ("stream3gp".equals(localName)) {
			curState = YOUKUVIDEO_STREAM3GP;
		} else if("duration".equals(localName)){
			curState = YOUKUVIDEO_DURATION;
		} else if("totalseconds".equals(localName)){
			curState = YOUKUVIDEO_STREAMPADMP4TOTALSECOND;
		} else if("url".equals(localName)){
			curState = YOUKUVIDEO_STREAMPADMP4URL;
		}else if("streamPadMp4".equals(localName)){
			// Opens the MP4 holder. curState is left as it was, so whatever the previous element
			// set is still active.
			mYoukuVideoMp4 = new YoukuVideoMP4();
		}else if("streamm3u8".equals(localName)){
			curState = YOUKUVIDEO_STREAMM3U8;
		}else {
			curState = 0;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String text = new String(ch,start,length);
		sb.append(text);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The results and streamPadMp4 end tags are handled before the switch, so the current
		// state has no effect on them.
		if ("results".equals(localName)) {
			mYoukuVideoFeed.setYoukuVideo(mYoukuVideo);
		} else if("streamPadMp4".equals(localName)){
			mYoukuVideo.youkuVideoMp4 = mYoukuVideoMp4;
			// Clearing the holder means url and totalseconds outside a streamPadMp4 block are
			// ignored by the null checks below.
			mYoukuVideoMp4 = null;
		} else {
			switch (curState) {
			case YOUKUVIDEO_STATUS:
				mYoukuVideo.status = sb.toString().trim();
				break;
			case YOUKUVIDEO_STREAM3GPHD_RTSP:
				mYoukuVideo.stream3gphd_rtsp = sb.toString().trim();
				break;
			case YOUKUVIDEO_STREAM3GPHD:
				mYoukuVideo.stream3gphd = sb.toString().trim();
				break;
			case YOUKUVIDEO_STREAM3GP_RTSP:
				mYoukuVideo.stream3gp_rtsp = sb.toString().trim();
				break;
			case YOUKUVIDEO_STREAM3GP:
				mYoukuVideo.stream3gp = sb.toString().trim();
				break;
			case YOUKUVIDEO_DURATION:
				mYoukuVideo.duration = sb.toString().trim();
				break;
			case YOUKUVIDEO_STREAMPADMP4TOTALSECOND:
				// totalseconds and url are only recorded while a streamPadMp4 holder is open.
				if(mYoukuVideoMp4!=null)
					mYoukuVideoMp4.setTotolsecond(sb.toString().trim());
				break;
			case YOUKUVIDEO_STREAMPADMP4URL:
				if(mYoukuVideoMp4!=null)
					mYoukuVideoMp4.setUrl(sb.toString().trim());
				break;
			case YOUKUVIDEO_STREAMM3U8:
				mYoukuVideo.streamm3u8 = sb.toString().trim();
				break;
			default:
				curState = 0;
				break;
			}
		}
	}
}
