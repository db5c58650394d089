/*
 * Looks up the large ad view's image and media views by ID and assigns them to its fields, in
 * addition to the bindings made by the base class. It nulls them again on unbind.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.pelrorex.schedules.library.R;

public class NativeAdLargeView_ViewBinding<T extends NativeAdLargeView> extends NativeAdView_ViewBinding<T> {

    @UiThread
    public NativeAdLargeView_ViewBinding(T target, View source) {
        super(target, source);

        target.imageView = Utils.findRequiredViewAsType(source, R.id.native_image, "field 'imageView'", ImageView.class);
        target.mediaView = Utils.findRequiredViewAsType(source, R.id.native_media, "field 'mediaView'", MediaView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local first, because super.unbind sets this.target to null.
        T target = this.target;
        super.unbind();

        target.imageView = null;
        target.mediaView = null;
    }
}
