package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request, which this project does not rebuild. */
public class b_2 {
}
