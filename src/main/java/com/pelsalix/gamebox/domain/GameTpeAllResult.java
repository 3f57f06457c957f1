/*
 * A category answer: a holds the top-level code and c the categories, each only a name, which
 * TypeAdapter shows one per row.
 */
package com.pelsalix.gamebox.domain;

import java.util.List;

/**
 * The game categories.
 */
public class GameTpeAllResult {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
