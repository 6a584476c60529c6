package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaPlayArea;
import com.calrevex.model.drama.DramaPlayDetail;
import com.calrevex.model.drama.DramaPlayDetailFeed;
import com.calrevex.model.drama.DramaPlayDiscount;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.parser.DomParser;
import com.calrevex.model.parser.CalrevexDomBuilder;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Builds a DramaPlayDetailFeed from a DOM tree. Everything parsed is written into the
 * DramaPlayDetail that the feed already holds, so getFeed returns the parsed result.
 */
public class DramaPlayDetailBuilder extends CalrevexDomBuilder {

    private DramaPlayDetail mDramaPlayDetail;
    private DramaPlayArea mDramaPlayArea;
    private DramaPlayPrice mDramaPlayPrice;
    private DramaPlayDiscount mDramaPlayDiscount;
    private DramaPlayDetailFeed mFeed;

    public DramaPlayDetailBuilder() {
        mFeed = new DramaPlayDetailFeed();
        // This takes the feed's own detail object rather than a new one, so values assigned below
        // show up through getFeed without any copy step.
        mDramaPlayDetail=mFeed.getDramaPlayDetail();
    }

    @Override
    public Feed getFeed() {
        return mFeed;
    }

    @Override
    public void parse(InputSource is) {
        DocumentBuilder builder = DomParser.newInstance();

        try {
            // SAXException and IOException are printed and swallowed, leaving the feed empty or
            // partly filled. Runtime exceptions from parseDetail, such as a missing required tag,
            // are not caught and reach the caller.
            Document doc = builder.parse(is);
            Node root = doc.getDocumentElement();
            parseDetail((Element)root);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * getElementsByTagName searches all descendants in document order, not just direct children. A
     * tag missing at one level is therefore read from the first nested element of the same name.
     */
    private void parseDetail(Element root) {
        // Only the first dramaPlayItem is read. If there is none, base is null and the next line
        // throws.
        Element base = (Element) root.getElementsByTagName("dramaPlayItem").item(0);
        // A tag read without a presence check must exist, because item(0) returns null for a
        // missing tag. An empty element has no first child and leaves the field unchanged. Only
        // the first child node's value is taken.
        if(base.getElementsByTagName("endtime").item(0).getFirstChild() !=null){
            mDramaPlayDetail.endtime = base.getElementsByTagName("endtime").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("elecard").item(0).getFirstChild() !=null){
            mDramaPlayDetail.elecard = base.getElementsByTagName("elecard").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("booking").item(0).getFirstChild() !=null){
            mDramaPlayDetail.booking = base.getElementsByTagName("booking").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("opentype").item(0).getFirstChild() !=null){
            mDramaPlayDetail.opentype = base.getElementsByTagName("opentype").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("theatrename").item(0).getFirstChild() !=null){
            mDramaPlayDetail.theatrename = base.getElementsByTagName("theatrename").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("remarks").item(0).getFirstChild() !=null){
            mDramaPlayDetail.remarks = base.getElementsByTagName("remarks").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("gypMsg").item(0)!=null && base.getElementsByTagName("gypMsg").item(0).getFirstChild() !=null){
            mDramaPlayDetail.gypMsg = base.getElementsByTagName("gypMsg").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("crmMsg").item(0)!=null && base.getElementsByTagName("crmMsg").item(0).getFirstChild() !=null){
            mDramaPlayDetail.crmMsg = base.getElementsByTagName("crmMsg").item(0).getFirstChild().getNodeValue();
        }
        // greetings may be absent; the length check skips it.
        if(base.getElementsByTagName("greetings").getLength()>0 && base.getElementsByTagName("greetings").item(0).getFirstChild() !=null){
            mDramaPlayDetail.greetings = base.getElementsByTagName("greetings").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("fieldlogo").item(0).getFirstChild() !=null){
            mDramaPlayDetail.fieldlogo = base.getElementsByTagName("fieldlogo").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("fieldid").item(0).getFirstChild() !=null){
            mDramaPlayDetail.fieldid = base.getElementsByTagName("fieldid").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("maxbuy").item(0).getFirstChild() !=null){
            mDramaPlayDetail.maxbuy = base.getElementsByTagName("maxbuy").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("expressid").item(0).getFirstChild() !=null){
            mDramaPlayDetail.expressid = base.getElementsByTagName("expressid").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("period").item(0).getFirstChild() !=null){
            mDramaPlayDetail.period = base.getElementsByTagName("period").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("takemethod").item(0).getFirstChild() !=null){
            mDramaPlayDetail.takemethod= base.getElementsByTagName("takemethod").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("fieldname").item(0).getFirstChild() !=null){
            mDramaPlayDetail.fieldname = base.getElementsByTagName("fieldname").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("citycode").item(0).getFirstChild() !=null){
            mDramaPlayDetail.citycode = base.getElementsByTagName("citycode").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("dramaname").item(0).getFirstChild() !=null){
            mDramaPlayDetail.dramaname = base.getElementsByTagName("dramaname").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("name").item(0).getFirstChild() !=null){
            mDramaPlayDetail.name = base.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("dpid").item(0).getFirstChild() !=null){
            mDramaPlayDetail.dpid = base.getElementsByTagName("dpid").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("language").item(0).getFirstChild() !=null){
            mDramaPlayDetail.language = base.getElementsByTagName("language").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("playtime").item(0).getFirstChild() !=null){
            mDramaPlayDetail.playtime = base.getElementsByTagName("playtime").item(0).getFirstChild().getNodeValue();
        }
        // areaCount may be absent; the null check on item(0) skips it.
        if(base.getElementsByTagName("areaCount").item(0)!=null && base.getElementsByTagName("areaCount").item(0).getFirstChild() !=null){
            mDramaPlayDetail.areaCount = base.getElementsByTagName("areaCount").item(0).getFirstChild().getNodeValue();
        }
        if(base.getElementsByTagName("theatreid").item(0).getFirstChild() !=null){
            mDramaPlayDetail.theatreid = base.getElementsByTagName("theatreid").item(0).getFirstChild().getNodeValue();
        }
        //-----------------------------drama-area-----------------------------
        NodeList drama_area =  base.getElementsByTagName("theatreSeatAreaList").item(0).getChildNodes();
        // Every child node of theatreSeatAreaList is cast to Element. A text or comment node
        // between area elements, such as whitespace kept by the parser, throws ClassCastException.
        for (int i = 0; i < drama_area.getLength(); i++) {
            Element area_ele =(Element) drama_area.item(i);
            mDramaPlayArea=new DramaPlayArea();
            // The area is added to the list before its fields are set. The list holds the same
            // object, so the assignments below still appear in it.
            mDramaPlayDetail.theatreSeatAreaList.add(mDramaPlayArea);
            // These lookups also search the area's price list, which has its own dpid, areaid,
            // areaname and status. The area's own tags must come first in document order, or a
            // price's value is read instead.
            if(area_ele.getElementsByTagName("areaid").item(0).getFirstChild() !=null){
                mDramaPlayArea.areaid = area_ele.getElementsByTagName("areaid").item(0).getFirstChild().getNodeValue();
            }
            if(area_ele.getElementsByTagName("dpid").item(0).getFirstChild() !=null){
                mDramaPlayArea.dpid = area_ele.getElementsByTagName("dpid").item(0).getFirstChild().getNodeValue();
            }
            if(area_ele.getElementsByTagName("areaname").item(0).getFirstChild() !=null){
                mDramaPlayArea.areaname= area_ele.getElementsByTagName("areaname").item(0).getFirstChild().getNodeValue();
            }
            if(area_ele.getElementsByTagName("status").item(0).getFirstChild() !=null){
                mDramaPlayArea.status = area_ele.getElementsByTagName("status").item(0).getFirstChild().getNodeValue();
            }
            if(area_ele.getElementsByTagName("roomnum").item(0).getFirstChild() !=null){
                mDramaPlayArea.roomnum = area_ele.getElementsByTagName("roomnum").item(0).getFirstChild().getNodeValue();
            }
            //-----------------------------drama-price-----------------------------
            NodeList price = area_ele.getElementsByTagName("theatreSeatPriceList").item(0).getChildNodes();

            // Same rules as the area loop: every child must be an element, and each price is added
            // before it is filled.
            for (int j = 0; j < price.getLength(); j++) {
                Element price_ele =(Element) price.item(j);
                mDramaPlayPrice=new DramaPlayPrice();
                mDramaPlayArea.theatreSeatPriceList.add(mDramaPlayPrice);
                // price, color, quantity, maxbuy and booking also occur inside dispriceList. The
                // price element's own tags must precede dispriceList, or the first discount's
                // values are taken.
                if(price_ele.getElementsByTagName("priceid").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.priceid =  price_ele.getElementsByTagName("priceid").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("dramaid").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.dramaid =  price_ele.getElementsByTagName("dramaid").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("dpid").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.dpid =  price_ele.getElementsByTagName("dpid").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("itemPriceid").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.itemPriceid =  price_ele.getElementsByTagName("itemPriceid").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("areaid").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.areaid =  price_ele.getElementsByTagName("areaid").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("areaname").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.areaname =  price_ele.getElementsByTagName("areaname").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("price").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.price =  price_ele.getElementsByTagName("price").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("color").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.color =  price_ele.getElementsByTagName("color").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("theatreprice").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.theatreprice =  price_ele.getElementsByTagName("theatreprice").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("status").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.status =  price_ele.getElementsByTagName("status").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("quantity").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.quantity =  price_ele.getElementsByTagName("quantity").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("allowaddnum").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.allowaddnum =  price_ele.getElementsByTagName("allowaddnum").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("sales").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.sales =  price_ele.getElementsByTagName("sales").item(0).getFirstChild().getNodeValue();
                }
                // sellOut may be absent; the null check skips it.
                if( price_ele.getElementsByTagName("sellOut").item(0)!=null&&price_ele.getElementsByTagName("sellOut").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.sellOut =  price_ele.getElementsByTagName("sellOut").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("maxbuy").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.maxbuy =  price_ele.getElementsByTagName("maxbuy").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("booking").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.booking =  price_ele.getElementsByTagName("booking").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("sales").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.sales =  price_ele.getElementsByTagName("sales").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("remark").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.remark = price_ele.getElementsByTagName("remark").item(0).getFirstChild().getNodeValue();
                }
                // flag may be absent; the length check skips it.
                if(price_ele.getElementsByTagName("flag").getLength()>0&&price_ele.getElementsByTagName("flag").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.flag=price_ele.getElementsByTagName("flag").item(0).getFirstChild().getNodeValue();
                }
                if( price_ele.getElementsByTagName("retail").item(0).getFirstChild()!=null){
                    mDramaPlayPrice.retail = price_ele.getElementsByTagName("retail").item(0).getFirstChild().getNodeValue();
                }

                // Each price element must contain a dispriceList. An empty list yields no
                // discounts.
                NodeList priceList =price_ele.getElementsByTagName("dispriceList").item(0).getChildNodes();
                for (int k = 0; k < priceList.getLength(); k++) {
                    // The discount is added before the cast on the next line, so a non-element
                    // child leaves an empty discount in the list before the exception is thrown.
                    mDramaPlayDiscount=new DramaPlayDiscount();
                    mDramaPlayPrice.dispriceList.add(mDramaPlayDiscount);
                    Element discount_ele =(Element) priceList.item(k);
                    if( discount_ele.getElementsByTagName("disid").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.disid =  discount_ele.getElementsByTagName("disid").item(0).getFirstChild().getNodeValue();
                    }
                    // oriprice may be absent; the length check skips it.
                    if( discount_ele.getElementsByTagName("oriprice").getLength()>0&&discount_ele.getElementsByTagName("oriprice").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.oriprice =  discount_ele.getElementsByTagName("oriprice").item(0).getFirstChild().getNodeValue();
                    }
                    if( discount_ele.getElementsByTagName("price").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.price =  discount_ele.getElementsByTagName("price").item(0).getFirstChild().getNodeValue();
                    }
                    if( discount_ele.getElementsByTagName("color").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.color =  discount_ele.getElementsByTagName("color").item(0).getFirstChild().getNodeValue();
                    }
                    if( discount_ele.getElementsByTagName("quantity").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.quantity =  discount_ele.getElementsByTagName("quantity").item(0).getFirstChild().getNodeValue();
                    }
                    if( discount_ele.getElementsByTagName("allownum").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.allownum =  discount_ele.getElementsByTagName("allownum").item(0).getFirstChild().getNodeValue();
                    }
                    if( discount_ele.getElementsByTagName("maxbuy").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.maxbuy =  discount_ele.getElementsByTagName("maxbuy").item(0).getFirstChild().getNodeValue();
                    }
                    if( discount_ele.getElementsByTagName("booking").item(0).getFirstChild()!=null){
                        mDramaPlayDiscount.booking =  discount_ele.getElementsByTagName("booking").item(0).getFirstChild().getNodeValue();
                    }
                }
            }
        }
    }

}
