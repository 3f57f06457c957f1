/*
 * A deal-list answer: a holds the top-level code and c the page, whose lists holds the deals and
 * whose now_page and total_page give the page position.
 */
package com.pelsalix.gamebox.domain;

import java.util.List;

/**
 * One page of a game's deals.
 */
public class DealBean {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * ListsBean here resolves to DealBean.ListsBean, the sibling class below, not to a class
         * nested in CBean.
         */
        private List<ListsBean> lists;
        private int now_page;
        private int total_page;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }
    }

    public static class ListsBean {
        private String id;
        private String title;
        /**
         * price is text; DealAdapter shows it after a ￥ sign.
         */
        private String price;
        private String servername;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getServername() {
            return servername;
        }
    }
}
