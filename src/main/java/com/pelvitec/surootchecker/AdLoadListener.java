/*
 * Shows the activity's ad container by making adLayout visible when the ad-load callback reports a
 * loaded ad.
 */
package com.pelvitec.surootchecker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final MainActivity activity;

    AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adLayout.setVisibility(View.VISIBLE);
    }
}
