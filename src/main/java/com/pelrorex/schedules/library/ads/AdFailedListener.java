/*
 * Callback an ad uses to report that it failed to load.
 */
package com.pelrorex.schedules.library.ads;

public interface AdFailedListener {
    void onAdFailed();
}
