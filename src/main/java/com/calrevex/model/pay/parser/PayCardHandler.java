package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayCardFeed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a PayCardFeed from a card-list XML response, with one PayCard per card element. Each
 * closing field tag writes into the card that was opened most recently.
 */
public class PayCardHandler extends CalrevexSAXHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PayCardFeed payCardFeed;
    private PayCard payCard;

    /**
     * These are the field codes for curState. None of them is 0, so 0 means no field is pending
     * and a closing tag writes nothing. CARD and CARDLIST have no case in endElement, so they also
     * write nothing.
     */
    private final int CARDNO = 1;
    private final int NAME = 2;
    private final int CARDTYPE = 3;
    private final int USAGE = 4;
    private final int DISCOUNTID = 5;
    private final int CARD = 6;
    private final int CARDLIST = 7;
    private final int TIMEFROM = 8;
    private final int TIMETO = 9;
    private final int AMOUT = 10;
    private final int DISCOUNTAMOUNT = 11;
    private final int EDITION = 12;
    private final int SOLDTYPE = 13;
    private final int SOLDTYPEDESC = 14;
    private final int DESC = 15;
    private final int COLOR = 16;
    private final int EXCHANGETYPE = 17;
    private final int TIMEDESC = 18;

    public PayCardHandler() {
        // When a patch is installed for this constructor, PatchProxy runs it. The field
        // initialisers have already run either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf3e2b21308b6eca1fab5f6af4acec78",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bf3e2b21308b6eca1fab5f6af4acec78", new Class[0], void.class);
        }
    }

    @Override
    public Feed getFeed() {
        return payCardFeed;
    }

    @Override
    public void startDocument() throws SAXException {
        // An installed patch replaces the whole method body, which is why this returns.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "717df9f7aec7730c4cce6317c9657773",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "717df9f7aec7730c4cce6317c9657773", new Class[0], void.class);
            return;
        }
        super.startDocument();
        // A fresh feed is made per document, so one handler can parse several responses without
        // mixing their cards. getFeed returns null until a parse starts.
        payCardFeed = new PayCardFeed();

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                "cd3d7f9db312cf40fa318fe08ac89f7a", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, Attributes.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName, attributes}, this, changeQuickRedirect, false,
                    "cd3d7f9db312cf40fa318fe08ac89f7a",
                    new Class[]{String.class, String.class, String.class, Attributes.class}, void.class);
            return;
        }
        super.startElement(uri, localName, qName, attributes);
        // Field tags must come after an opening card tag. Before the first one, payCard is still
        // null when their closing tag arrives.
        if ("card".equalsIgnoreCase(localName)) {
            payCard = new PayCard();
            curState = CARD;

        } else if ("cardno".equalsIgnoreCase(localName)) {
            curState = CARDNO;
        } else if ("cardTitle".equalsIgnoreCase(localName)) {
            curState = NAME;
        } else if ("cardDesc".equalsIgnoreCase(localName)) {
            curState = DESC;
        } else if ("cardColor".equalsIgnoreCase(localName)) {
            curState = COLOR;
        } else if ("cardtype".equalsIgnoreCase(localName)) {
            curState = CARDTYPE;
        } else if ("usage".equalsIgnoreCase(localName)) {
            curState = USAGE;
        } else if ("discountid".equalsIgnoreCase(localName)) {
            curState = DISCOUNTID;
        } else if ("amount".equalsIgnoreCase(localName)) {
            curState = AMOUT;
        } else if ("cardlist".equalsIgnoreCase(localName)) {
            curState = CARDLIST;
        } else if ("timefrom".equalsIgnoreCase(localName) || "starttime".equalsIgnoreCase(localName)) {
            curState = TIMEFROM;
        } else if ("timeto".equalsIgnoreCase(localName) || "endtime".equalsIgnoreCase(localName)) {
            curState = TIMETO;
        } else if ("discountAmount".equalsIgnoreCase(localName)) {
            curState = DISCOUNTAMOUNT;
        } else if ("edition".equalsIgnoreCase(localName)) {
            curState = EDITION;
        } else if ("soldType".equalsIgnoreCase(localName)) {
            curState = SOLDTYPE;
        } else if ("soldTypeDesc".equalsIgnoreCase(localName)) {
            curState = SOLDTYPEDESC;
        } else if ("exchangetype".equalsIgnoreCase(localName)) {
            curState = EXCHANGETYPE;
        } else if ("timedesc".equalsIgnoreCase(localName)) {
            curState = TIMEDESC;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (PatchProxy.isSupport(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                "4d10c89b695bf2f0bef754d63c4d8668", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{uri, localName, qName}, this, changeQuickRedirect, false,
                    "4d10c89b695bf2f0bef754d63c4d8668", new Class[]{String.class, String.class, String.class},
                    void.class);
            return;
        }
        super.endElement(uri, localName, qName);
        // The card is added before the switch runs. By the time its closing tag arrives, every
        // child has reset curState to 0, so the switch does nothing here.
        if ("card".equalsIgnoreCase(localName)) {
            payCardFeed.addItem(payCard);
        }
        switch (curState) {
            // Number, name, discount id, type, usage, description and colour are trimmed with
            // StringUtils2. Amounts, times, edition, sold type, exchange type and time description
            // keep their whitespace.
            case CARDNO:
                payCard.cardNo = StringUtils2.trim(sb.toString());
                break;
            case NAME:
                payCard.name = StringUtils2.trim(sb.toString());
                break;
            case DISCOUNTID:
                payCard.discountId = StringUtils2.trim(sb.toString());
                break;
            case CARDTYPE:
                payCard.cardType = StringUtils2.trim(sb.toString());
                break;
            case USAGE:
                payCard.usage = StringUtils2.trim(sb.toString());
                curState = 0;
                break;
            case DISCOUNTAMOUNT:
                payCard.discountAmount = sb.toString();
                break;
            case AMOUT:
                payCard.amout = sb.toString();
                break;
            case TIMEFROM:
                payCard.timefrom = sb.toString();
                break;
            case TIMETO:
                payCard.timeto = sb.toString();
                break;
            case EDITION:
                payCard.edition = sb.toString();
                break;
            case SOLDTYPE:
                payCard.soldType = sb.toString();
                break;
            case SOLDTYPEDESC:
                payCard.soldTypeDesc = sb.toString();
                break;
            case DESC:
                payCard.desc = StringUtils2.trim(sb.toString());
                break;
            case COLOR:
                payCard.color = StringUtils2.trim(sb.toString());
                break;
            case EXCHANGETYPE:
                payCard.exchangetype = sb.toString();
                break;
            case TIMEDESC:
                payCard.timedesc = sb.toString();
                break;
            default:
                break;
        }
        // The reset matters for unrecognised elements, whose start tag leaves curState untouched.
        // Without it, their closing tag would write into the field that was just filled.
        curState = 0;
    }
}
