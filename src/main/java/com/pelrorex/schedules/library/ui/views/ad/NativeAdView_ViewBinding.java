/*
 * Finds the headline, button and ad-choices views by ID and assigns them to the target view's
 * fields. Unbind clears those fields and the target reference. A second unbind throws.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.ui.views.TextViewFont;

public class NativeAdView_ViewBinding<T extends NativeAdView> implements Unbinder {
    /**
     * Nulled by unbind. This is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public NativeAdView_ViewBinding(T target, View source) {
        this.target = target;

        target.headlineView = Utils.findRequiredViewAsType(source, R.id.native_headline, "field 'headlineView'", TextViewFont.class);
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.native_button, "field 'buttonView'", TextViewFont.class);
        target.adChoicesView = Utils.findRequiredViewAsType(source, R.id.native_ad_choices, "field 'adChoicesView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails loudly here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headlineView = null;
        target.buttonView = null;
        target.adChoicesView = null;

        this.target = null;
    }
}
