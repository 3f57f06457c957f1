package com.pelsalix.gamebox.domain;

/**
 * One server opening: when it opens, its name and its status text ("已开服" once open).
 */
public class NewServerResult {
    private String start_time;
    private String servername;
    private String servestop;

    public String getStart_time() {
        return start_time;
    }

    public String getServername() {
        return servername;
    }

    public String getServestop() {
        return servestop;
    }
}
