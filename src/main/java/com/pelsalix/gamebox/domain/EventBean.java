/*
 * An empty class holding an empty nested ListsBean; neither has any members.
 */
package com.pelsalix.gamebox.domain;

public class EventBean {
    public static class ListsBean {
    }
}
