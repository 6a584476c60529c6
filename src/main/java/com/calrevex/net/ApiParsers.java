/*
 * Maps the integer type of an XML api request to a new SAX handler. ApiRequest.parseByType calls
 * createHandler, runs the SAX parser with the handler and hands the handler's feed to the
 * listener. The type numbers are the ones the request builders pass in, so moving a number to
 * another handler changes how every request of that type is read. Types 201 to 206 use handlers
 * from the drama parser package.
 */
package com.calrevex.net;

import com.calrevex.model.parser.*;
import com.calrevex.model.pay.parser.BalancePayHandler;
import com.calrevex.model.pay.parser.CancelDiscountHandler;
import com.calrevex.model.pay.parser.CancelPayCardHandler;
import com.calrevex.model.pay.parser.OrderDetailHandler;
import com.calrevex.model.pay.parser.OrderListHandler;
import com.calrevex.model.pay.parser.OrderPassHandler;
import com.calrevex.model.pay.parser.PayCardHandler;
import com.calrevex.model.pay.parser.PayHandler;
import com.calrevex.model.pay.parser.PayMethodHandler;
import com.calrevex.model.pay.parser.PayOrderHandler;
import com.calrevex.model.pay.parser.SpCodeHandler;
import com.calrevex.model.pay.parser.SpCodeUseHandler;
import com.calrevex.model.pay.parser.UseCardHandler;

/**
 * The XML parser of each api request type: the type number an {@link ApiRequest} is made with
 * selects the SAX handler that reads the answer into its feed.
 */
public final class ApiParsers {

    private ApiParsers() {
    }

    /** A new handler for the type, or null for a type without an XML answer parser. */
    public static CalrevexSAXHandler createHandler(int type) {
        // A new handler on every call, so no two parses share the state a handler collects. Case
        // order has no effect in a switch: 85 before 82 and 48 near the end change nothing.
        switch (type) {
            case 4: return new CommonResultHandler();       // plain result of an action
            // Types 6 and 134 both get a CommentHandler, so the same handler reads both answers.
            case 6: return new CommentHandler();            // walas
            case 7: return new CinemaListHandler();
            case 8: return new CountyHandler();
            case 11: return new CinemaDetailHandler();
            case 12: return new PlayHandler();
            case 13: return new OpenDateHandler();
            case 15: return new ReCommentHandler();
            case 17: return new MovieHandler();
            // Types 22, 24 to 28, 32, 57, 61, 64, 65, 69 and 71 take handlers from the pay parser
            // package; the rest come from the general parser package or its drama subpackage.
            case 22: return new PayMethodHandler();
            case 24: return new PayHandler();
            case 25: return new PayCardHandler();
            case 26: return new UseCardHandler();
            case 27: return new CancelPayCardHandler();
            case 28: return new BalancePayHandler();
            case 29: return new MemberInfoHandler();
            case 31: return new SubWayHandler();
            case 32: return new CancelDiscountHandler();
            case 33: return new AdvertListHandler();
            case 34: return new AppInfoHandler();
            case 36: return new TicketHelperHandler();      // ticket machine help (content)
            case 45: return new PictureListHandler();
            case 51: return new GoodsHandler();
            case 57: return new OrderListHandler();
            case 58: return new UserScheduleHandler();
            case 59: return new OrderSeatsHandler();        // seats of an order (findSeat)
            case 61: return new OrderDetailHandler();
            case 63: return new AreaHandler();
            case 64: return new OrderPassHandler();
            case 65: return new PayOrderHandler();
            case 68: return new ActCinemaListHandler();
            case 69: return new SpCodeHandler();
            case 70: return new PriorityHandler();
            case 71: return new SpCodeUseHandler();
            case 72: return new HotActAdsHandler();
            case 74: return new DiscountAdHandler();
            case 76: return new SummerCoolHandler();
            case 78: return new WechatCardHandler();
            case 79: return new ActivityPartnerHandler();
            case 81: return new SubscribeHandler();         // reminder of a movie at a cinema (searchSubscribe)
            case 85: return new MessageListHandler();       // the member's messages
            case 82: return new WalaScreenHandler();
            case 89: return new ComactHandler();
            case 93: return new ActorMovieListHandler();
            case 95: return new MyReceptionHandler();
            case 103: return new SquareCommentHandler();
            case 105: return new AlipayLoginHandler();      // alipay login sign
            case 107: return new WalaTagsHandler();
            case 109: return new TicketInfoHandler();
            case 112: return new VideoDetailHandler();
            case 113: return new CommentActListHandler();
            case 114: return new ActDetialHandler();
            case 115: return new WholeTheaterHandler();
            case 116: return new MupHandler();              // mobile security update (sms code)
            case 118: return new MessageByTypeHandler();
            case 132: return new MovieDetailScoreHandler();
            case 134: return new CommentHandler();          // walas of an activity
            case 138: return new CommentListHandler();      // walas that cite a wala
            case 48: return new HotActHandler();
            // drama (show) calls
            case 201: return new com.calrevex.model.parser.drama.DramaDetailHandler();
            case 202: return new com.calrevex.model.parser.drama.HotDramaHandler();
            case 203: return new com.calrevex.model.parser.drama.DramaTheatreHandler();
            case 204: return new com.calrevex.model.parser.drama.DramaTypeListHandler();
            case 205: return new com.calrevex.model.parser.drama.StyleListHandler();
            case 206: return new com.calrevex.model.parser.drama.StyleDetailHandler();
            // A type with no case, the -1 of JSON and item-class requests among them, gives null;
            // parseByType turns that into an IllegalStateException, which the request reports as a
            // ParseError.
            default: return null;
        }
    }
}
