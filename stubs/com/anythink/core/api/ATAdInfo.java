/* Stand-in for TopOn's ATAdInfo (see ATSDK): the placement an ad came from. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "{\"placementId\":\"" + placementId + "\"}";
    }
}
