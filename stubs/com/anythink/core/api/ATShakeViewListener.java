// Stand-in for the TopOn ad SDK (not rebuilt): events of a shake view.
package com.anythink.core.api;

public interface ATShakeViewListener {
}
