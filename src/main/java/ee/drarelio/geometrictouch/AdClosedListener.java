package ee.drarelio.geometrictouch;

class AdClosedListener extends com.google.android.gms.ads.a_2 {

    final MainActivity activity;

    AdClosedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void c() {
        this.activity.loadAd();
    }
}
