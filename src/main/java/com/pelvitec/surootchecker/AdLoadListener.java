package com.pelvitec.surootchecker;

import android.view.View;

import com.google.android.gms.ads.a_2;

class AdLoadListener extends a_2 {
    final MainActivity activity;

    AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Makes the ad container visible from the superclass callback.
        activity.adLayout.setVisibility(View.VISIBLE);
    }
}
