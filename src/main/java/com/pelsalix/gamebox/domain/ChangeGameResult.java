package com.pelsalix.gamebox.domain;

/**
 * A "guess you like" game; h5 is "1" for an H5 game.
 */
public class ChangeGameResult {
    private String id;
    private String gamename;
    private String pic1;
    private String h5;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPic1() {
        return pic1;
    }

    public String getH5() {
        return h5;
    }
}
