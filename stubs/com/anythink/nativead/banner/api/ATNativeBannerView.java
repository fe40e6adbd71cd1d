/*
 * Stand-in for TopOn's native banner view (see com.anythink.core.api.ATSDK): a loaded banner is a
 * plain child view that fills this one. Its settings and extras go nowhere.
 */
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * loadAd answers within the call and ignores its map, unlike TopOn's, which calls back only after
 * a network fetch.
 */
public class ATNativeBannerView extends FrameLayout {
    private String unitId;
    private ATNativeBannerListener listener;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd(Map<String, String> customRequest) {
        AdError error = ATSDK.loadError();
        if (error != null) {
            listener.onAdError(error.toString());
            return;
        }
        removeAllViews();
        addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ATAdInfo info = new ATAdInfo(unitId);
        listener.onAdLoaded();
        listener.onAdShow(info);
        if (ATSDK.click) {
            listener.onAdClick(info);
        }
    }
}
