package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Order;
import com.calrevex.model.drama.OrderDetailFeed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that fills one OrderDetailFeed and its Order from a drama order detail document. The
 * feed is created once in the constructor, so each instance should parse a single document. A
 * second parse would write into the same feed and order.
 */
public class DramaOrderDetailHandler extends CalrevexSAXHandler {
    /**
     * Hook for the Robust patch library. Each overridden method below first asks PatchProxy
     * whether a patch covers it. If so, the call is routed to the patch and the original body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private OrderDetailFeed mFeed;
    private Order mOrder;

    /**
     * Holds the text seen since the most recent start tag. It stays null until the first
     * startElement, so characters() must not be reached before an element has opened.
     */
    private StringBuilder textBuffer;

    public DramaOrderDetailHandler() {
        super();
        // When patched, the else branch does not run, and mFeed and mOrder stay null unless the
        // patch assigns them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c0429d03cc29aa4ace1e041461be66c",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2c0429d03cc29aa4ace1e041461be66c", new Class[0], void.class);
        } else {
            mFeed = new OrderDetailFeed();
            // Keep the Order taken from the feed at construction. endElement writes the order
            // fields through this reference instead of looking it up for every tag.
            mOrder = mFeed.getOrder();
        }
    }

    @Override
    public Feed getFeed() {
        return mFeed;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Same patch redirect as in the constructor. With no patch, the original body below runs.
        if (PatchProxy.isSupport(new Object[]{ch, new Integer(start), new Integer(length)}, this, changeQuickRedirect,
                false, "768564f70853467665f2db6219412041", 4611686018427387904L,
                new Class[]{char[].class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ch, new Integer(start), new Integer(length)}, this,
                    changeQuickRedirect, false, "768564f70853467665f2db6219412041",
                    new Class[]{char[].class, int.class, int.class}, void.class);
            return;
        }
        // SAX may deliver one text node in several chunks. Appending keeps them all, so a value
        // split as "12" and "34" still reads "1234" at the end tag.
        String tmpString = new String(ch, start, length);

        textBuffer.append(tmpString);
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75441f0e12a62dfdbb644c175c2c17d1",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "75441f0e12a62dfdbb644c175c2c17d1", new Class[0], void.class);
            return;
        }
        // No extra work at document end. The collected values stay on mFeed for getFeed().
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                "f2b1ea449a6915244e8bfb74dca87fcb", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                    "f2b1ea449a6915244e8bfb74dca87fcb", new Class[]{String.class, String.class, String.class},
                    void.class);
            return;
        }
        // Tag names match case-insensitively, so "TradeNo" and "tradeno" fill the same field. Each
        // value is the buffer text normalized by StringUtils2. Tags that match nothing are
        // ignored, and a tag that appears twice keeps only its last value.
        if (localName.equalsIgnoreCase("summary")) {
            mOrder.summary = StringUtils2.normalize(textBuffer.toString());
        }
        // The first tags, summary through payseqno, are tested by separate ifs. From paidAmount
        // on, one else-if chain takes over. The names are all distinct, so at most one branch
        // assigns per end tag either way.
        if (localName.equalsIgnoreCase("placeid")) {
            mOrder.placeid = StringUtils2.normalize(textBuffer.toString());
        }
        if (localName.equalsIgnoreCase("itemid")) {
            mOrder.itemid = StringUtils2.normalize(textBuffer.toString());
        }
        if (localName.equalsIgnoreCase("goodsInfoUrl")) {
            mOrder.goodsInfoUrl = StringUtils2.normalize(textBuffer.toString());
        }
        if (localName.equalsIgnoreCase("goodstag")) {
            mOrder.goodstag = StringUtils2.normalize(textBuffer.toString());
        }
        if (localName.equalsIgnoreCase("preType")) {
            mOrder.preType = StringUtils2.normalize(textBuffer.toString());
        }
        if (localName.equalsIgnoreCase("presellName")) {
            mOrder.presellName = StringUtils2.normalize(textBuffer.toString());
        }
        if (localName.equalsIgnoreCase("payseqno")) {
            mOrder.payseqno = StringUtils2.normalize(textBuffer.toString());
        }
        // "paidAmount", "payamount", "paytotalamount", "totalAmount" and "amount" are separate
        // tags. Each one fills only its own field.
        if (localName.equalsIgnoreCase("paidAmount")) {
            mOrder.paidAmount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("remark")) {
            mOrder.remark = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dramaid")) {
            mOrder.dramaid = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("exitnumber")) {
            mOrder.exitnumber = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("tradeno")) {
            mOrder.tradeNo = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("takemethod")) {
            mOrder.takemethod = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("validtime")) {
            mOrder.validtime = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("disreason")) {
            mOrder.disreason = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("linename")) {
            mOrder.linename = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("pointx")) {
            mOrder.pointx = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("amount")) {
            mOrder.amount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("msgRecord")) {
            mOrder.msgRecord = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("msgRecordNew")) {
            // The raw field is always assigned, even when blank. setSMS is called only for a
            // non-blank value, so an empty tag leaves whatever setSMS last stored untouched. The
            // playinfo, checkpass, expressstr and seatinfo branches below follow the same rule
            // with their own setters.
            mOrder.msgRecordNew = StringUtils2.normalize(textBuffer.toString());
            if (StringUtils2.isNotBlank(mOrder.msgRecordNew))
                mOrder.setSMS(StringUtils2.normalize(textBuffer.toString()));
        } else if (localName.equalsIgnoreCase("citycode")) {
            mOrder.citycode = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("pointy")) {
            mOrder.pointy = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("unitprice")) {
            mOrder.unitprice = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("addtime")) {
            mOrder.addTime = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("ukey")) {
            mOrder.ukey = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("otherfee")) {
            mOrder.otherfee = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("roomname")) {
            mOrder.roomname = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dramaname")) {
            mOrder.dramaname = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("transport")) {
            mOrder.transport = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("prepay")) {
            mOrder.prepay = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("totalAmount")) {
            mOrder.totalAmount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dpid")) {
            mOrder.dpid = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("quantity")) {
            mOrder.quantity = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("playtime")) {
            mOrder.playtime = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("theatreid")) {
            mOrder.theatreid = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressPeople")) {
            mOrder.expressPeople = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressMobile")) {
            mOrder.expressMobile = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dramalogo")) {
            mOrder.dramalogo = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("logo")) {
            mOrder.logo = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("takeaddress")) {
            mOrder.takeaddress = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("greetings")) {
            mOrder.greetings = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("theatrename")) {
            mOrder.theatrename = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("status")) {
            mOrder.status = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("stationname")) {
            mOrder.stationname = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("totalfee")) {
            mOrder.totalfee = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("validsecond")) {
            mOrder.validsecond = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressFee")) {
            mOrder.expressFee = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("discount")) {
            mOrder.discount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodsname")) {
            mOrder.goodsname = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("bpointx")) {
            mOrder.bpointx = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("bpointy")) {
            mOrder.bpointy = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressAddress")) {
            mOrder.expressAddress = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("priceInfo")) {
            mOrder.priceInfo = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("address")) {
            mOrder.address = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("ordertitle")) {
            mOrder.ordertitle = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("orderid")) {
            mOrder.orderid = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("mobile")) {
            mOrder.mobile = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("playinfo")) {
            mOrder.playinfo = StringUtils2.normalize(textBuffer.toString());
            // playinfo, not the priceInfo tag, is what feeds setPriceInfo. The priceInfo tag only
            // sets the plain priceInfo field above.
            if (StringUtils2.isNotBlank(mOrder.playinfo))
                mOrder.setPriceInfo(StringUtils2.normalize(textBuffer.toString()));
        } else if (localName.equalsIgnoreCase("checkpass")) {
            mOrder.checkpass = StringUtils2.normalize(textBuffer.toString());
            if (StringUtils2.isNotBlank(mOrder.checkpass))
                mOrder.setPassword(StringUtils2.normalize(textBuffer.toString()));
        } else if (localName.equalsIgnoreCase("expressstr")) {
            mOrder.expressstr = StringUtils2.normalize(textBuffer.toString());
            if (StringUtils2.isNotBlank(mOrder.expressstr))
                mOrder.setExpress(StringUtils2.normalize(textBuffer.toString()));
        } else if (localName.equalsIgnoreCase("seatinfo")) {
            mOrder.seatinfo = StringUtils2.normalize(textBuffer.toString());

            // The normalized text is computed again for the setter. Both calls read the same
            // buffer, so they see the same input.
            if (StringUtils2.isNotBlank(mOrder.seatinfo))
                mOrder.setSeatInfo(StringUtils2.normalize(textBuffer.toString()));
        } else if (localName.equalsIgnoreCase("seatarea")) {
            mOrder.seatarea = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("paymethod")) {
            mOrder.paymethod = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("paytotalamount")) {
            mOrder.paytotalamount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("payamount")) {
            mOrder.payamount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("paytime")) {
            mOrder.paytime = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("payecard")) {
            mOrder.payecard = StringUtils2.normalize(textBuffer.toString());

        } else if (localName.equalsIgnoreCase("paypoint")) {
            mOrder.paypoint = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("paypartner")) {
            mOrder.paypartner = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("ordertype")) {
            mOrder.ordertype = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodstype")) {
            mOrder.goodstype = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodslogo")) {
            mOrder.goodslogo = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("isfinish")) {
            mOrder.isfinish = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("shortname")) {
            mOrder.shortname = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharecode")) {
            mOrder.sharecode = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("shareimg")) {
            mOrder.shareimg = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharetitle")) {
            mOrder.sharetitle = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharecontent")) {
            mOrder.sharecontent = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodsid")) {
            mOrder.goodsid = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressnote")) {
            mOrder.expressnote = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressType")) {
            mOrder.expressType = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("partramount")) {
            mOrder.partramount = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharestatus")) {
            mOrder.sharestatus = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("bindtradeno")) {
            mOrder.bindtradeno = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("filtertm")) {
            mOrder.filtertm = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("code")) {
            mFeed.code = StringUtils2.normalize(textBuffer.toString());
        } else if (localName.equalsIgnoreCase("error")) {
            mFeed.error = StringUtils2.normalize(textBuffer.toString());
        }
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f886875bc57f155260b8cc7416d41fe",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7f886875bc57f155260b8cc7416d41fe", new Class[0], void.class);
            return;
        }
        // Only delegates to the base handler. The buffer is not prepared here but on each start
        // tag.
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                "a194685a700647ed5e1377158b497340", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect,
                    false, "a194685a700647ed5e1377158b497340",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
            return;
        }

        // A fresh buffer on every start tag limits each value to text after the last opening tag.
        // For a leaf element this is just its own text. For a parent element it also holds its
        // last child's text and any whitespace after it.
        textBuffer = new StringBuilder();
    }
}
