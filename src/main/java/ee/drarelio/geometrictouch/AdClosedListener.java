/*
 * Loads the next interstitial ad through MainActivity.loadAd each time the shown ad is closed, so
 * a new one is ready for the next save or share.
 */
package ee.drarelio.geometrictouch;

class AdClosedListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;

    AdClosedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadAd();
    }
}
