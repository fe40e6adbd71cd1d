/*
 * Stand-in for the MSA OAID library (com.bun.miitmdid), which no registry serves and which reads a
 * device service. This device's OAID is derived from its ANDROID_ID, so it stays the same for the
 * device; it answers through OnSupport at once.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdk {
    public static final int INIT_OK = 0;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (!JLibrary.inited) {
            return INIT_HELPER_CALL_ERROR;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }
}
