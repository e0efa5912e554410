// Stand-in for the QuMeng ad SDK (not rebuilt): what the app lets the SDK read.
package com.qumeng.advlib.core;

public abstract class QMCustomControl {
    /** The device's OAID as the app knows it; none by default. */
    public String getOaid() {
        return "";
    }
}
