// Stand-in for the TopOn ad SDK (not rebuilt): the base of a custom native adapter.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.CustomAdapter;

public abstract class CustomNativeAdapter extends CustomAdapter {
}
