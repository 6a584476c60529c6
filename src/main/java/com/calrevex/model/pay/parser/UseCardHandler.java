package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.UseCard;
import com.calrevex.model.pay.UseCardFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses cards into a UseCardFeed. Each data element becomes one UseCard, while validUrl is stored
 * once on the feed itself.
 */
public class UseCardHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int CARDNO;
    private int NAME;
    private int CARDTYPE;
    private int USAGE;
    private int DISCOUNTID;
    private int DISCOUNTAMOUNT;
    private int TOTALAMOUNT;
    private int DUE;
    private int VALID_URL;

    private UseCardFeed useCardFeed;
    private UseCard useCard;

    public UseCardHandler() {
        // If a patch replaces the constructor, the return skips the assignments below and these
        // fields keep the default 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ebeff57d83df5843515718b09d8faec", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ebeff57d83df5843515718b09d8faec", new Class[0], Void.TYPE);
            return;
        }
        // These codes equal the literals that startElement and endElement assign and test (1 to 8,
        // then 11). The methods use the literals, so editing a code here changes neither method.
        CARDNO = 0x1;
        NAME = 0x2;
        CARDTYPE = 0x3;
        USAGE = 0x4;
        DISCOUNTID = 0x5;
        DISCOUNTAMOUNT = 0x6;
        TOTALAMOUNT = 0x7;
        DUE = 0x8;
        VALID_URL = 0xb;
    }

    @Override
    public Feed getFeed() {
        return useCardFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7f075734c6abd723d60b92ee943d5f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7f075734c6abd723d60b92ee943d5f7", new Class[0], Void.TYPE);
            return;
        }
        // The base class setup runs first, then a new feed is created for each parse.
        super.startDocument();
        useCardFeed = new UseCardFeed();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "35a66cb91bcc05d6dc620b59f0d0fdd9", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name, attributes}, this, changeQuickRedirect, false, "35a66cb91bcc05d6dc620b59f0d0fdd9", new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE);
            return;
        }
        super.startElement(uri, localName, name, attributes);
        if ("data".equalsIgnoreCase(localName)) {
            // Each data element starts a new card. Card field elements before the first data
            // element would hit a null useCard.
            useCard = new UseCard();
        } else if ("cardno".equalsIgnoreCase(localName)) {
            curState = 1;
        } else if ("name".equalsIgnoreCase(localName)) {
            curState = 2;
        } else if ("cardtype".equalsIgnoreCase(localName)) {
            curState = 3;
        } else if ("usage".equalsIgnoreCase(localName)) {
            curState = 4;
        } else if ("discountid".equalsIgnoreCase(localName)) {
            curState = 5;
        } else if ("discountAmount".equalsIgnoreCase(localName)) {
            curState = 6;
        } else if ("totalAmount".equalsIgnoreCase(localName)) {
            curState = 7;
        } else if ("due".equalsIgnoreCase(localName)) {
            curState = 8;
        } else if ("validUrl".equalsIgnoreCase(localName)) {
            // validUrl uses 11, not 9, and the case in endElement must test the same number.
            curState = 11;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "2fa0549d80df6ada8eca205313779b71", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, name}, this, changeQuickRedirect, false, "2fa0549d80df6ada8eca205313779b71", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        super.endElement(uri, localName, name);
        if ("data".equalsIgnoreCase(localName)) {
            // This only guards a closing data tag with no opening one before it. Field elements
            // still need a card.
            if (useCard != null) {
                useCardFeed.addItem(useCard);
            }
        }
        // There is no return after adding the card, so the closing data tag also passes through
        // the switch. curState is 0 by then, because the last field's end tag reset it, so nothing
        // is written.
        switch (curState) {
            case 1:
                useCard.cardNo = StringUtils2.trim(sb.toString());
                break;
            case 2:
                useCard.name = StringUtils2.trim(sb.toString());
                break;
            case 3:
                useCard.cardType = StringUtils2.trim(sb.toString());
                break;
            case 4:
                useCard.usage = StringUtils2.trim(sb.toString());
                break;
            case 5:
                useCard.discountId = StringUtils2.trim(sb.toString());
                break;
            case 6:
                // The text must be plain decimal digits after trimming: " 30 " gives 30, while ""
                // or "12.5" throws NumberFormatException, which leaves endElement and stops the
                // parse.
                useCard.discountAmount = Integer.valueOf(sb.toString().trim());
                break;
            case 7:
                useCard.totalAmount = Integer.valueOf(sb.toString().trim());
                break;
            case 8:
                useCard.due = Integer.valueOf(sb.toString().trim());
                break;
            case 11:
                // Stored on the feed, not the card, so validUrl may appear outside any data
                // element.
                useCardFeed.validUrl = StringUtils2.trim(sb.toString());
                break;
        }

        // Reset so the closing tag of a wrapper element does not rewrite the last field.
        curState = 0;
    }

}
