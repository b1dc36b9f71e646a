package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request builder, which this project does not rebuild. */
public class d_2 {
    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
