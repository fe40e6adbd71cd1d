/* Stand-in for TopOn's native ad view (see com.anythink.core.api.ATSDK): holds the rendered ad. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
