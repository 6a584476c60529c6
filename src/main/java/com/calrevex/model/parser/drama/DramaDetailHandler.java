package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.ContentItem;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaFeed;
import com.calrevex.model.drama.ImgAttribute;
import com.calrevex.model.drama.Strategy;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds one DramaFeed from a drama detail response. Each recognised closing tag copies the
 * buffered text into a field of mDrama, and a few tags carry JSON that is expanded into lists.
 */
public class DramaDetailHandler extends CalrevexSAXHandler {

    private DramaFeed mFeed;
    /**
     * Starts as a detached Drama so that end tags seen before any drama element still have a
     * target. Only the instance created when a drama element opens is handed to the feed.
     */
    private Drama mDrama;

    public DramaDetailHandler() {
        super();
        mFeed = new DramaFeed();
        mDrama = new Drama();
    }

    @Override
    public Feed getFeed() {
        return mFeed;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Tag names match case-insensitively and the first matching branch wins, so a tag name
        // that appears in two branches only ever runs the first one.
        if (localName.equalsIgnoreCase("logo")) {
            mDrama.logo = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("theatrenames")) {
            mDrama.theatrenames = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("dramaid")) {
            mDrama.dramaid = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("releasedate")) {
            mDrama.releasedate = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("highlight")) {
            mDrama.highlight = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("boughtcount")) {
            // Both boughtcount and buyCount write buyCount, so whichever of the two closes later
            // in the document wins.
            mDrama.buyCount = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("dramaname")) {
            mDrama.dramaname = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("openSeat")) {
            mDrama.openSeat = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("prices")) {
            mDrama.prices = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("enddate")) {
            mDrama.enddate = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("content")) {
            // Stored raw, without StringUtils2.clean. warmPrompt and ticketnotice are kept the
            // same way.
            mDrama.content = sb.toString();
        } else if (localName.equalsIgnoreCase("generalmark")) {
            mDrama.generalmark = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("dramatype")) {
            mDrama.type = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("warmPrompt")) {
            mDrama.warmPrompt = sb.toString();
        } else if (localName.equalsIgnoreCase("clickedtimes")) {
            mDrama.clickedtimes = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("iscollect")) {
            mDrama.iscollect = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("collectedtimes")) {
            mDrama.collectedtimes = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("replycount")) {
            mDrama.replycount = StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("buyCount")){
            mDrama.buyCount = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("opuslink")) {
            mDrama.opuslink = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("opustype")) {
            mDrama.opustype = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("opustype")) {
            mDrama.opustype = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("openOpus")) {
            mDrama.openOpus = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("openTeam")) {
            mDrama.openTeam = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("wapurl")) {
            mDrama.wapurl = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("dpicount")) {
            mDrama.dpicount = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("dramaPicture")) {
            mDrama.dramaPicture = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("appToText")) {
            mDrama.appToText = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("appToLink")) {
            mDrama.appToLink = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("remind")) {
            mDrama.remind = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("remindtime")) {
            mDrama.remindtime = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("remindtext")) {
            mDrama.remindtext = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("remindcontent")) {
            mDrama.remindcontent = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("dramacontent")){
            // Holds a JSON array. If the JSON is malformed, Gson throws and the exception leaves
            // endElement.
            pareContent(StringUtils2.clean(sb.toString()));
        }else if(localName.equalsIgnoreCase("dramacontent2")){
            pareContent2(StringUtils2.clean(sb.toString()));
        }else if(localName.equalsIgnoreCase("promo")){
            mDrama.promo = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("appTopPic")){
            mDrama.appTopPic = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("raidersList")){
            // Also JSON. Its entries are split into faqs and one strategy per raidersType.
            pareStrategy(StringUtils2.clean(sb.toString()));
        }else if(localName.equalsIgnoreCase("prioritize")){
            mDrama.prioritize = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("prepay")){
            mDrama.prepay = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("bindmobile")){
            mDrama.bindmobile = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("ticketnotice")) {
            mDrama.ticketnotice = sb.toString();
        } else if (localName.equalsIgnoreCase("videourl")) {
            mDrama.videourl = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("pretype")) {
            mDrama.pretype = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("periodcount")) {
            mDrama.periodcount = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("showCal")) {
            mDrama.showCal = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("dramatype")){
            mDrama.dramatype = StringUtils2.clean(sb.toString());
        }else if(localName.equalsIgnoreCase("isscan")){
            mDrama.isscan = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("ticketnotice")) {
            mDrama.ticketnotice = sb.toString();
        }else if (localName.equalsIgnoreCase("pictureCount")) {
            mDrama.pictureCount = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("stylecount")) {
            mDrama.stylecount = StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("videourl")){
            mDrama.videourl=StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("reduce")){
            mDrama.reduce=StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("packages")){
            mDrama.packages=StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("charity")){
            mDrama.charity=StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("actors")){
            mDrama.actors=StringUtils2.clean(sb.toString());
        } else if(localName.equalsIgnoreCase("iscountdown")){
            mDrama.iscountdown=StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("countdownTime")) {
            mDrama.countdownTime = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("countdownMessge")) {
            mDrama.countdownMessge = StringUtils2.clean(sb.toString());
        }else if (localName.equalsIgnoreCase("countdownTime_diff")) {
            mDrama.countdownTime_diff = StringUtils2.clean(sb.toString());
        } else if (localName.equalsIgnoreCase("slidercheck")) {
            mDrama.slidercheck = StringUtils2.clean(sb.toString());
        }  else if (localName.equalsIgnoreCase("opencheck")) {
            mDrama.opencheck = StringUtils2.clean(sb.toString());
        }
        // Runs after every closing tag, not once at the end, so it sees mDrama in whatever partly
        // filled state parsing has reached.
        CommentHelper.fillGediaoRelatedData(mDrama);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equalsIgnoreCase("drama")) {
            // Fields that close after this point land in the new instance. Nothing gathered into
            // the previous instance is copied over.
            mDrama = new Drama();
            mFeed.setDrama(mDrama);
        }
    }

    /**
     * Flattens the JSON items into a single list. Each item yields an optional TEXT entry,
     * followed by one IMAGE entry for every attribute with a non-empty imgUrl. For example,
     * {text:"a", imgAttribute:[{imgUrl:"x"},{imgUrl:""}]} becomes [TEXT "a", IMAGE "x"].
     */
    private void pareContent(String content){
        // Empty input returns early and leaves dramaContents as it was.
        if(StringUtils2.isEmpty(content)){
            return;
        }
        List<ContentItem> items = new Gson().fromJson(content,new TypeToken<List<ContentItem>>(){}.getType());
        List<ContentItem> contentItems = new ArrayList<>();
        for(ContentItem temp: items){
            if(StringUtils2.isNotEmpty(temp.text)){
                ContentItem ci = new ContentItem();
                ci.type = ContentItem.ItemType.TEXT;
                ci.text = temp.text;
                contentItems.add(ci);
            }
            // Items without text or images add nothing, so the result can be shorter than the
            // input.
            if(temp.imgAttribute!=null&&temp.imgAttribute.size()>0){
                for(ImgAttribute ia :temp.imgAttribute){
                    if(StringUtils2.isNotEmpty(ia.imgUrl)){
                        ContentItem ci = new ContentItem();
                        ci.type = ContentItem.ItemType.IMAGE;
                        Picture picture = new Picture();
                        // A missing height or width leaves the Picture's own default in place.
                        if(ia.height!=null){
                            picture.setHeight(ia.height);
                        }
                        if(ia.width!=null){
                            picture.setWidth(ia.width);
                        }
                        picture.setPictureUrl(ia.imgUrl);
                        ci.picture = picture;
                        contentItems.add(ci);
                    }
                }
            }
        }
        // Replaces the whole list, so a second dramacontent tag discards the first result.
        mDrama.dramaContents = contentItems;
    }

    /**
     * Same flattening as pareContent, but the result is written to dramaContents2.
     */
    private void pareContent2(String content){
        if(StringUtils2.isEmpty(content)){
            return;
        }
        List<ContentItem> items = new Gson().fromJson(content,new TypeToken<List<ContentItem>>(){}.getType());
        List<ContentItem> contentItems = new ArrayList<>();
        for(ContentItem temp: items){
            if(StringUtils2.isNotEmpty(temp.text)){
                ContentItem ci = new ContentItem();
                ci.type = ContentItem.ItemType.TEXT;
                ci.text = temp.text;
                contentItems.add(ci);
            }
            if(temp.imgAttribute!=null&&temp.imgAttribute.size()>0){
                for(ImgAttribute ia :temp.imgAttribute){
                    if(StringUtils2.isNotEmpty(ia.imgUrl)){
                        ContentItem ci = new ContentItem();
                        ci.type = ContentItem.ItemType.IMAGE;
                        Picture picture = new Picture();
                        if(ia.height!=null){
                            picture.setHeight(ia.height);
                        }
                        if(ia.width!=null){
                            picture.setWidth(ia.width);
                        }
                        picture.setPictureUrl(ia.imgUrl);
                        ci.picture = picture;
                        contentItems.add(ci);
                    }
                }
            }
        }
        mDrama.dramaContents2 = contentItems;
    }

    private void pareStrategy(String raidersList){
        List<Strategy> strategies = new Gson().fromJson(raidersList,new TypeToken<List<Strategy>>(){}.getType());
        if(strategies==null){
            return;
        }
        sortStategy(strategies);
    }

    /**
     * Keeps every problem entry as a FAQ. For each other raidersType it keeps the single entry
     * with the smallest sortnum. For example, A(5), A(3), problem, problem gives strategies [A(3)]
     * and both problem entries as faqs.
     */
    private void sortStategy(List<Strategy> strategies){
        Map<String,Strategy> map = new HashMap<>();
        List<Strategy> faqList = new ArrayList<>();
        for(Strategy s : strategies){
            // Problem entries are never deduplicated.
            if("problem".equalsIgnoreCase(s.raidersType)){
                faqList.add(s);
                continue;
            }
            // Map keys compare raidersType exactly, while the problem and special checks ignore
            // case, so "Special" and "special" end up as separate entries.
            Strategy temp = map.get(s.raidersType);
            if(temp==null){
                // Only the first special entry seen is forced to Integer.MIN_VALUE. No sortnum can
                // be smaller, so later special entries never replace it.
                if("special".equalsIgnoreCase(s.raidersType)){
                    s.sortnum = Integer.MIN_VALUE;
                }
                map.put(s.raidersType,s);
            }else{
                // The strict less-than keeps the earlier entry when sortnums tie.
                if(s.sortnum<temp.sortnum){
                    map.put(s.raidersType,s);
                }
            }
        }

        Collections.sort(faqList);
        mDrama.faqs = faqList;

        // HashMap values come out in no fixed order. The sort applies Strategy's own ordering.
        List<Strategy> result = new ArrayList<>(map.values());
        Collections.sort(result);
        mDrama.strategies = result;
    }


}
