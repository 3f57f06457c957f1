/*
 * A message answer holding one page: lists carries the items, and now_page and total_page give the
 * page position; unlike the other answers it has no top-level code.
 */
package com.pelsalix.gamebox.domain;

import java.util.List;

/**
 * One page of news (type 1) or events (type 2).
 */
public class MessageNewsResult {
    private int now_page;
    private int total_page;
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String title;
        /**
         * url and title are what EventAdapter passes to its listener when a row is tapped; time is
         * shown as plain text.
         */
        private String url;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
