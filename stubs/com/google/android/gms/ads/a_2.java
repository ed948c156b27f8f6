// Stand-in for the ads SDK's ad listener, which no registry here serves: a() is the ad-loaded callback.
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }
}
