/*
 * Holds one page of the game hall's list as received: lists carries the games, and now_page and
 * total_page give the page position. There are only getters, so the class itself never changes
 * what it holds.
 */
package com.pelsalix.gamebox.domain;

import java.util.List;

/**
 * One page of the game hall's list.
 */
public class AllGameScreenResult {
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

    public static class ListsBean {
        private int id;
        private String gamename;
        private String pic1;
        private String typename;
        /**
         * downloadnum, addtime and score are Strings that ListGameAdapter prints as they are, one
         * of them per row depending on the sort.
         */
        private String downloadnum;
        private String addtime;
        private String score;

        public int getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getTypename() {
            return typename;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getScore() {
            return score;
        }
    }
}
