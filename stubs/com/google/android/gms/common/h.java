package com.google.android.gms.common;

/** Stand-in for a part of Google's SDK that ed.java names, so that it compiles; not rebuilt. */
abstract class h {
    final byte[] bytes;

    h(byte[] bytes) {
        this.bytes = bytes;
    }

    static byte[] a(String s) {
        return s.getBytes();
    }
}
