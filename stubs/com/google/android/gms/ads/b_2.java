// Stand-in for the ads SDK's ad request, which no registry here serves.
package com.google.android.gms.ads;

public class b_2 {
}
