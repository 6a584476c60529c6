package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaPlayDetail;
import com.calrevex.model.drama.DramaPlayDetailFeed;
import com.calrevex.model.drama.DramaPlaySeat;
import com.calrevex.model.drama.SeatPrice;
import com.calrevex.model.parser.DomParser;
import com.calrevex.model.parser.CalrevexDomBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM builder that loads the whole document and copies the first <dramaPlayItem> into the feed's
 * DramaPlayDetail.
 */
public class TheatreSeatInfoBuilder extends CalrevexDomBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DramaPlayDetailFeed mFeed;
    private DramaPlayDetail mDramaPlayDetail;

    public TheatreSeatInfoBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5342b20308508d912c1d6481a1822fbd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5342b20308508d912c1d6481a1822fbd", new Class[0], Void.TYPE);
            return;
        }
        this.mFeed = new DramaPlayDetailFeed();
        // This is the feed's own detail object, so every write in parseDetail lands in the feed
        // that getFeed returns.
        this.mDramaPlayDetail = this.mFeed.getDramaPlayDetail();
    }

    @Override
    public Feed getFeed() {
        return this.mFeed;
    }

    @Override
    public void parse(InputSource source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "7068473dd0b57e21548bec8cf8f84874", 4611686018427387904L, new Class[]{InputSource.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "7068473dd0b57e21548bec8cf8f84874", new Class[]{InputSource.class}, Void.TYPE);
            return;
        }
        // The whole document is held in memory before any field is read.
        DocumentBuilder builder = DomParser.newInstance();
        try {
            Document doc = builder.parse(source);
            Element rootEle = doc.getDocumentElement();
            parseDetail(rootEle);
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Copies text fields, seat prices and seats. Values are stored as raw strings, untrimmed and
     * unconverted.
     */
    private void parseDetail(Element root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, "db588b429578e0ef19b87e3acf1975a5", 4611686018427387904L, new Class[]{Element.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, "db588b429578e0ef19b87e3acf1975a5", new Class[]{Element.class}, Void.TYPE);
            return;
        }
        // Only the first <dramaPlayItem> is read, and the document is expected to contain one.
        // getElementsByTagName searches all descendants in document order, so each item(0) below
        // is the first match at any depth, not only a direct child.
        Element item = (Element) root.getElementsByTagName("dramaPlayItem").item(0);
        // A field is set only when the tag exists and has a first child. An empty element such as
        // <endtime/> leaves the field unchanged. Only that first child's value is taken.
        if (item.getElementsByTagName("endtime").getLength() > 0 && item.getElementsByTagName("endtime").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.endtime = item.getElementsByTagName("endtime").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("elecard").getLength() > 0 && item.getElementsByTagName("elecard").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.elecard = item.getElementsByTagName("elecard").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("booking").getLength() > 0 && item.getElementsByTagName("booking").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.booking = item.getElementsByTagName("booking").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("opentype").getLength() > 0 && item.getElementsByTagName("opentype").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.opentype = item.getElementsByTagName("opentype").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("theatrename").getLength() > 0 && item.getElementsByTagName("theatrename").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.theatrename = item.getElementsByTagName("theatrename").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("fieldlogo").getLength() > 0 && item.getElementsByTagName("fieldlogo").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.fieldlogo = item.getElementsByTagName("fieldlogo").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("fieldid").getLength() > 0 && item.getElementsByTagName("fieldid").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.fieldid = item.getElementsByTagName("fieldid").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("fieldlogo").getLength() > 0 && item.getElementsByTagName("fieldlogo").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.fieldlogo = item.getElementsByTagName("fieldlogo").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("dramaid").getLength() > 0 && item.getElementsByTagName("dramaid").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.dramaid = item.getElementsByTagName("dramaid").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("maxbuy").getLength() > 0 && item.getElementsByTagName("maxbuy").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.maxbuy = item.getElementsByTagName("maxbuy").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("remarks").getLength() > 0 && item.getElementsByTagName("remarks").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.remarks = item.getElementsByTagName("remarks").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("expressid").getLength() > 0 && item.getElementsByTagName("expressid").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.expressid = item.getElementsByTagName("expressid").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("period").getLength() > 0 && item.getElementsByTagName("period").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.period = item.getElementsByTagName("period").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("takemethod").getLength() > 0 && item.getElementsByTagName("takemethod").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.takemethod = item.getElementsByTagName("takemethod").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("fieldname").getLength() > 0 && item.getElementsByTagName("fieldname").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.fieldname = item.getElementsByTagName("fieldname").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("citycode").getLength() > 0 && item.getElementsByTagName("citycode").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.citycode = item.getElementsByTagName("citycode").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("dramaname").getLength() > 0 && item.getElementsByTagName("dramaname").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.dramaname = item.getElementsByTagName("dramaname").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("greetings").getLength() > 0 && item.getElementsByTagName("greetings").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.greetings = item.getElementsByTagName("greetings").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("name").getLength() > 0 && item.getElementsByTagName("name").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.name = item.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("dpid").getLength() > 0 && item.getElementsByTagName("dpid").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.dpid = item.getElementsByTagName("dpid").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("language").getLength() > 0 && item.getElementsByTagName("language").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.language = item.getElementsByTagName("language").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("playtime").getLength() > 0 && item.getElementsByTagName("playtime").getLength() > 0 && item.getElementsByTagName("playtime").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.playtime = item.getElementsByTagName("playtime").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("theatreid").getLength() > 0 && item.getElementsByTagName("theatreid").getLength() > 0 && item.getElementsByTagName("theatreid").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.theatreid = item.getElementsByTagName("theatreid").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("seatTypes").getLength() > 0 && item.getElementsByTagName("seatTypes").getLength() > 0 && item.getElementsByTagName("seatTypes").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.seatTypes = item.getElementsByTagName("seatTypes").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("linenum").getLength() > 0 && item.getElementsByTagName("linenum").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.linenum = item.getElementsByTagName("linenum").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("ranknum").getLength() > 0 && item.getElementsByTagName("ranknum").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.ranknum = item.getElementsByTagName("ranknum").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("firstline").getLength() > 0 && item.getElementsByTagName("firstline").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.firstline = item.getElementsByTagName("firstline").item(0).getFirstChild().getNodeValue();
        }
        if (item.getElementsByTagName("firstrank").getLength() > 0 && item.getElementsByTagName("firstrank").item(0).getFirstChild() != null) {
            this.mDramaPlayDetail.firstrank = item.getElementsByTagName("firstrank").item(0).getFirstChild().getNodeValue();
        }
        // The list is replaced only when <seatPriceList> exists. Otherwise seatPriceList keeps its
        // earlier value.
        if (item.getElementsByTagName("seatPriceList").getLength() > 0) {
            List<SeatPrice> seatPriceList = new ArrayList<>();
            this.mDramaPlayDetail.seatPriceList = seatPriceList;
            // Every child node is cast to Element, so entries are expected with no text nodes
            // between them.
            NodeList list = item.getElementsByTagName("seatPriceList").item(0).getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Element itemPrice = (Element) list.item(i);
                SeatPrice price = new SeatPrice();
                // The price is added before its fields are read. Subfields that are missing or
                // empty keep SeatPrice's defaults.
                seatPriceList.add(price);
                if (itemPrice.getElementsByTagName("seattype").getLength() > 0 && itemPrice.getElementsByTagName("seattype").item(0).getFirstChild() != null) {
                    price.seattype = itemPrice.getElementsByTagName("seattype").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("price").getLength() > 0 && itemPrice.getElementsByTagName("price").item(0).getFirstChild() != null) {
                    price.price = itemPrice.getElementsByTagName("price").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("flag").getLength() > 0 && itemPrice.getElementsByTagName("flag").item(0).getFirstChild() != null) {
                    price.flag = itemPrice.getElementsByTagName("flag").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("color").getLength() > 0 && itemPrice.getElementsByTagName("color").item(0).getFirstChild() != null) {
                    price.color = itemPrice.getElementsByTagName("color").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("maxbuy").getLength() > 0 && itemPrice.getElementsByTagName("maxbuy").item(0).getFirstChild() != null) {
                    price.maxbuy = itemPrice.getElementsByTagName("maxbuy").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("remark").getLength() > 0 && itemPrice.getElementsByTagName("remark").item(0).getFirstChild() != null) {
                    price.remark = itemPrice.getElementsByTagName("remark").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("priceid").getLength() > 0 && itemPrice.getElementsByTagName("priceid").item(0).getFirstChild() != null) {
                    price.priceid = itemPrice.getElementsByTagName("priceid").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("itemPriceid").getLength() > 0 && itemPrice.getElementsByTagName("itemPriceid").item(0).getFirstChild() != null) {
                    price.itemPriceid = itemPrice.getElementsByTagName("itemPriceid").item(0).getFirstChild().getNodeValue();
                }
                if (itemPrice.getElementsByTagName("retail").getLength() > 0 && itemPrice.getElementsByTagName("retail").item(0).getFirstChild() != null) {
                    price.retail = itemPrice.getElementsByTagName("retail").item(0).getFirstChild().getNodeValue();
                }
            }
        }
        // Unlike seatPriceList, seats are appended to the detail's existing seatList, which is
        // expected to already exist. Parsing twice with one builder would keep the earlier seats.
        if (item.getElementsByTagName("seatList").getLength() > 0) {
            NodeList seatList = item.getElementsByTagName("seatList").item(0).getChildNodes();
            for (int i2 = 0; i2 < seatList.getLength(); i2++) {
                // Children are cast to Element here as well, with the same expectation of no text
                // nodes between entries.
                Element itemSeat = (Element) seatList.item(i2);
                DramaPlaySeat seat = new DramaPlaySeat();
                this.mDramaPlayDetail.seatList.add(seat);
                // Each seat takes rownum, rowid and columns from its first matching descendant.
                // Any that are missing stay unset.
                if (itemSeat.getElementsByTagName("rownum").getLength() > 0 && itemSeat.getElementsByTagName("rownum").item(0).getFirstChild() != null) {
                    seat.rownum = itemSeat.getElementsByTagName("rownum").item(0).getFirstChild().getNodeValue();
                }
                if (itemSeat.getElementsByTagName("rowid").getLength() > 0 && itemSeat.getElementsByTagName("rowid").item(0).getFirstChild() != null) {
                    seat.rowid = itemSeat.getElementsByTagName("rowid").item(0).getFirstChild().getNodeValue();
                }
                if (itemSeat.getElementsByTagName("columns").getLength() > 0 && itemSeat.getElementsByTagName("columns").item(0).getFirstChild() != null) {
                    seat.columns = itemSeat.getElementsByTagName("columns").item(0).getFirstChild().getNodeValue();
                }
            }
        }
    }
}
