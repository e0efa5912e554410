// Stand-in for the TopOn ad SDK (not rebuilt): the base of an ad a custom adapter hands over.
package com.anythink.core.api;

public abstract class BaseAd {
}
