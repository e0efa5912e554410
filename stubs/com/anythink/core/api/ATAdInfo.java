// Stand-in for the TopOn ad SDK (not rebuilt): what TopOn tells of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
}
