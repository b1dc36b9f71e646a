package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad, which this project does not rebuild: a load makes
 * it loaded, and showing it closes it at once and tells the listener.
 */
public class f {
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
    }

    /** Sets the ad unit id, which this stand-in does not use. */
    public void a(String adUnitId) {
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
        this.loaded = true;
    }

    /** Sets the listener told of the ad's closing. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return this.loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        this.loaded = false;
        if (this.listener != null) {
            this.listener.c();
        }
    }
}
