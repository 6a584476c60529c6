package com.calrevex.model.pay.parser;

import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.BindCard;
import com.calrevex.model.pay.Discount;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayMethod;
import com.calrevex.model.pay.PayOrderFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a PayOrderFeed from a SAX stream. startElement picks curState, which decides where the
 * collected text in sb goes when the element ends. curDiscount records which container was opened
 * last, which decides whether shared tags such as isenable, title, cardno or cancelable go to a
 * discount, the point or card settings, a bound card or a pay card.
 */
public class PayOrderHandler extends CalrevexSAXHandler {
    /**
     * Checked at the top of every method: when PatchProxy reports a patch for that method, the
     * call is dispatched there and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BindCard bindCard;
    private PayOrderFeed payOrderFeed;
    private boolean isOrder;
    private PayCard pointYouhuiCard;
    private int DISCOUNT_NUMBER;
    private int VERIFY_CODE;
    private int BINDCARD_NO;
    private int BINDCARD_NAME;
    private int BINDCARD_TYPE;
    private int BINDCARD_USAGE;
    private int BINDCARD_DISCOUNTID;
    private int BINDCARD_EXCHANGETYPE;
    private int PAY_ICON;
    private PayMethod payMethod;
    private int DISCOUNT_ID;
    private int DISCOUNT_DESCRIPTION;
    private int DISCOUNT_ISENABLE;
    private int DISCOUNT_TITLE;
    private int DISCOUNT_USEDDISCOUNTID;
    private int DISCOUNT_CANCELABLE;
    private int DISCOUNT_VALIDURL;
    private int DISCOUNT_NEEDSPCODE;
    private int DISCOUNT_REMIND;
    private int DISCOUNT_NEEDBINDMOBILE;
    private Discount discount;
    private int TYPE_DISCOUNT;
    private int TYPE_POINT;
    private int TYPE_CARD;
    private int TYPE_POINT_YOUHUI;
    private int TYPE_BIND;
    private int curDiscount;
    private int PAY_NAME;
    private int PAY_ALIAS;
    private int PAY_DES;
    private int PAY_SUPPORT_BALANCE;
    /**
     * These static codes share one curState space with the instance codes set in the constructor.
     * endElement switches on literal case values, so every code must stay distinct and match its
     * case label.
     */
    private static final int MEMBER_WABI = 45;
    private static final int MEMBER_BALANCE = 47;
    private static final int MEMBER_POINT = 48;
    private static final int MEMBER_REMAIN = 49;
    private static final int MEMBER_ALI = 50;
    private static final int MEMBER_BANKCHARGE = 46;
    private int MAX_POINT;
    private int MIN_POINT;
    private int PRICE_DISCOUNT;
    private int PRICE_TOTAL;
    private int PRICE_DUE;

    public PayOrderHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ebd30f28e944d7493bbc6ec8c863227", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ebd30f28e944d7493bbc6ec8c863227", new Class[0], Void.TYPE);
        } else {
            // Changing any value here silently moves that tag to a different case in endElement's
            // switch, because the case labels are literals, not these fields.
            this.DISCOUNT_ID = 51;
            this.DISCOUNT_DESCRIPTION = 52;
            this.DISCOUNT_ISENABLE = 53;
            this.DISCOUNT_TITLE = 54;
            this.DISCOUNT_USEDDISCOUNTID = 55;
            this.DISCOUNT_CANCELABLE = 56;
            this.DISCOUNT_VALIDURL = 57;
            this.DISCOUNT_NEEDSPCODE = 58;
            this.DISCOUNT_REMIND = 59;
            this.DISCOUNT_NEEDBINDMOBILE = 60;
            this.TYPE_DISCOUNT = 1;
            this.TYPE_POINT = 2;
            this.TYPE_CARD = 3;
            this.TYPE_POINT_YOUHUI = 4;
            this.TYPE_BIND = 5;
            // 0 matches no TYPE_ value, so card tags seen before any container opens are dropped.
            this.curDiscount = 0;
            this.PAY_NAME = 61;
            this.PAY_ALIAS = 62;
            this.PAY_DES = 63;
            this.PAY_SUPPORT_BALANCE = 64;
            this.MAX_POINT = 65;
            this.MIN_POINT = 66;
            this.PRICE_DISCOUNT = 67;
            this.PRICE_TOTAL = 68;
            this.PRICE_DUE = 69;
            this.BINDCARD_NO = 32;
            this.BINDCARD_NAME = 33;
            this.BINDCARD_TYPE = 34;
            this.BINDCARD_USAGE = 35;
            this.BINDCARD_DISCOUNTID = 36;
            this.BINDCARD_EXCHANGETYPE = 40;
            this.PAY_ICON = 37;
            this.DISCOUNT_NUMBER = 38;
            this.VERIFY_CODE = 39;
            // Only true between <order> and </order>; gates the three price fields.
            this.isOrder = false;
        }
    }

    @Override
    public PayOrderFeed getFeed() {
        return this.payOrderFeed;
    }

    @Override
    public void endDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d24d96d640b1f88ad2eb41096d1401d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d24d96d640b1f88ad2eb41096d1401d6", new Class[0], Void.TYPE);
        } else {
            // Sorting runs once, after every bind card, pay card, pay method and discount has been
            // added.
            this.payOrderFeed.doSort();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "2f17215d035c33d9aa4118fb7179a2e9", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName}, this, changeQuickRedirect, false, "2f17215d035c33d9aa4118fb7179a2e9", new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            super.endElement(namespaceURI, localName, qName);
            // Closing a container never resets curState or curDiscount. curDiscount keeps pointing
            // at the last container until another one opens.
            if ("order".equalsIgnoreCase(localName)) {
                this.isOrder = false;
            } else if ("bindcard".equalsIgnoreCase(localName)) {
                // Adds the object created at the matching start tag, so a stray closing tag with
                // no start re-adds the previous object, or adds null if none was ever created.
                this.payOrderFeed.addBindCard(this.bindCard);
            } else if ("paycard".equalsIgnoreCase(localName)) {
                this.payOrderFeed.addPointCard(this.pointYouhuiCard);
            } else if ("paymethod".equalsIgnoreCase(localName)) {
                // Pay methods with these two aliases are never added. The check needs payalias to
                // have been read before </paymethod>. With no alias, equalsIgnoreCase gets null
                // and returns false, so the method is kept.
                if (!"chinaSmartMobilePay".equalsIgnoreCase(this.payMethod.getPayAlias()) && !"oneClickTenPay".equalsIgnoreCase(this.payMethod.getPayAlias())) {
                    this.payOrderFeed.addPayMethod(this.payMethod);
                }
            } else if ("discount".equalsIgnoreCase(localName)) {
                this.payOrderFeed.addDiscount(this.discount);
            } else {
                // Leaf elements. Each case reads the element's text and stores it according to
                // curState and, for shared tags, curDiscount.
                switch (this.curState) {
                    case 32:
                        // cardno, cardname, cardtype, cardusage and carddiscountid go to a bound
                        // card or a pay card depending on which one opened last. Under any other
                        // container they are ignored.
                        if (this.curDiscount == this.TYPE_BIND) {
                            this.bindCard.no = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT_YOUHUI) {
                            this.pointYouhuiCard.cardNo = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else {
                            break;
                        }
                    case 33:
                        if (this.curDiscount == this.TYPE_BIND) {
                            this.bindCard.name = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT_YOUHUI) {
                            this.pointYouhuiCard.name = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else {
                            break;
                        }
                    case 34:
                        if (this.curDiscount == this.TYPE_BIND) {
                            this.bindCard.type = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT_YOUHUI) {
                            this.pointYouhuiCard.cardType = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else {
                            break;
                        }
                    case 35:
                        if (this.curDiscount == this.TYPE_BIND) {
                            this.bindCard.usage = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT_YOUHUI) {
                            this.pointYouhuiCard.usage = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else {
                            break;
                        }
                    case 36:
                        if (this.curDiscount == this.TYPE_BIND) {
                            this.bindCard.discountid = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT_YOUHUI) {
                            this.pointYouhuiCard.discountId = StringUtils2.safeTrim(this.sb.toString());
                            break;
                        } else {
                            break;
                        }
                    case 37:
                        try {
                            // The icon text is JSON, and only its imgIcon member is kept. Blank
                            // text leaves the icon unset. Malformed JSON is logged and also leaves
                            // it unset, without stopping the parse.
                            String icon = this.sb.toString().trim();
                            if (StringUtils2.isNotBlank(icon)) {
                                this.payMethod.paymethodIcon = new JSONObject(icon).optString("imgIcon");
                                break;
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    case 38:
                        // Integer.valueOf throws NumberFormatException on blank or non-numeric
                        // text. Nothing in this method catches it, so it ends the parse. The same
                        // applies to every Integer.valueOf below.
                        this.payOrderFeed.discountNumber = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 39:
                        this.payOrderFeed.verifyCode = this.sb.toString().trim();
                        break;
                    case 40:
                        // exchangetype is only kept for a pay card. Under a bind card it is
                        // dropped.
                        if (this.curDiscount != this.TYPE_BIND) {
                            if (this.curDiscount == this.TYPE_POINT_YOUHUI) {
                                this.pointYouhuiCard.exchangetype = StringUtils2.safeTrim(this.sb.toString());
                                break;
                            } else {
                                break;
                            }
                        }
                        break;
                    case 45:
                        this.payOrderFeed.wabi = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 46:
                        this.payOrderFeed.bankcharge = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 47:
                        this.payOrderFeed.banlance = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 48:
                        this.payOrderFeed.pointvalue = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 49:
                        this.payOrderFeed.remain = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 50:
                        this.payOrderFeed.alimember = StringUtils2.safeTrim(this.sb.toString());
                        break;
                    case 51:
                        this.discount.setId(this.sb.toString().trim());
                        break;
                    case 52:
                        this.discount.setDescription(this.sb.toString().trim());
                        break;
                    case 53:
                        if (this.curDiscount == this.TYPE_DISCOUNT) {
                            this.discount.setIsenable(this.sb.toString().trim());
                            PayOrderFeed payOrderFeed = this.payOrderFeed;
                            // OR-ed across all discounts: canUseDiscount becomes true once any
                            // discount has isenable of 1 and never goes back to false.
                            payOrderFeed.canUseDiscount |= isEnable(this.sb.toString().trim());
                            break;
                        } else if (this.curDiscount == this.TYPE_CARD) {
                            // Unlike discounts, card and point availability are overwritten, so
                            // the last isenable seen under that container wins.
                            this.payOrderFeed.canUseCardPay = isEnable(this.sb.toString().trim());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT) {
                            this.payOrderFeed.canUsePointPay = isEnable(this.sb.toString().trim());
                            break;
                        } else {
                            break;
                        }
                    case 54:
                        if (this.curDiscount == this.TYPE_DISCOUNT) {
                            this.discount.setTitle(this.sb.toString().trim());
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT) {
                            this.payOrderFeed.pointTitle = this.sb.toString().trim();
                            break;
                        } else {
                            break;
                        }
                    case 55:
                        if (this.curDiscount == this.TYPE_DISCOUNT) {
                            this.discount.usedDiscountId = this.sb.toString().trim();
                            break;
                        } else if (this.curDiscount == this.TYPE_POINT) {
                            this.payOrderFeed.pointDiscountId = this.sb.toString().trim();
                            break;
                        } else {
                            break;
                        }
                    case 56:
                        // cancelable accepts "true" or "1", whereas isenable accepts only "1".
                        boolean cancelable = toBool(this.sb.toString().trim());
                        if (this.curDiscount == this.TYPE_DISCOUNT) {
                            this.discount.setCancelable(this.sb.toString().trim());
                            // Can only go from true to false: one non-cancelable discount makes
                            // canCancelDiscount false for the whole feed.
                            if (this.payOrderFeed.canCancelDiscount) {
                                this.payOrderFeed.canCancelDiscount = cancelable;
                            }
                            break;
                        } else if (this.curDiscount != this.TYPE_CARD) {
                            if (this.curDiscount == this.TYPE_POINT) {
                                this.payOrderFeed.canCancelPoint = cancelable;
                                break;
                            } else {
                                break;
                            }
                        } else {
                            this.payOrderFeed.canCancelCardPay = cancelable;
                            break;
                        }
                    case 57:
                        this.discount.validUrl = this.sb.toString().trim();
                        break;
                    case 58:
                        this.discount.needSpcode = this.sb.toString().trim();
                        break;
                    case 59:
                        String remind = this.sb.toString().trim();
                        this.discount.remind = remind;
                        // Sticky the other way: once any discount has a non-blank remind,
                        // hasRemind stays true.
                        if (!this.payOrderFeed.hasRemind) {
                            this.payOrderFeed.hasRemind = StringUtils2.isNotBlank(remind);
                            break;
                        } else {
                            break;
                        }
                    case 60:
                        this.discount.needBindMobile = this.sb.toString().trim();
                        break;
                    case 61:
                        this.payMethod.setPayName(this.sb.toString().trim());
                        break;
                    case 62:
                        this.payMethod.setPayAlias(this.sb.toString().trim());
                        break;
                    case 63:
                        this.payMethod.setPayDesc(this.sb.toString().trim());
                        break;
                    case 64:
                        this.payMethod.setBalanceSupport(this.sb.toString().trim());
                        break;
                    case 65:
                        this.payOrderFeed.POINT_MAX = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 66:
                        this.payOrderFeed.POINT_MIN = Integer.valueOf(this.sb.toString().trim());
                        break;
                    case 67:
                        // These tag names are only trusted inside <order>. Elsewhere they are read
                        // and discarded.
                        if (this.isOrder) {
                            this.payOrderFeed.discountAmount = Integer.valueOf(this.sb.toString().trim());
                            break;
                        } else {
                            break;
                        }
                    case 68:
                        if (this.isOrder) {
                            this.payOrderFeed.totalAmount = Integer.valueOf(this.sb.toString().trim());
                            break;
                        } else {
                            break;
                        }
                    case 69:
                        if (this.isOrder) {
                            this.payOrderFeed.due = Integer.valueOf(this.sb.toString().trim());
                            break;
                        } else {
                            break;
                        }
                }
                // Clearing the state after each leaf keeps a later closing tag from writing the
                // text again into the same field.
                this.curState = 0;
            }
        }
    }

    private boolean isEnable(String enable) {
        if (PatchProxy.isSupport(new Object[]{enable}, this, changeQuickRedirect, false, "980e12f0238e65de77d729899bb5aaab", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{enable}, this, changeQuickRedirect, false, "980e12f0238e65de77d729899bb5aaab", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (!StringUtils2.isNotBlank(enable) || !"1".equalsIgnoreCase(enable)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean toBool(String cancelable) {
        if (PatchProxy.isSupport(new Object[]{cancelable}, this, changeQuickRedirect, false, "729c6768f13bd9938bb88f9cdff748ff", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cancelable}, this, changeQuickRedirect, false, "729c6768f13bd9938bb88f9cdff748ff", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (!StringUtils2.isNotBlank(cancelable)) {
            return false;
        } else {
            if ("true".equalsIgnoreCase(cancelable) || "1".equalsIgnoreCase(cancelable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03680edb88210651d95cd83295d39542", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03680edb88210651d95cd83295d39542", new Class[0], Void.TYPE);
        } else {
            // Only the feed is recreated per document. curDiscount, isOrder and the current card,
            // discount and pay method objects keep their values from any earlier parse with this
            // handler.
            this.payOrderFeed = new PayOrderFeed();
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{namespaceURI, localName, qName, attrs}, this, changeQuickRedirect, false, "28c5348510f2d5eb26027fc68a3d668a", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{namespaceURI, localName, qName, attrs}, this, changeQuickRedirect, false, "28c5348510f2d5eb26027fc68a3d668a", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(namespaceURI, localName, qName, attrs);
        // Tag names match case-insensitively. An unlisted tag leaves curState as it was.
        if ("wabi".equalsIgnoreCase(localName)) {
            this.curState = MEMBER_WABI;
        } else if ("bankcharge".equalsIgnoreCase(localName)) {
            this.curState = MEMBER_BANKCHARGE;
        } else if ("banlance".equalsIgnoreCase(localName)) {
            this.curState = MEMBER_BALANCE;
        } else if ("pointvalue".equalsIgnoreCase(localName)) {
            this.curState = MEMBER_POINT;
        } else if ("remain".equalsIgnoreCase(localName)) {
            this.curState = MEMBER_REMAIN;
        } else if ("discount".equalsIgnoreCase(localName)) {
            // A fresh Discount per element, so each one added at </discount> is a separate object.
            this.discount = new Discount();
            this.curDiscount = this.TYPE_DISCOUNT;
        } else if ("pointdiscount".equalsIgnoreCase(localName)) {
            // No object is created here. Fields under pointdiscount and carddiscount are written
            // straight into the feed.
            this.curDiscount = this.TYPE_POINT;
        } else if ("carddiscount".equalsIgnoreCase(localName)) {
            this.curDiscount = this.TYPE_CARD;
        } else if ("id".equalsIgnoreCase(localName)) {
            // id, description, validUrl, needSpcode, remind and needBindMobile always write into
            // the current Discount, whatever curDiscount is. They must follow a <discount> start,
            // or the Discount is null.
            this.curState = this.DISCOUNT_ID;
        } else if ("description".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_DESCRIPTION;
        } else if ("isenable".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_ISENABLE;
        } else if ("title".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_TITLE;
        } else if ("usedDiscountId".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_USEDDISCOUNTID;
        } else if ("cancelable".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_CANCELABLE;
        } else if ("validUrl".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_VALIDURL;
        } else if ("needSpcode".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_NEEDSPCODE;
        } else if ("remind".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_REMIND;
        } else if ("needBindMobile".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_NEEDBINDMOBILE;
        } else if ("paymethod".equalsIgnoreCase(localName)) {
            this.payMethod = new PayMethod();
            // Resets curState so text carried over from a leaf before the pay method cannot be
            // applied on the next closing tag.
            this.curState = 0;
        } else if ("paycard".equalsIgnoreCase(localName)) {
            this.pointYouhuiCard = new PayCard();
            this.curDiscount = this.TYPE_POINT_YOUHUI;
        } else if ("payname".equalsIgnoreCase(localName)) {
            this.curState = this.PAY_NAME;
        } else if ("payalias".equalsIgnoreCase(localName)) {
            this.curState = this.PAY_ALIAS;
        } else if ("applyGewaPay".equalsIgnoreCase(localName)) {
            this.curState = this.PAY_SUPPORT_BALANCE;
        } else if ("paydesc".equalsIgnoreCase(localName)) {
            this.curState = this.PAY_DES;
        } else if ("paymethodIcon".equalsIgnoreCase(localName)) {
            this.curState = this.PAY_ICON;
        } else if ("minpoint".equalsIgnoreCase(localName)) {
            this.curState = this.MIN_POINT;
        } else if ("maxpoint".equalsIgnoreCase(localName)) {
            this.curState = this.MAX_POINT;
        } else if ("discountAmount".equalsIgnoreCase(localName)) {
            this.curState = this.PRICE_DISCOUNT;
        } else if ("totalAmount".equalsIgnoreCase(localName)) {
            this.curState = this.PRICE_TOTAL;
        } else if ("due".equalsIgnoreCase(localName)) {
            this.curState = this.PRICE_DUE;
        } else if ("order".equalsIgnoreCase(localName)) {
            this.isOrder = true;
        } else if ("bindcard".equalsIgnoreCase(localName)) {
            this.bindCard = new BindCard();
            this.curDiscount = this.TYPE_BIND;
        } else if ("cardno".equalsIgnoreCase(localName)) {
            this.curState = this.BINDCARD_NO;
        } else if ("cardname".equalsIgnoreCase(localName)) {
            this.curState = this.BINDCARD_NAME;
        } else if ("exchangetype".equalsIgnoreCase(localName)) {
            this.curState = this.BINDCARD_EXCHANGETYPE;
        } else if ("cardtype".equalsIgnoreCase(localName)) {
            this.curState = this.BINDCARD_TYPE;
        } else if ("cardusage".equalsIgnoreCase(localName)) {
            this.curState = this.BINDCARD_USAGE;
        } else if ("carddiscountid".equalsIgnoreCase(localName)) {
            this.curState = this.BINDCARD_DISCOUNTID;
        } else if ("alimember".equalsIgnoreCase(localName)) {
            this.curState = MEMBER_ALI;
        } else if ("discountNumber".equalsIgnoreCase(localName)) {
            this.curState = this.DISCOUNT_NUMBER;
        } else if ("verifyCode".equalsIgnoreCase(localName)) {
            this.curState = this.VERIFY_CODE;
        }
    }
}
