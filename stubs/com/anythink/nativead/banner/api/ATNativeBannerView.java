/*
 * Stand-in for TopOn's native banner view (see com.anythink.core.api.ATSDK). The app builds these
 * but never loads one, so its settings go nowhere.
 */
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class ATNativeBannerView extends FrameLayout {
    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
    }

    public void setUnitId(String unitId) {
    }

    public void setAdListener(ATNativeBannerListener listener) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }
}
