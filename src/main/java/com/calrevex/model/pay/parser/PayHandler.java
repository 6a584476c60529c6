package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.Pay;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.model.pay.PayParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a PayFeed from a payment response. It makes one Pay per payMethod element, each with its
 * request parameters, and stores order-level values on the feed itself.
 */
public class PayHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PayFeed payFeed;
    private Pay pay;
    private List<PayParam> payParams;
    private PayParam payParam;

    private final int PAYURL = 1;
    private final int PARAMNAME = 2;
    private final int PARAMVALUE = 3;
    private final int TRADENO = 4;
    private final int DISCOUNTAMOUNT = 5;
    private final int TOTALAMOUNT = 6;
    private final int DUE = 7;
    private final int REQUEST_METHOD = 8;

    public PayHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11d2afe98ac3cfdad64a3b36dc604ae6",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "11d2afe98ac3cfdad64a3b36dc604ae6", new Class[0], void.class);
        }
    }

    @Override
    public Feed getFeed() {
        return payFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // An installed patch replaces the whole method body, which is why this returns.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcc436d6249ea0b6c72c23b9640cffe8",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fcc436d6249ea0b6c72c23b9640cffe8", new Class[0], void.class);
            return;
        }
        super.startDocument();
        // These objects are created up front so that tags appearing outside their container still
        // have something to write into. Values written that way land in objects that are never
        // added to the feed.
        payParam = new PayParam();
        payParams = new ArrayList<>();
        pay = new Pay();
        payFeed = new PayFeed();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                "da18347e112c43a250fc73c63ba3ab37", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                    "da18347e112c43a250fc73c63ba3ab37",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
            return;
        }
        super.startElement(uri, localName, qName, attributes);
        if ("payMethod".equalsIgnoreCase(localName)) {
            pay = new Pay();
        } else if ("payurl".equalsIgnoreCase(localName)) {
            curState = PAYURL;
        } else if ("payparams".equalsIgnoreCase(localName)) {
            payParams = new ArrayList<>();
        } else if ("param".equalsIgnoreCase(localName)) {
            payParam = new PayParam();
        } else if ("paramname".equalsIgnoreCase(localName)) {
            curState = PARAMNAME;
        } else if ("paramvalue".equalsIgnoreCase(localName)) {
            curState = PARAMVALUE;
        } else if ("tradeno".equalsIgnoreCase(localName)) {
            curState = TRADENO;
        } else if ("discountAmount".equalsIgnoreCase(localName)) {
            curState = DISCOUNTAMOUNT;
        } else if ("totalAmount".equalsIgnoreCase(localName)) {
            curState = TOTALAMOUNT;
        } else if ("due".equalsIgnoreCase(localName)) {
            curState = DUE;
        } else if ("requestMethod".equalsIgnoreCase(localName)) {
            curState = REQUEST_METHOD;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                "d0452411f9fa93b8811e7f8068905a85", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                    "d0452411f9fa93b8811e7f8068905a85", new Class[]{String.class, String.class, String.class},
                    void.class);
            return;
        }
        super.endElement(uri, localName, qName);
        // Container tags are closed here, before the switch. Every case below resets curState to
        // 0, so at a container's closing tag the switch finds nothing pending.
        if ("param".equalsIgnoreCase(localName)) {
            // Each param joins the list opened by the latest payparams tag.
            payParams.add(payParam);
        } else if ("payparams".equalsIgnoreCase(localName)) {
            // The list is attached when payparams closes, which happens before its payMethod
            // closes and the Pay is added to the feed.
            pay.setPayParams(payParams);
        } else if ("payMethod".equalsIgnoreCase(localName)) {
            payFeed.addItem(pay);
        }

        switch (curState) {
            // Only the pay URL and the parameter name and value go to the current Pay or PayParam.
            // The remaining fields are order-level, and the last occurrence wins. All values are
            // trimmed with String.trim.
            case PAYURL:
                pay.setPayUrl(sb.toString().trim());
                curState = 0;
                break;
            case PARAMNAME:
                payParam.setParamName(sb.toString().trim());
                curState = 0;
                break;
            case PARAMVALUE:
                payParam.setParamValue(sb.toString().trim());
                curState = 0;
                break;
            case REQUEST_METHOD:
                payFeed.requestMethod = sb.toString().trim();
                curState = 0;
                break;
            case DISCOUNTAMOUNT:
                payFeed.discountAmount = sb.toString().trim();
                curState = 0;
                break;
            case TOTALAMOUNT:
                payFeed.totalAmout = sb.toString().trim();
                curState = 0;
                break;
            case DUE:
                payFeed.due = sb.toString().trim();
                curState = 0;
                break;
            case TRADENO:
                payFeed.tradeNo = sb.toString().trim();
                curState = 0;
            default:
                break;
        }
    }
}
