/*
 * Builds a fixed array of two h values once, when the class loads.
 */
package com.google.android.gms.common;

final class ed {
    static final h[] a = new h[]{new ee_2(h.a("")), new ef(h.a(""))};
}
