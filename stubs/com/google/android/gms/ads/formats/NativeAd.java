// Stand-in for the Google Mobile Ads SDK (formats.NativeAd).
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
