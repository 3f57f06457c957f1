/*
 * A game detail answer: a holds the top-level code and c the game, with its name, excerpt,
 * screenshot urls, box_content text, an int viptype and the VIP table rows. VipList rows implement
 * MultiItemEntity, so a multi-type adapter can choose each row's layout from getItemType.
 */
package com.pelsalix.gamebox.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A game's page: its introduction, screenshots, welfare text and VIP table.
 */
public class GameDetail {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String gamename;
        private String excerpt;
        private List<PhotoBean> photo;
        private String box_content;
        /**
         * viptype is an int, so while it is unset it stays 0.
         */
        private int viptype;
        private List<VipList> vipList;

        public String getGamename() {
            return gamename;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public String getBox_content() {
            return box_content;
        }

        public int getViptype() {
            return viptype;
        }

        public List<VipList> getVipList() {
            return vipList;
        }

        public static class PhotoBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * A row of the VIP table; item type 0 is the head row, 1 a level.
         */
        public static class VipList implements MultiItemEntity {
            /**
             * itemType selects the row's layout; item1 to item4 are the row's four text cells,
             * whatever its type.
             */
            private int itemType;
            private String item1;
            private String item2;
            private String item3;
            private String item4;

            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * This is the only setter in these result classes, so code that builds the table can
             * mark a row as head (0) or level (1) after parsing.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getItem1() {
                return item1;
            }

            public String getItem2() {
                return item2;
            }

            public String getItem3() {
                return item3;
            }

            public String getItem4() {
                return item4;
            }
        }

        /**
         * A VIP level paired with the text of its condition, both as strings.
         */
        public static class VipBean {
            private String viplevel;
            private String condition;

            public String getViplevel() {
                return viplevel;
            }

            public String getCondition() {
                return condition;
            }
        }
    }
}
