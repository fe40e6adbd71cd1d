/* Stand-in for the MSA OAID library's listener (see com.bun.miitmdid.core.MdidSdk). */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
