package com.zalnovan.mine.network;

import com.zalnovan.net.YPResponse;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

public class YPVCardListResponse extends YPResponse {
    public Data data;
    /**
     * Card list with paging state in page, request_page and totalPages. card_cnt is stored
     * separately from cardlist, so nothing here keeps it equal to the list size.
     */
    public static class Data implements UnProguardable,Serializable {

        private int card_cnt;
        private int page;
        private int totalPages;
        private int request_page;

        private List<PayVCard> cardlist;

        public int getCard_cnt() {
            return card_cnt;
        }

        public void setCard_cnt(int card_cnt) {
            this.card_cnt = card_cnt;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }


        public int getRequest_page() {
            return request_page;
        }

        public void setRequest_page(int request_page) {
            this.request_page = request_page;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<PayVCard> getCardlist() {
            return cardlist;
        }

        public void setCardlist(List<PayVCard> cardlist) {
            this.cardlist = cardlist;
        }

    }
}
