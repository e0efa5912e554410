// Stand-in for the MSA OAID SDK (a device service, not rebuilt): the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isLimited();

    String getOAID();
}
