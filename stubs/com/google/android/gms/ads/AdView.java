// Stand-in for the ads SDK's ad view, which no registry here serves. It shows no ad; once a load was asked
// for, it reports the ad loaded to its listener on the UI thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private a_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    // Loads an ad.
    public void a(b_2 request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a();
            }
        });
    }

    // Destroys the ad.
    public void a() {
    }

    // Pauses the ad.
    public void b() {
    }

    // Resumes the ad.
    public void c() {
    }
}
