// Stand-in for the ads SDK's ad listener: the ad service is not rebuilt here. onAdLoaded is the
// ad-loaded callback.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
