/*
 * Stand-in for TopOn's native banner view (see com.anythink.core.api.ATSDK). The app builds these
 * but never loads one, so it only keeps its settings.
 */
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class ATNativeBannerView extends FrameLayout {
    private ATNativeBannerConfig config;
    private String unitId;
    private ATNativeBannerListener listener;
    private Map<String, Object> localExtra;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
        this.config = config;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }
}
