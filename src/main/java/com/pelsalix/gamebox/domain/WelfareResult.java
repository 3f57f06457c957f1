/*
 * A welfare answer: a holds the top-level code and c the game's welfare, split into activity rows,
 * free and paid gift lists, coupons and one rebate string. The free and paid gifts share CardBean,
 * so DetailGiftAdapter can show either list.
 */
package com.pelsalix.gamebox.domain;

import java.util.List;

/**
 * A game's welfare: activities, free (card) and paid (cardpay) gifts, coupons and the rebate text.
 */
public class WelfareResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;
        private List<CardBean> card;
        private List<CardBean> cardpay;
        private List<CouponsBean> coupons;
        /**
         * fanli is a single piece of text, not a list.
         */
        private String fanli;

        public List<ListsBean> getLists() {
            return lists;
        }

        public List<CardBean> getCard() {
            return card;
        }

        public List<CardBean> getCardpay() {
            return cardpay;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public String getFanli() {
            return fanli;
        }

        /**
         * An activity with a title, which DetailsActivityAdapter shows, and an openurl string.
         */
        public static class ListsBean {
            private String title;
            private String openurl;

            public String getTitle() {
                return title;
            }

            public String getOpenurl() {
                return openurl;
            }
        }

        /**
         * All of a gift's fields are strings; DetailGiftAdapter writes only name and excerpt and
         * does not read card_image, end_time or card_context.
         */
        public static class CardBean {
            private String card_image;
            private String name;
            private String end_time;
            private String excerpt;
            private String card_context;

            public String getCard_image() {
                return card_image;
            }

            public String getName() {
                return name;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public String getCard_context() {
                return card_context;
            }
        }

        /**
         * A coupon keeps its amounts and time as strings, so any sum or comparison on coupon_money
         * or pay_money needs parsing first.
         */
        public static class CouponsBean {
            private String id;
            private String coupon_money;
            private String pay_money;
            private String time;

            public String getId() {
                return id;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
