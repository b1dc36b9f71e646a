package com.google.android.gms.common;

/** Stand-in for a part of Google's SDK that ed.java names, so that it compiles; not rebuilt. */
final class ef extends h {
    ef(byte[] bytes) {
        super(bytes);
    }
}
