// Stand-in for Amazon Mobile Ads (AdSize).
package com.amazon.device.ads;

public class AdSize {
    public static final AdSize SIZE_AUTO = new AdSize();

    private AdSize() {
    }
}
