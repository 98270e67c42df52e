/*
 * Holds two raw resource ids, 0x7f050000 and 0x7f050001, which share the upper half 0x7f05.
 */
package com.zalsalin.melvivio;

public final class R$raw {
    public static final int db_city=0x7f050000;
    public static final int mygestures=0x7f050001;
}
