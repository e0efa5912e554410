package com.lantanex.advlib.core;

/**
 * The ad content handed to ICliUtils.AdContentListener.
 */
public interface ICliBundle {
}
