// Stand-in for the TopOn ad SDK (not rebuilt): its constants.
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        RMB_CENT
    }
}
