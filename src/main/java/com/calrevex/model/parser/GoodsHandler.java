package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.GoodsFeed;
import com.zalnovan.pay.model.goods.Goods;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a GoodsFeed of Goods items. Each field element sets curState on open,
 * and its trimmed text is stored on close.
 */
public class GoodsHandler extends CalrevexSAXHandler {



        private GoodsFeed mGoodsFeed;
        private Goods mGoods;
        /**
         * These state codes must match the literal case labels in endElement. The fields are not
         * final, so Java cannot use them as case labels.
         */
        private int GOODS_START = 21;
        private int GOODS_ID = 22;
        private int GOODS_NAME = 23;
        private int GOODS_SHORTNAME = 24;
        private int GOODS_LOGO = 25;
        private int GOODS_DESCRIPE = 26;
        private int GOODS_ORIPRICE = 27;
        private int GOODS_UNITPRICE = 28;
        private int GOODS_MAXBUY = 29;
        private int GOODS_CINEMA = 30;
        private int GOODS_FORMINPUT = 31;
        private int GOODS_BOOKING = 32;
        private int GOODS_REASON = 33;
        private int GOODS_SUMMARY = 34;

        @Override
        public Feed getFeed() {
            return mGoodsFeed;
        }

        @Override
        public void startDocument() throws SAXException {
            // A fresh feed per document, so one handler parsed twice does not mix items from both
            // documents.
            mGoodsFeed = new GoodsFeed();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            if ("goods".equals(localName)) {
                curState = GOODS_START;
                // Each goods element starts a new Goods. Field elements are expected inside one;
                // before the first goods opens, mGoods is null.
                mGoods = new Goods();
            } else if ("goodsid".equals(localName)) {
                curState = GOODS_ID;
            } else if ("goodsname".equals(localName)) {
                curState = GOODS_NAME;
            } else if ("summary".equals(localName)) {
                curState = GOODS_SUMMARY;
            } else if ("shortname".equals(localName)) {
                curState = GOODS_SHORTNAME;
            } else if ("logo".equals(localName)) {
                curState = GOODS_LOGO;
            } else if ("description".equals(localName)) {
                curState = GOODS_DESCRIPE;
            } else if ("oriprice".equals(localName)) {
                curState = GOODS_ORIPRICE;
            } else if ("price".equals(localName)) {
                // The price element fills unitPrice.
                curState = GOODS_UNITPRICE;
            } else if ("maxbuy".equals(localName)) {
                curState = GOODS_MAXBUY;
            } else if ("relatedid".equals(localName)) {
                // The relatedid element is stored under the GOODS_CINEMA state.
                curState = GOODS_CINEMA;
            } else if ("formInput".equals(localName)) {
                curState = GOODS_FORMINPUT;
            } else if ("booking".equals(localName)) {
                curState = GOODS_BOOKING;
            } else if ("unbookingReason".equals(localName)) {
                curState = GOODS_REASON;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);
            if ("goods".equals(localName)) {
                // Only the closing goods tag adds the item to the feed, after all its field
                // elements have been stored.
                mGoodsFeed.addItem(mGoods);
            } else {
                switch (curState) {
                    // An empty element yields an empty string after trim, not null.
                    case 22: //GOODS_ID
                        mGoods.goodsId = sb.toString().trim();
                        break;
                    case 23: //GOODS_NAME
                        mGoods.goodsName = sb.toString().trim();
                        break;
                    case 24: //GOODS_SHORTNAME
                        mGoods.shortName = sb.toString().trim();
                        break;
                    case 25: //GOODS_LOGO
                        mGoods.logo = sb.toString().trim();
                        break;
                    case 26: //GOODS_DESCRIPE
                        mGoods.description = sb.toString().trim();
                        break;
                    case 27: //GOODS_ORIPRICE
                        mGoods.oriPrice = sb.toString().trim();
                        break;
                    case 28: //GOODS_UNITPRICE
                        mGoods.unitPrice = sb.toString().trim();
                        break;
                    case 29: //GOODS_MAXBUY
                        mGoods.maxBuy = sb.toString().trim();
                        break;
                    case 30: //GOODS_CINEMA
                        mGoods.relatedid = sb.toString().trim();
                        break;
                    case 31:  //GOODS_FORMINPUT
                        mGoods.formInput = sb.toString().trim();
                        break;
                    case 32: //GOODS_BOOKING
                        mGoods.booking = sb.toString().trim();
                        break;
                    case 33: //GOODS_REASON
                        mGoods.reason = sb.toString().trim();
                        break;
                    case 34: //GOODS_SUMMARY
                        mGoods.summary = sb.toString().trim();
                        break;
                    // Any other state, including the GOODS_START value 21, resets curState to 0.
                    default:
                        curState = 0;
                        break;
                }
            }
        }
}
