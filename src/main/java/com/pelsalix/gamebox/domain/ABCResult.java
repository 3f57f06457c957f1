package com.pelsalix.gamebox.domain;

/**
 * Plain server answer: a is the result code ("1" succeeds), b the message to show.
 */
public class ABCResult {
    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
