/* Stand-in for TopOn's native banner sizes (see com.anythink.core.api.ATSDK). */
package com.anythink.nativead.banner.api;

public enum ATNativeBannerSize {
    BANNER_SIZE_640x150,
    BANNER_SIZE_AUTO
}
