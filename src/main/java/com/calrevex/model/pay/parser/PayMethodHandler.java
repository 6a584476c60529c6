package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.PayMethod;
import com.calrevex.model.pay.PayMethodFeed;
import com.calrevex.model.pay.SubPayMethod;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a PayMethodFeed listing the payment methods offered for an order, each with its
 * sub-methods. Order-level amounts, status and flags are stored on the feed itself.
 */
public class PayMethodHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PayMethodFeed mPayMethodFeed;
    private PayMethod mPayMethod;
    private SubPayMethod mSubPayMethod;

    /**
     * Codes 13 to 15 are unused. PAY_METHOD and SUBMETHOD have no case in endElement, so they only
     * mark that no field is pending.
     */
    private final int PAY_NAME = 1;
    private final int PAY_ALIAS = 2;
    private final int PAY_METHOD = 3;
    private final int TRADENO = 4;
    private final int DISCOUNTAMOUNT = 5;
    private final int TOTALAMOUNT = 6;
    private final int DUE = 7;
    private final int STATUS = 8;
    private final int PAYDESC = 9;
    private final int SUBMETHOD = 10;
    private final int SUBPAYNAME = 11;
    private final int SUBPAYALIAS = 12;
    private final int ALIMEMBER = 16;
    private final int ICONFLAG = 17;
    private final int PAY_SUPPORT_BALANCE = 18;
    private final int PAY_ICON = 19;
    private final int DISCOUNT_NUMBER = 20;
    private final int POINT_VALUE = 21;
    private final int CAN_USE_POINT_PAY = 22;

    public PayMethodHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9610ba98a41fa478e6c95da6d21ca1af",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9610ba98a41fa478e6c95da6d21ca1af", new Class[0], void.class);
        }
    }

    @Override
    public Feed getFeed() {
        return mPayMethodFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // An installed patch replaces the whole method body, which is why this returns.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d2bbb8605a0a5d99e022efc0a5e4f2f",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2d2bbb8605a0a5d99e022efc0a5e4f2f", new Class[0], void.class);
            return;
        }
        super.startDocument();
        // These objects are created up front so that field tags outside a paymethod or
        // subpaymethod still have a target. Those values are never added to the feed.
        mSubPayMethod = new SubPayMethod();
        mPayMethod = new PayMethod();
        mPayMethodFeed = new PayMethodFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                "341dc11291023774f633aacd29e7f9c9", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                    "341dc11291023774f633aacd29e7f9c9",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
            return;
        }
        super.startElement(uri, localName, qName, attributes);
        if ("paymethod".equalsIgnoreCase(localName)) {
            curState = PAY_METHOD;
            mPayMethod = new PayMethod();
        } else if ("subpaymethod".equalsIgnoreCase(localName)) {
            curState = SUBMETHOD;
            mSubPayMethod = new SubPayMethod();
        } else if ("alimember".equalsIgnoreCase(localName)) {
            curState = ALIMEMBER;
        } else if ("payname".equalsIgnoreCase(localName)) {
            curState = PAY_NAME;
        } else if ("payalias".equalsIgnoreCase(localName)) {
            curState = PAY_ALIAS;
        } else if ("iconflag".equalsIgnoreCase(localName)) {
            curState = ICONFLAG;
        } else if ("tradeno".equalsIgnoreCase(localName)) {
            curState = TRADENO;
        } else if ("discountAmount".equalsIgnoreCase(localName)) {
            curState = DISCOUNTAMOUNT;
        } else if ("totalAmount".equalsIgnoreCase(localName)) {
            curState = TOTALAMOUNT;
        } else if ("due".equalsIgnoreCase(localName)) {
            curState = DUE;
        } else if ("status".equalsIgnoreCase(localName)) {
            curState = STATUS;
        } else if ("paydesc".equalsIgnoreCase(localName)) {
            curState = PAYDESC;
        } else if ("subpaymethod".equalsIgnoreCase(localName)) {
            curState = SUBMETHOD;
        } else if ("subpayname".equalsIgnoreCase(localName)) {
            curState = SUBPAYNAME;
        } else if ("subpayalias".equalsIgnoreCase(localName)) {
            curState = SUBPAYALIAS;
        } else if ("applyGewaPay".equalsIgnoreCase(localName)) {
            curState = PAY_SUPPORT_BALANCE;
        } else if ("paymethodIcon".equalsIgnoreCase(localName)) {
            curState = PAY_ICON;
        } else if ("discountNumber".equalsIgnoreCase(localName)) {
            curState = DISCOUNT_NUMBER;
        } else if ("pointvalue".equalsIgnoreCase(localName)) {
            curState = POINT_VALUE;
        } else if ("isEnable".equalsIgnoreCase(localName)) {
            curState = CAN_USE_POINT_PAY;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                "f5245af5098936bf4787bf5130c0b2f4", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                    "f5245af5098936bf4787bf5130c0b2f4", new Class[]{String.class, String.class, String.class},
                    void.class);
            return;
        }
        super.endElement(uri, localName, qName);
        // Container tags are handled first. The switch and the curState reset run only for other
        // tags.
        if ("paymethod".equalsIgnoreCase(localName)) {
            // Methods with these two aliases, compared ignoring case, are dropped together with
            // their sub-methods. A method without a payalias tag has a null alias, which matches
            // neither, so it is kept.
            if (!"chinaSmartMobilePay".equalsIgnoreCase(mPayMethod.getPayAlias()) && !"oneClickTenPay".equalsIgnoreCase(mPayMethod.getPayAlias())) {
                mPayMethodFeed.addItem(mPayMethod);
            }
        } else if ("subpaymethod".equalsIgnoreCase(localName)) {
            // Appends to the PayMethod opened most recently, whether or not that method is later
            // dropped.
            mPayMethod.addItem(mSubPayMethod);
        } else {
            switch (curState) {
                case PAY_NAME:
                    mPayMethod.setPayName(sb.toString().trim());
                    break;
                case PAY_ALIAS:
                    String str = StringUtils2.trim(sb.toString());
                    // This is a case-sensitive substring test, unlike the filter on closing
                    // paymethod. Once set, the flag stays true for the rest of the document.
                    if(str.contains("gewaPay")){
                       mPayMethodFeed.hasBalancePay = true;
                    }
                    mPayMethod.setPayAlias(str);
                    break;
                case ALIMEMBER:
                    mPayMethodFeed.alimember = StringUtils2.trim(sb.toString());
                    break;
                case ICONFLAG:
                    String value = StringUtils2.trim(sb.toString());
                    // The feed flag turns true if any method carries a non-blank iconflag. Each
                    // method still keeps its own value, including a blank one.
                    if (StringUtils2.isNotBlank(value)) {
                        mPayMethodFeed.iconflag = true;
                    }
                    mPayMethod.setIconFlag(value);
                    break;
                case DISCOUNTAMOUNT:
                    // Parsed with Integer.valueOf. For example, " 120 " gives 120 after trimming,
                    // but an empty value or "12.50" throws NumberFormatException, which is not
                    // caught here. The same holds for the other integer fields below.
                    mPayMethodFeed.discountAmount = Integer.valueOf(sb.toString().trim());
                    break;
                case TOTALAMOUNT:
                    mPayMethodFeed.totalAmout = Integer.valueOf(sb.toString().trim());
                    break;
                case DUE:
                    mPayMethodFeed.due = Integer.valueOf(sb.toString().trim());
                    break;
                case STATUS:
                    mPayMethodFeed.status = StringUtils2.trim(sb.toString());
                    break;
                case PAYDESC:
                    mPayMethod.setPayDesc(StringUtils2.trim(sb.toString()));
                    break;
                case SUBPAYNAME:
                    mSubPayMethod.setSubPayname(StringUtils2.trim(sb.toString()));
                    break;
                case SUBPAYALIAS:
                    mSubPayMethod.setSubPayalias(StringUtils2.trim(sb.toString()));
                    break;
                case TRADENO:
                    mPayMethodFeed.tradeNo = StringUtils2.trim(sb.toString());
                    break;
                case PAY_SUPPORT_BALANCE:
                    mPayMethod.setBalanceSupport(sb.toString().trim());
                    break;
                case PAY_ICON:
                    // The value is JSON text, and only its imgIcon entry is kept. For example,
                    // {"imgIcon":"a.png"} gives "a.png", and a missing key gives an empty string.
                    // Malformed JSON is logged and leaves the icon unchanged, and an empty value
                    // is skipped.
                    try {
                        String support = sb.toString().trim();
                        if(StringUtils2.isNotEmpty(support)){
                            JSONObject ob = new JSONObject(support);
                            String str_ = ob.optString("imgIcon");
                            mPayMethod.paymethodIcon = str_;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DISCOUNT_NUMBER:
                    mPayMethodFeed.discountNumber = Integer.valueOf(sb.toString().trim());
                    break;
                case POINT_VALUE:
                    mPayMethodFeed.pointvalue = Integer.valueOf(sb.toString().trim());
                    break;
                case CAN_USE_POINT_PAY:
                    // Only the exact text "1", after trimming, enables point pay. Values such as
                    // "0", "true" or an empty string give false.
                    mPayMethodFeed.canUsePointPay = "1".equalsIgnoreCase(sb.toString().trim());
                default:
                    break;
            }
            curState = 0;
        }
    }
}
