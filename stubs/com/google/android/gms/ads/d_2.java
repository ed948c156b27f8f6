// Stand-in for the ads SDK's ad request builder, which no registry here serves: a() builds the request.
package com.google.android.gms.ads;

public class d_2 {
    public b_2 a() {
        return new b_2();
    }
}
