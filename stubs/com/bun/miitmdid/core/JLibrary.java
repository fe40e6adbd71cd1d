/* Stand-in for the MSA OAID library's loader (see MdidSdk): InitEntry must come first. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static boolean inited;

    public static void InitEntry(Context context) {
        inited = context != null;
    }
}
