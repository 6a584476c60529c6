package com.calrevex.model.parser.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.DramaOrderListFeed;
import com.calrevex.model.drama.Order;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that turns a drama order list response into a DramaOrderListFeed, one Order per
 * order element, with the response code and error on the feed itself.
 */
public class DramaOrderListHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only the text seen since the most recent opening tag. For an element with child
     * elements, it keeps just the text after the last child opened.
     */
    private StringBuffer textBuffer;
    private DramaOrderListFeed listFeed;
    /**
     * The order currently being filled. Every per-order field tag must come after an opening order
     * tag, because before that this is null.
     */
    private Order order;

    public DramaOrderListHandler() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this method, the patched version runs instead and the
        // body below is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(args, this, redirect, false, "30e6f0bbd89864d35283dacab2988040", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "30e6f0bbd89864d35283dacab2988040", new Class[0], Void.TYPE);
            return;
        }
        // One feed per handler. startDocument does not reset it, so parsing a second document with
        // the same handler appends to the same list.
        this.listFeed = new DramaOrderListFeed();
    }

    @Override
    public void startDocument() throws SAXException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "20d427294764f2c4fb4b16fccdcaa114", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "20d427294764f2c4fb4b16fccdcaa114", new Class[0], Void.TYPE);
            return;
        }
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "63e1b6cc7c0e4c0e4ff1e5b11ae1c39f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "63e1b6cc7c0e4c0e4ff1e5b11ae1c39f", new Class[0], Void.TYPE);
            return;
        }
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        Object[] args = {uri, localName, qName, attributes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "28bc078752769e6ece156872d5682c38", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "28bc078752769e6ece156872d5682c38", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, qName, attributes);
        // Reset on every opening tag, so a field never picks up text from an earlier sibling.
        this.textBuffer = new StringBuffer();
        if (localName.equalsIgnoreCase("order")) {
            this.order = new Order();
            // The order is added to the list as soon as it opens and is filled in place by later
            // end tags. It is in the list even if none of its fields arrive.
            this.listFeed.addOrder(this.order);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        Object[] args = {uri, localName, qName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1af2004e636bae018984f809cea6b902", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1af2004e636bae018984f809cea6b902", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, qName);
        // Tag names are compared whole and case-insensitively. For example, "amount" never matches
        // "totalAmount", so the order of these branches does not matter. An unknown tag is
        // ignored, and a repeated tag overwrites the earlier value.
        if (localName.equalsIgnoreCase("remark")) {
            // Unlike every other field, remark is stored as the raw text without normalize.
            this.order.remark = this.textBuffer.toString();
        } else if (localName.equalsIgnoreCase("dramaid")) {
            this.order.dramaid = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("tradeno")) {
            this.order.tradeNo = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("takemethod")) {
            this.order.takemethod = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("validtime")) {
            this.order.validtime = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("totalAmount")) {
            this.order.totalAmount = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("amount")) {
            this.order.amount = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("citycode")) {
            this.order.citycode = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("unitprice")) {
            this.order.unitprice = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("priceInfo")) {
            this.order.priceInfo = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("addtime")) {
            this.order.addTime = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("ukey")) {
            this.order.ukey = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dramaname")) {
            this.order.dramaname = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("prepay")) {
            this.order.prepay = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("quantity")) {
            this.order.quantity = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("reserve")) {
            this.order.reserve = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("doReserve")) {
            this.order.doReserve = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("modReserve")) {
            this.order.modReserve = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dpid")) {
            this.order.dpid = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("playtime")) {
            this.order.playtime = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("theatrename")) {
            this.order.theatrename = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("dramalogo")) {
            this.order.dramalogo = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("logo")) {
            this.order.logo = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressMobile")) {
            this.order.expressMobile = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("mobile")) {
            this.order.mobile = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("status")) {
            this.order.status = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressFee")) {
            this.order.expressFee = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("expressAddress")) {
            this.order.expressAddress = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("msgRecord")) {
            this.order.msgRecord = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("msgRecordNew")) {
            this.order.msgRecordNew = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("orderid")) {
            this.order.orderid = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("validsecond")) {
            this.order.validsecond = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("playinfo")) {
            // playinfo is stored as-is and, when not blank, is also passed to setPriceInfo. It
            // therefore replaces any value set from a priceInfo tag, depending on which tag closes
            // last. A blank playinfo leaves the earlier price info in place.
            this.order.playinfo = StringUtils2.normalize(this.textBuffer.toString());
            if (StringUtils2.isNotBlank(this.order.playinfo)) {
                this.order.setPriceInfo(StringUtils2.normalize(this.textBuffer.toString()));
            }
        } else if (localName.equalsIgnoreCase("checkpass")) {
            this.order.checkpass = StringUtils2.normalize(this.textBuffer.toString());
            // setPassword is only called for a non-blank checkpass, so an empty tag keeps whatever
            // password the order already had.
            if (StringUtils2.isNotBlank(this.order.checkpass)) {
                this.order.setPassword(StringUtils2.normalize(this.textBuffer.toString()));
            }
        } else if (localName.equalsIgnoreCase("ordertype")) {
            this.order.ordertype = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodsname")) {
            this.order.goodsname = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodstype")) {
            this.order.goodstype = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("isfinish")) {
            this.order.isfinish = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("shortname")) {
            this.order.shortname = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharecode")) {
            this.order.sharecode = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("shareimg")) {
            this.order.shareimg = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharetitle")) {
            this.order.sharetitle = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharecontent")) {
            this.order.sharecontent = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("goodsid")) {
            this.order.goodsid = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("partramount")) {
            this.order.partramount = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("sharestatus")) {
            this.order.sharestatus = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("bindtradeno")) {
            this.order.bindtradeno = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("filtertm")) {
            this.order.filtertm = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("code")) {
            this.listFeed.code = StringUtils2.normalize(this.textBuffer.toString());
        } else if (localName.equalsIgnoreCase("error")) {
            // This branch and the code branch above write to the feed, not the order, so they do
            // not need an open order element.
            this.listFeed.error = StringUtils2.normalize(this.textBuffer.toString());
        }
    }

    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        // The ints are boxed because the patch proxy takes its arguments as an Object array.
        Object[] args = {chars, new Integer(start), new Integer(length)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7e3a66bf9a973eff55f511d95b9eb295", 4611686018427387904L, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7e3a66bf9a973eff55f511d95b9eb295", new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A parser may deliver one element's text in several calls, so chunks are appended rather
        // than assigned.
        this.textBuffer.append(new String(chars, start, length));
    }

    @Override
    public Feed getFeed() {
        // Returns the same feed instance that parsing filled, not a copy.
        return this.listFeed;
    }
}
