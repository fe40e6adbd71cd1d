/* Stand-in for the MSA OAID library's id supplier (see com.bun.miitmdid.core.MdidSdk). */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
