/*
 * Stand-in for TopOn's banner view (see com.anythink.core.api.ATSDK): a loaded banner is a plain
 * child view that fills this one.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * loadAd answers within the call with a blank child view, unlike TopOn's, which calls back only
 * after a network fetch.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.loadError();
        if (error != null) {
            listener.onBannerFailed(error);
            return;
        }
        removeAllViews();
        addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onBannerLoaded();
        listener.onBannerShow(info);
        if (ATSDK.click) {
            listener.onBannerClicked(info);
        }
    }
}
