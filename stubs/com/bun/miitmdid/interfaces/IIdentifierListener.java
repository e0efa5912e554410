// Stand-in for the MSA OAID SDK (a device service, not rebuilt): receives the id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
