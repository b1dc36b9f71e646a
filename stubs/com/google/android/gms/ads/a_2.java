package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad listener, which this project does not rebuild. */
public abstract class a_2 {
    /** Called when the ad is closed. */
    public void c() {
    }
}
