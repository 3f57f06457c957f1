/*
 * Fixed integer ids for bindable property names, matching the id-to-name table kept in the binder
 * mapper.
 */
package com.pelsalix.gamebox;

public class BR {
    public static final int _all = 0;
    public static final int avatar = 4;
    public static final int data = 2;
    public static final int game = 1;
    public static final int nickname = 3;
    public static final int username = 5;
}
