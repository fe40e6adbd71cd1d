/* Stand-in for TopOn's AdError (see ATSDK). */
package com.anythink.core.api;

/**
 * Holds only a code and description, without the getCode and getDesc getters of TopOn's AdError.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
